/*
 * Response body carrying a list of post comments.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.PostComment

class CommentsResponse {
    lateinit var comments: List<PostComment>
}
