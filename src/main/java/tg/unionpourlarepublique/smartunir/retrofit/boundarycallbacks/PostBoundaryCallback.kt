/*
 * Bridges Room paging and the network: the PagedList calls the two hooks, and each asks
 * PostRepository to fetch posts for userId. The new rows reach the list through Room's own paging,
 * not through this class.
 */
package tg.unionpourlarepublique.smartunir.retrofit.boundarycallbacks

import androidx.paging.PagedList
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.repositories.PostRepository

/**
 * Fetches the newest page when the database holds no post, and the page older than the last
 * loaded post when the list reaches its end; the fetched posts land in Room, which pages them.
 */
class PostBoundaryCallback private constructor(private val postRepository: PostRepository, private val userId: Long) :
    PagedList.BoundaryCallback<PostData>() {

    override fun onZeroItemsLoaded() {
        postRepository.fetchRecentPosts(userId)
    }

    override fun onItemAtEndLoaded(itemAtEnd: PostData) {
        // A row without its post gives nothing to page from, so no request is made.
        val post = itemAtEnd.post ?: return
        postRepository.fetchRecentPosts(userId, post.postId, post.postPublishedAt, PAGINATION_OLDER)
    }

    companion object {
        const val PAGINATION_OLDER = "OLDER"

        fun getInstance(postRepository: PostRepository, userId: Long) = PostBoundaryCallback(postRepository, userId)
    }
}
