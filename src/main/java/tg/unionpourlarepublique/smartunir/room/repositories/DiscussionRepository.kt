/*
 * Keeps discussions and their messages in step between the server and the local database. Reads
 * return live database queries, while sends and fetches go to the API asynchronously and store
 * their results locally through background insert tasks, so readers see new rows through those
 * queries. Each network method returns a fresh RetrofitObserver at once. Its listener, if set by
 * the time Retrofit calls back, hears onSuccess or onFailure. One shared instance comes from
 * getInstance, and its database and API service are built once in the constructor.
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
import tg.unionpourlarepublique.smartunir.retrofit.responses.DiscussionMessagesResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.SendMessageResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.StartDiscussionResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertDiscussionAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertDiscussionMessageAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertMessageAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage
import tg.unionpourlarepublique.smartunir.room.models.DiscussionWithRecipient

class DiscussionRepository private constructor(application: Application) {
    /**
     * Both fields are resolved once. The !! makes construction throw NullPointerException if the
     * database or the shared client is null, and that exception escapes getInstance.
     */
    private var db = AppDatabase.getDatabase(application)!!
    private var apiService = Client.client!!.create(ApiService::class.java)

    fun findAllWithRecipient(): LiveData<List<DiscussionWithRecipient>> = db.discussionDao().findAllWithRecipient()

    /**
     * Scoped by discussionId; the list fills as fetchDiscussionMessages and sendMessage insert
     * rows for that discussion.
     */
    fun findMessagesForDiscussion(discussionId: Long): LiveData<List<DiscussionMessage>> = db.discussionMessageDao().findAllForDiscussion(discussionId)

    /**
     * Returns before the request completes. Only a body with responseStatus 200 stores its
     * discussion. Any other status still reaches onSuccess with the server's message, so the
     * listener tells outcomes apart by that status.
     */
    fun startDiscussion(userId: Long, recipientId: Long, subject: String, message: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.startDiscussion(userId, recipientId, subject, message).enqueue(object : Callback<StartDiscussionResponse> {
                override fun onResponse(call: Call<StartDiscussionResponse>, response: Response<StartDiscussionResponse>) {
                    // An unsuccessful HTTP code or an empty body calls onFailure.
                    if (response.isSuccessful && response.body() != null) {
                        // The body's responseStatus is separate from the HTTP code. An HTTP 200
                        // whose body says 409 skips the insert but still calls onSuccess(409,
                        // message).
                        if (response.body()?.responseStatus == 200) {
                            // Insert the discussion into the local db
                            response.body()?.let { it.discussion?.let { discussion -> InsertDiscussionAsyncTask(db).execute(discussion) } }
                        }
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus!!, response.body()?.message!!)
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<StartDiscussionResponse>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()
                    // Reached on transport errors or when the call or response cannot be
                    // processed; only the throwable's message is logged.
                    println("Retrofit onFailure: ${t.message}")
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while building or enqueueing the call. The observer is
            // still returned, but its listener is not told.
            e.printStackTrace()
        }
        return retrofitObserver
    }

    /**
     * Follows the same steps as startDiscussion. The sent message is stored only for
     * responseStatus 200, through a different insert task than fetched messages use. Every parsed
     * body reaches onSuccess with its status and message.
     */
    fun sendMessage(userId: Long, discussionId: Long, message: String) : RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.sendMessage(userId, discussionId, message).enqueue(object : Callback<SendMessageResponse> {
                override fun onResponse(call: Call<SendMessageResponse>, response: Response<SendMessageResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()?.responseStatus == 200) {
                            // Insert the discussion message into the local db
                            response.body()?.let { it.discussionMessage?.let { discussionMessage -> InsertMessageAsyncTask(db.discussionMessageDao()).execute(discussionMessage) } }
                        }
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus!!, response.body()?.message!!)
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<SendMessageResponse>, t: Throwable) {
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
     * Unlike the send methods, this checks no responseStatus. Any successful body stores all
     * returned messages and calls the argument-free onSuccess.
     */
    fun fetchDiscussionMessages(userId: Long, discussionId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            apiService.fetchDiscussionMessages(userId, discussionId).enqueue(object : Callback<DiscussionMessagesResponse> {
                override fun onResponse(call: Call<DiscussionMessagesResponse>, response: Response<DiscussionMessagesResponse>) {
                    println("fetchDiscussionMessages : response code ${response.code()}")
                    if (response.isSuccessful && response.body() != null) {
                        // One insert task per message. A null or empty list inserts nothing yet
                        // still reports success.
                        response.body()?.let { it.discussionMessages?.forEach { discussionMessage ->  InsertDiscussionMessageAsyncTask(db.discussionMessageDao()).execute(discussionMessage) }}
                        // Inform the observer
                        retrofitObserver.retrofitListener?.onSuccess()
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<DiscussionMessagesResponse>, t: Throwable) {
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
         * Volatile makes a reference written inside the lock visible to threads that read it in
         * the unlocked check.
         */
        @Volatile
        private var INSTANCE: DiscussionRepository? = null

        fun getInstance(application: Application): DiscussionRepository {
            // The outer check skips locking once the instance exists. The inner one stops two
            // threads that both saw null from each building a repository. The application passed
            // on later calls is ignored.
            if (INSTANCE == null) {
                synchronized(DiscussionRepository::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = DiscussionRepository(application)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
