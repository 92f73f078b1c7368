/*
 * Response body carrying a list of forums.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Forum

class ForumsResponse {
    lateinit var forums: List<Forum>
}
