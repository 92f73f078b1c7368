/*
 * Response body whose messages come from the discussion_messages JSON key and stay null when that
 * key is absent.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import com.google.gson.annotations.SerializedName

import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

class DiscussionMessagesResponse {
    @SerializedName("discussion_messages")
    var discussionMessages: List<DiscussionMessage>? = null
}
