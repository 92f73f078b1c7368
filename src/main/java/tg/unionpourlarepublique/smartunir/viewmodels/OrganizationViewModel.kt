/*
 * Supplies the organization list and the follow and unfollow actions by forwarding to
 * OrganizationRepository. The list's LiveData is created on the first request and reused
 * afterwards, while follow and unfollow return the repository's RetrofitObserver.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.repositories.OrganizationRepository

class OrganizationViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is declared var but assigned only here. The !! throws during construction if
     * getInstance returns null.
     */
    private var organizationRepository: OrganizationRepository =
        OrganizationRepository.getInstance(application)!!

    private var organizations: LiveData<List<Organization>>? = null
    fun findAll(): LiveData<List<Organization>>{
        if(organizations==null){
            organizations = organizationRepository.findAll()
        }
        return organizations ?: throw NullPointerException()
    }

    fun followOrganization(userId: Long, organizationId: Long): RetrofitObserver{
        return organizationRepository.followOrganization(userId, organizationId)
    }

    fun unfollowOrganization(userId: Long, organizationId: Long): RetrofitObserver {
        return organizationRepository.unfollowOrganization(userId, organizationId)
    }
}
