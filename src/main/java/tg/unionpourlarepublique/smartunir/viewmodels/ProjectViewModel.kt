/*
 * Gives project screens their data via ProjectRepository. It offers cached LiveData lists of the
 * user's own projects and of other users' projects, plus uncached lookups of one project and its
 * donations. Submitting a project and fetching projects or donations return the repository's
 * RetrofitObserver. Each cached list is created on its first request and then reused.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.Donation
import tg.unionpourlarepublique.smartunir.room.models.Project
import tg.unionpourlarepublique.smartunir.room.repositories.ProjectRepository

class ProjectViewModel(application: Application) : AndroidViewModel(application) {

    private val projectRepository: ProjectRepository = ProjectRepository.getInstance(application)!!

    /**
     * This holds the list of other users' projects. Despite its general name, only
     * findOthersProjects fills it.
     */
    private var projects: LiveData<List<Project>>? = null
    fun findOthersProjects(userId: Long): LiveData<List<Project>>{
        if(projects==null){
            projects = projectRepository.findOthersProjects(userId)
        }
        return projects ?: throw NullPointerException()
    }

    private var currentUserProjects: LiveData<List<Project>>? = null
    fun findCurrentUserProjects(userId: Long): LiveData<List<Project>>{
        if(currentUserProjects==null){
            currentUserProjects = projectRepository.findCurrentUserProjects(userId)
        }
        return currentUserProjects ?: throw NullPointerException()
    }

    /**
     * amount is passed on as an Int unchanged, with no range check here.
     */
    fun submitProject(userId: Long, title: String, amount: Int, description: String): RetrofitObserver{
        return projectRepository.submitProject(userId, title, amount, description)
    }

    fun findOneById(projectId: Long): LiveData<Project>{
        return projectRepository.findOneById(projectId)
    }

    /**
     * This forwards to findDonationsForProject, so the ViewModel's method name and the
     * repository's differ.
     */
    fun findAllDonationsForProject(projectId: Long): LiveData<List<Donation>>{
        return projectRepository.findDonationsForProject(projectId)
    }

    fun fetchDonations(userId: Long, projectId: Long): RetrofitObserver{
        return projectRepository.fetchDonations(userId, projectId)
    }

    fun fetchProjects(userId: Long): RetrofitObserver {
        return projectRepository.fetchProjects(userId)
    }
}
