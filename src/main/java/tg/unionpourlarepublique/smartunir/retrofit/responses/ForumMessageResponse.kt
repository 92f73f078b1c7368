/*
 * Adds one forum message, read from the forum_message JSON key, to the inherited message and
 * status fields.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import com.google.gson.annotations.SerializedName

import tg.unionpourlarepublique.smartunir.room.models.ForumMessage

class ForumMessageResponse : Response() {
    @SerializedName("forum_message")
    lateinit var forumMessage: ForumMessage
}
