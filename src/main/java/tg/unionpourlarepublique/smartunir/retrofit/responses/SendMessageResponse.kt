/*
 * Extends the inherited message and status fields with one discussion message, read from the
 * discussion_message JSON key.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import com.google.gson.annotations.SerializedName

import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

class SendMessageResponse : Response() {
    @SerializedName("discussion_message")
    var discussionMessage: DiscussionMessage? = null
}
