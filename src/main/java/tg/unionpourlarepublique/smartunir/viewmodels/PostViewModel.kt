/*
 * Feeds the post feed and post details to the UI through PostRepository. findRecent wraps the
 * repository's paged source in a LivePagedListBuilder with a boundary callback, so Paging reads
 * the database in pages of four and calls back when the source runs out. The other find methods
 * return LiveData for one organization, media item, link, post or a post's comments. The fetch,
 * submit, like and share methods return the repository's RetrofitObserver.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import tg.unionpourlarepublique.smartunir.retrofit.boundarycallbacks.PostBoundaryCallback
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.PostComment
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia
import tg.unionpourlarepublique.smartunir.room.repositories.PostRepository

class PostViewModel(application: Application) : AndroidViewModel(application) {

    private val postRepository: PostRepository = PostRepository.getInstance(application)!!
    /**
     * This holds the paged feed once it is built, so repeated findRecent calls share one PagedList
     * stream.
     */
    private var posts: LiveData<PagedList<PostData>>? = null

    fun findRecent(userId: Long): LiveData<PagedList<PostData>> {
        if (posts == null) {
            // The callback is obtained only when the feed is first built, so the userId given on
            // that call is the one handed to it.
            val boundaryCallback = PostBoundaryCallback.getInstance(postRepository, userId)

            // With only a page size of 4 set, Paging's defaults load 12 items first (three pages)
            // and prefetch once the user is within 4 items of the loaded end.
            posts = LivePagedListBuilder(postRepository.findRecent(), DATABASE_PAGE_SIZE)
                .setBoundaryCallback(boundaryCallback)
                .build()
        }

        return posts ?: throw NullPointerException()
    }

    fun findOneOrganization(id: Long): LiveData<Organization>{
        return postRepository.findOneOrganization(id)
    }

    fun findOnePostMedia(id: Long): LiveData<PostMedia> {
        return postRepository.findOnePostMedia(id)
    }

    fun findOnePostLink(id: Long): LiveData<PostLink>{
        return postRepository.findOnePostLink(id)
    }

    fun deletePosts(){
        postRepository.deletePosts()
    }

    fun findCommentForPost(postId: Long): LiveData<List<PostComment>>{
        return postRepository.findCommentForPost(postId)
    }

    fun findOneById(postId: Long): LiveData<PostData>{
        return postRepository.findOneById(postId)
    }

    fun fetchComments(userId: Long, postId: Long): RetrofitObserver{
        return postRepository.fetchComments(userId, postId)
    }

    fun submitComment(userId: Long, postId: Long, content: String): RetrofitObserver{
        return postRepository.submitComment(userId, postId, content)
    }

    fun fetchPost(userId: Long, postId: Long): RetrofitObserver {
        return postRepository.fetchPost(userId, postId)
    }

    fun fetchRecentPosts(userId: Long): RetrofitObserver {
        return postRepository.fetchRecentPosts(userId)
    }

    /**
     * This forwards to likeUnlikePost, and the choice between liking and unliking is left to the
     * repository.
     */
    fun likeUnlike(userId: Long, postId: Long): RetrofitObserver {
        return postRepository.likeUnlikePost(userId, postId)
    }

    fun sharePost(userId: Long, postId: Long): RetrofitObserver {
        return postRepository.sharePost(userId, postId)
    }

    companion object {
        private const val DATABASE_PAGE_SIZE = 4
    }
}
