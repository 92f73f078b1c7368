/*
 * Response body whose forum message list is mapped from the forum_messages JSON key.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import com.google.gson.annotations.SerializedName

import tg.unionpourlarepublique.smartunir.room.models.ForumMessage

class ForumMessagesResponse {
    @SerializedName("forum_messages")
    lateinit var forumMessages: List<ForumMessage>
}
