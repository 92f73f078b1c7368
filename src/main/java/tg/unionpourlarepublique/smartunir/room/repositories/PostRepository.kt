/*
 * Connects the post feed on the server with the local Room database. Screens read posts, comments,
 * organizations, media and links from the DAOs, as LiveData or as a paging DataSource.Factory. The
 * fetch and action methods send Retrofit requests and write the replies into the same tables
 * through insert async tasks, so the readers update on their own. Each network method returns a
 * new RetrofitObserver immediately, and the caller must attach a listener before the reply
 * arrives. Replies that carry a single post, from fetch, like and share, all go through the shared
 * private enqueue.
 */
package tg.unionpourlarepublique.smartunir.room.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tg.unionpourlarepublique.smartunir.retrofit.ApiService
import tg.unionpourlarepublique.smartunir.retrofit.Client
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.retrofit.responses.CommentResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.CommentsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.PostResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.PostsResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeletePostsAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertCommentAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertPostAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.PostComment
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia

class PostRepository private constructor(application: Application) {

    private val db: AppDatabase = AppDatabase.getDatabase(application)!!

    private val apiService: ApiService =
        Client.client!!.create(ApiService::class.java)

    /**
     * Delete all posts
     */
    fun deletePosts() {
        // Runs in the background and returns at once.
        DeletePostsAsyncTask(db).execute()
    }

    /**
     * Returned as a DataSource.Factory so a paged list can load the recent posts from Room one
     * page at a time.
     */
    fun findRecent(): DataSource.Factory<Int, PostData> {
        return db.postDao().findRecentPostData()
    }

    fun findOneById(postId: Long): LiveData<PostData> {
        return db.postDao().findOneByPostData(postId)
    }

    fun findOneOrganization(id: Long): LiveData<Organization> {
        return db.organizationDao().findOne(id)
    }

    fun findOnePostMedia(id: Long): LiveData<PostMedia> {
        return db.postMediaDao().findOne(id)
    }

    fun findOnePostLink(id: Long): LiveData<PostLink> {
        return db.postLinkDao().findOne(id)
    }


    /**
     * Comments
     */
    fun findCommentForPost(postId: Long): LiveData<List<PostComment>> {
        return db.commentDao().findAllForPost(postId)
    }


    /**
     * Paginated posts
     */
    fun fetchRecentPosts(userId: Long, postId: Long? = null, postPublishedAt: Long? = null, paginationFor: String? = null): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        // Builds a tag of '#' plus four distinct characters from the range 'A' to 'z', for example
        // #kQbR. The tag lets the start line and the count line of one fetch be matched in the log
        // when several fetches overlap.
        val random = "#" + ('A'..'z').toList().shuffled().subList(0, 4).joinToString("")
        System.out.println("Fetching Posts $random userId: $userId, postId: $postId, postPublishedAt: $postPublishedAt, paginationFor: $paginationFor")
        val call = apiService.fetchPosts(userId, postId, postPublishedAt, paginationFor)

        call.enqueue(object : Callback<PostsResponse?> {
            override fun onResponse(call: Call<PostsResponse?>, response: Response<PostsResponse?>) {
                // Each post is saved by its own async task. A reply with no posts list stores
                // nothing.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let { it.posts?.let { posts ->
                        println("Fetching Posts $random count: ${posts.size}")
                        for (post in posts) InsertPostAsyncTask(db).execute(post)
                    } }
                }
                System.out.println("response " + response.code() + " " + response.message())
                // Called for every HTTP reply, including error statuses and empty bodies. Only a
                // transport failure reaches onFailure, unlike the follow calls in
                // OrganizationRepository.
                retrofitObserver.retrofitListener?.onSuccess()
            }

            override fun onFailure(call: Call<PostsResponse?>, t: Throwable) {
                retrofitObserver.retrofitListener?.onFailure()
                println("Retrofit onFailure: ${t.message}")
            }
        })

        return retrofitObserver
    }


    /**
     * Refreshes one post from the server; the stored copy is updated through the shared enqueue.
     */
    fun fetchPost(userId: Long, postId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.fetchPost(userId, postId)
        enqueue(retrofitObserver, call)
        return retrofitObserver
    }

    fun fetchComments(userId: Long, postId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.fetchComments(userId, postId)
        call.enqueue(object : Callback<CommentsResponse?>{
            override fun onResponse(
                call: Call<CommentsResponse?>,
                response: Response<CommentsResponse?>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.comments?.let {
                        // Uses one insert task per comment. A null comments list stores nothing,
                        // yet the listener still gets onSuccess.
                        for (comment in it) InsertCommentAsyncTask(db.commentDao()).execute(comment)
                    }
                }
                retrofitObserver.retrofitListener?.onSuccess()
            }

            override fun onFailure(call: Call<CommentsResponse?>, t: Throwable) {
                retrofitObserver.retrofitListener?.onFailure()
                println("Retrofit onFailure: ${t.message}")
            }
        })

        return retrofitObserver
    }

    fun submitComment(userId: Long, postId: Long, content: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.submitComment(userId, postId, content)
        call.enqueue(object : Callback<CommentResponse?> {
            override fun onResponse(
                call: Call<CommentResponse?>,
                response: Response<CommentResponse?>
            ) {
                // Stores the post returned in the reply as well as the new comment. This way,
                // observers of the post row and of the post's comment list both see the change.
                if (response.isSuccessful && response.body() != null) {
                    InsertPostAsyncTask(db).execute(response.body()?.post)
                    InsertCommentAsyncTask(db.commentDao()).execute(response.body()?.comment)
                }
                retrofitObserver.retrofitListener?.onSuccess()
            }

            override fun onFailure(call: Call<CommentResponse?>, t: Throwable) {
                retrofitObserver.retrofitListener?.onFailure()
                println("Retrofit onFailure: ${t.message}")
            }
        })

        return retrofitObserver
    }

    /**
     * Sends a single request whose reply carries the post, and that post is stored so observers
     * see the state the server returned.
     */
    fun likeUnlikePost(userId: Long, postId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.likeUnlikePost(userId, postId)
        enqueue(retrofitObserver, call)
        return retrofitObserver
    }

    fun sharePost(userId: Long, postId: Long): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        val call = apiService.sharePost(userId, postId)
        enqueue(retrofitObserver, call)
        return retrofitObserver
    }


    /**
     * Enqueues a call returning a single post and stores that post
     */
    private fun enqueue(retrofitObserver: RetrofitObserver, call: Call<PostResponse>) {
        call.enqueue(object : Callback<PostResponse?> {
            override fun onResponse(call: Call<PostResponse?>, response: Response<PostResponse?>) {
                // On an HTTP error or an empty body nothing is stored, but the listener still gets
                // onSuccess.
                if (response.isSuccessful && response.body() != null) {
                    InsertPostAsyncTask(db).execute(response.body()?.post)
                }
                retrofitObserver.retrofitListener?.onSuccess()
            }

            // Network and response conversion errors land here and are only printed.
            override fun onFailure(call: Call<PostResponse?>, t: Throwable) {
                retrofitObserver.retrofitListener?.onFailure()
                println("Retrofit onFailure: ${t.message}")
            }
        })
    }

    companion object {

        @Volatile
        private var instance: PostRepository? = null

        fun getInstance(application: Application): PostRepository {
            if (instance == null) {
                synchronized(PostRepository::class.java) {
                    if (instance == null) {
                        instance = PostRepository(application)
                    }
                }
            }
            return instance!!
        }

    }

}
