/*
 * Extends the inherited message and status fields with a nullable discussion.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Discussion

class StartDiscussionResponse : Response() {
    var discussion: Discussion? = null
}
