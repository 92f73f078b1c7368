/*
 * Keeps organizations in the local Room database and sends follow and unfollow requests to the
 * server through Retrofit. findAll returns LiveData straight from the organization DAO, so
 * observers update whenever rows change. Each follow or unfollow call returns a new
 * RetrofitObserver at once. When the reply succeeds, the user and organization it carries are
 * written back through insert tasks, which refreshes that LiveData.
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
import tg.unionpourlarepublique.smartunir.retrofit.responses.FollowUnfollowOrganizationResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertOrganizationAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertUserAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.User

class OrganizationRepository private constructor(application: Application) {

    private val db: AppDatabase = AppDatabase.getDatabase(application)!!

    private var apiService: ApiService =
        Client.client!!.create(ApiService::class.java)

    fun findAll(): LiveData<List<Organization>> {
        return db.organizationDao().findAll()
    }

    /**
     * Returns before the request completes, and the outcome arrives later on the observer's
     * listener. The caller must set the listener right away; if it is still null, the result is
     * dropped.
     */
    fun followOrganization(userId: Long, organizationId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.followOrganization(userId, organizationId)
        enqueue(call, retrofitObserver)
        return retrofitObserver
    }

    fun unfollowOrganization(userId: Long, organizationId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.unfollowOrganization(userId, organizationId)
        enqueue(call, retrofitObserver)
        return retrofitObserver
    }


    /**
     * Enqueues a follow/unfollow call and stores the returned user and organization
     */
    private fun enqueue(call: Call<FollowUnfollowOrganizationResponse>, retrofitObserver: RetrofitObserver) {
        try {
            call.enqueue(object : Callback<FollowUnfollowOrganizationResponse?> {
                override fun onResponse(
                    call: Call<FollowUnfollowOrganizationResponse?>,
                    response: Response<FollowUnfollowOrganizationResponse?>
                ) {
                    // The listener hears onSuccess only for a 2xx response with a body. An HTTP
                    // error status or an empty body calls onFailure.
                    if (response.isSuccessful && response.body() != null) {
                        // Both inserts are queued before the listener is told. They run as async
                        // tasks, so the new rows may not be in the database yet when onSuccess
                        // fires.
                        response.body()?.let { if (it.user != null) InsertUserAsyncTask(db.userDao()).execute(it.user) }
                        response.body()?.let { if (it.organization != null) InsertOrganizationAsyncTask(db.organizationDao()).execute(it.organization) }
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.message!!)
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                // Transport errors such as a lost connection land here. The throwable is only
                // printed, and the listener gets no detail.
                override fun onFailure(call: Call<FollowUnfollowOrganizationResponse?>, throwable: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${throwable.message}")
                }
            })
        } catch (exception: Exception) {
            // An exception thrown while enqueueing is printed and swallowed, and no listener is
            // told.
            exception.printStackTrace()
        }
    }

    companion object {

        @Volatile
        private var instance: OrganizationRepository? = null

        fun getInstance(application: Application): OrganizationRepository {
            if (instance == null) {
                synchronized(OrganizationRepository::class.java) {
                    if (instance == null) {
                        instance = OrganizationRepository(application)
                    }
                }
            }
            return instance!!
        }

    }

}
