/*
 * Response body carrying a list of posts.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Post

class PostsResponse {
    lateinit var posts: List<Post>
}
