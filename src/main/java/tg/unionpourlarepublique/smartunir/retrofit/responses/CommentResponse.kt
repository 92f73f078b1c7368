/*
 * Response body pairing a comment with a post; reading either lateinit field before it is set
 * throws.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Post
import tg.unionpourlarepublique.smartunir.room.models.PostComment

class CommentResponse {
    lateinit var post: Post
    lateinit var comment: PostComment
}
