/*
 * Response body holding one post, which stays null when the JSON omits it.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Post

class PostResponse {
    var post: Post? = null
}
