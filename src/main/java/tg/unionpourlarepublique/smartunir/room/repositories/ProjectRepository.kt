/*
 * Gives access to project and donation data. Reads return Room DAO queries as LiveData. The fetch
 * and submit methods call the REST API through Retrofit and write the returned projects and
 * donations into the database with insert async tasks, so network results reach callers through
 * the database rather than directly. Each network method returns a RetrofitObserver at once, and
 * the caller attaches a retrofitListener to it to hear when the enqueued call ends. The single
 * instance comes from getInstance.
 */
package tg.unionpourlarepublique.smartunir.room.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tg.unionpourlarepublique.smartunir.retrofit.ApiService
import tg.unionpourlarepublique.smartunir.retrofit.Client
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.retrofit.responses.DonationsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ProjectsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.SubmitProjectResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertDonationAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertProjectAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.Donation
import tg.unionpourlarepublique.smartunir.room.models.Project
import java.net.HttpURLConnection

/**
 * The constructor is private, so callers must go through getInstance and share one database handle
 * and one API proxy.
 */
class ProjectRepository private constructor(application: Application) {

    /**
     * The !! throws at construction if getDatabase returns null.
     */
    private var db = AppDatabase.getDatabase(application)!!
    /**
     * Builds the ApiService proxy from the shared Retrofit client; the !! throws if that client is
     * null.
     */
    private var apiService = Client.client!!.create(ApiService::class.java)

    fun findOneById(projectId: Long): LiveData<Project> {
        return db.projectDao().findOneById(projectId)
    }

    fun findDonationsForProject(projectId: Long): LiveData<List<Donation>> {
        return db.donationDao().findDonationsForProject(projectId)
    }

    fun findOthersProjects(userId: Long): LiveData<List<Project>> {
        return db.projectDao().findOthersProjects(userId)
    }

    fun findCurrentUserProjects(userId: Long): LiveData<List<Project>> {
        return db.projectDao().findCurrentUserProjects(userId)
    }

    /**
     * Enqueues the request and returns before any response, so the caller must set
     * retrofitListener on the returned observer; if it is still null when the callback runs, the
     * ?. calls drop the event silently.
     */
    fun fetchDonations(userId: Long, projectId: Long): RetrofitObserver {
        var retrofitObserver = RetrofitObserver()
        try {
            val call = apiService.fetchDonations(userId, projectId)
            call.enqueue(object : Callback<DonationsResponse> {
                override fun onResponse(
                    call: Call<DonationsResponse>,
                    response: Response<DonationsResponse>
                ) {
                    if (response.isSuccessful && (response.body() != null)) {
                        // The project and each donation are written by separate async tasks, so
                        // the rows appear in the database some time after this callback has
                        // already signalled success.
                        if(response.body()?.project != null) InsertProjectAsyncTask(db.projectDao()).execute(response.body()?.project)
                        if(response.body()?.donations != null) for (donation in response.body()!!.donations!!) {
                                InsertDonationAsyncTask(db.donationDao()).execute(donation)
                        }
                    }
                    // Runs once for every delivered response, whatever its status code; only a
                    // transport-level failure reaches onFailure below.
                    retrofitObserver.retrofitListener?.onSuccess()
                }

                override fun onFailure(call: Call<DonationsResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return retrofitObserver
    }

    fun submitProject(
        userId: Long,
        title: String,
        amount: Int,
        description: String
    ): RetrofitObserver {
        var retrofitObserver = RetrofitObserver()
        try {
            val call = apiService.submitProject(userId, title, amount, description)
            call.enqueue(object : Callback<SubmitProjectResponse> {
                override fun onResponse(
                    call: Call<SubmitProjectResponse>,
                    response: Response<SubmitProjectResponse>
                ) {
                    if (response.isSuccessful && (response.body() != null)) {
                        // The body carries its own status field: the returned project is stored
                        // only when it equals 200, even though the HTTP call itself already
                        // succeeded.
                        if (response.body()?.responseStatus == HttpURLConnection.HTTP_OK) {
                            if (response.body()?.project != null) InsertProjectAsyncTask(
                                db.projectDao()
                            ).execute(
                                response.body()?.project
                            )
                        }

                        // Passes the body's status and message on for any successful HTTP
                        // response, including a non-200 body status; the !! throws if either field
                        // is null.
                        retrofitObserver.retrofitListener?.onSuccess(
                            response.body()?.responseStatus!!,
                            response.body()?.message!!
                        )
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<SubmitProjectResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return retrofitObserver
    }

    fun fetchProjects(userId: Long): RetrofitObserver {
        var retrofitObserver = RetrofitObserver()
        try {
            val call = apiService.fetchProjects(userId)
            call.enqueue(object : Callback<ProjectsResponse> {
                override fun onResponse(
                    call: Call<ProjectsResponse>,
                    response: Response<ProjectsResponse>
                ) {
                    if (response.isSuccessful && (response.body() != null)) {
                        if (response.body()?.projects != null) {
                            // Each project gets its own insert task, so an empty list inserts
                            // nothing but still reports success.
                            for (project in response.body()!!.projects!!) {
                                InsertProjectAsyncTask(db.projectDao()).execute(project)
                            }
                        }
                    }
                    retrofitObserver.retrofitListener?.onSuccess()
                }

                override fun onFailure(call: Call<ProjectsResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return retrofitObserver
    }

    companion object {

        /**
         * Volatile makes a finished instance visible to other threads, which the unlocked first
         * check in getInstance depends on.
         */
        @Volatile
        private var instance: ProjectRepository? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both passed the outer check from each building one.
         * Only the first call's application is used; later arguments are ignored.
         */
        fun getInstance(application: Application): ProjectRepository {
            if (instance == null) {
                synchronized(DiscussionRepository::class.java) {
                    if (instance == null) {
                        instance = ProjectRepository(application)
                    }
                }
            }
            return instance!!
        }
    }

}
