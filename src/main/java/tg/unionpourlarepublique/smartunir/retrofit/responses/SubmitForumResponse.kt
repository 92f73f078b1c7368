/*
 * Extends the inherited message and status fields with a nullable forum.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Forum

class SubmitForumResponse : Response() {
    var forum: Forum? = null
}
