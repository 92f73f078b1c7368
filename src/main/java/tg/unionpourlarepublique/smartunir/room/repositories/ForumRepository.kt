/*
 * Does for forums and forum messages what the discussion repository does for discussions: live
 * database queries for reading, and Retrofit calls whose results are written locally through
 * insert tasks. Each network method returns a new RetrofitObserver immediately and reports through
 * its listener, with onSuccess or onFailure, when Retrofit calls back. Fetches report an
 * argument-free success, while sendForumMessage and submitForum pass on the server's
 * responseStatus and message. A single instance from getInstance owns the database and API
 * service.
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
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumMessageResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumMessagesResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.SubmitForumResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertForumAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertForumMessageAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage

class ForumRepository private constructor(application: Application) {
    /**
     * Throws NullPointerException at construction if either the database or the shared Retrofit
     * client is null.
     */
    private var db = AppDatabase.getDatabase(application)!!
    private var apiService = Client.client!!.create(ApiService::class.java)

    fun findOneById(forumId: Long): LiveData<Forum> = db.forumDao().findOneById(forumId)

    /**
     * Both forum lists take the user's id; which forums count as the user's own and which as
     * others is decided by the DAO queries.
     */
    fun findCurrentUserForums(userId: Long): LiveData<List<Forum>> = db.forumDao().findCurrentUserForums(userId)

    fun findOtherForums(userId: Long): LiveData<List<Forum>> = db.forumDao().findOtherForums(userId)

    /**
     * Filled by fetchForumMessages and sendForumMessage, which both insert through the same forum
     * message task.
     */
    fun findForumMessagesForForum(forumId: Long): LiveData<List<ForumMessage>> = db.forumMessageDao().findAllForForum(forumId)

    /**
     * Downloads the user's forums and stores each one. No responseStatus check is made, so any
     * successful body counts as success.
     */
    fun fetchForums(userId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.fetchForums(userId).enqueue(object : Callback<ForumsResponse> {
                override fun onResponse(call: Call<ForumsResponse>, response: Response<ForumsResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // One insert task per forum; a null forums list stores nothing and still
                        // calls onSuccess.
                        response.body()?.let { it.forums?.forEach { forum ->  InsertForumAsyncTask(db.forumDao()).execute(forum) }}
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess()
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                // Transport or processing errors from Retrofit land here. The listener gets
                // onFailure, and only the throwable's message is logged.
                override fun onFailure(call: Call<ForumsResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (e: Exception) {
            // A synchronous exception while building or enqueueing the call is only printed; the
            // returned observer then gets no callback.
            e.printStackTrace()
        }
        return retrofitObserver
    }

    /**
     * Same flow as fetchForums, keyed by forumId as well as userId; rows land in the table that
     * findForumMessagesForForum reads.
     */
    fun fetchForumMessages(userId: Long, forumId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.fetchForumMessages(userId, forumId).enqueue(object : Callback<ForumMessagesResponse> {
                override fun onResponse(call: Call<ForumMessagesResponse>, response: Response<ForumMessagesResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        response.body()?.let { it.forumMessages?.forEach { forumMessage ->  InsertForumMessageAsyncTask(db.forumMessageDao()).execute(forumMessage) }}
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess()
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<ForumMessagesResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return retrofitObserver
    }

    /**
     * The message is stored only when responseStatus is 200; the listener hears any status with
     * its message, as a discussion send does. HTTP error codes and empty bodies are failures.
     */
    fun sendForumMessage(userId: Long, forumId: Long, forumContent: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.sendForumMessage(userId, forumId, forumContent).enqueue(object : Callback<ForumMessageResponse> {
                override fun onResponse(call: Call<ForumMessageResponse>, response: Response<ForumMessageResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // For example, a body with responseStatus 403 and a message stores nothing
                        // but still calls onSuccess(403, message).
                        if (response.body()?.responseStatus == 200) {
                            // Insert the forum message into the local db
                            response.body()?.let { it.forumMessage?.let { forumMessage -> InsertForumMessageAsyncTask(db.forumMessageDao()).execute(forumMessage) } }
                        }
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus!!, response.body()?.message!!)
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<ForumMessageResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return retrofitObserver
    }

    /**
     * Unlike sendForumMessage, this stores the returned forum whenever the body contains one,
     * whatever its responseStatus. The listener then gets that status and message.
     */
    fun submitForum(userId: Long, forumTitle: String, forumType: String, forumDescription: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.submitForum(userId, forumTitle, forumType, forumDescription).enqueue(object : Callback<SubmitForumResponse> {
                override fun onResponse(call: Call<SubmitForumResponse>, response: Response<SubmitForumResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // The insert is skipped only when the body has no forum. With a status of
                        // 400 and a forum present, the forum is still written before
                        // onSuccess(400, message).
                        response.body()?.let { it.forum?.let { forum -> InsertForumAsyncTask(db.forumDao()).execute(forum) } }
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus!!, response.body()?.message!!)
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<SubmitForumResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return retrofitObserver
    }

    /*** Lazily created, thread-safe singleton */
    companion object {
        /**
         * Volatile lets the unlocked check in getInstance see an instance published by another
         * thread.
         */
        @Volatile
        private var INSTANCE: ForumRepository? = null

        fun getInstance(application: Application): ForumRepository {
            // Checked again under the class lock so that concurrent first callers construct only
            // one repository. Later calls skip the lock and ignore their application argument.
            if (INSTANCE == null) {
                synchronized(ForumRepository::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = ForumRepository(application)
                    }
                }
            }
            // Non-null here, since the instance is set before leaving the block and is never
            // cleared.
            return INSTANCE!!
        }
    }
}
