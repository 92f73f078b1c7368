/*
 * Holds one message posted in a forum, tied to it by forumMessageForumId and carrying the sender's
 * id, name, pseudo and image, with JSON keys mapped by SerializedName. Only the id and content
 * must be passed to the constructor; the rest default to 0 or null. A computed property renders
 * the creation time as text.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ForumMessage(

        @SerializedName("forum_message_id")
        var forumMessageId: Long?,

        @SerializedName("forum_message_content")
        var forumMessageContent: String?,

        @SerializedName("forum_message_created_at")
        var forumMessageCreatedAt: Long =0,

        @SerializedName("forum_message_from_organization")
        var forumMessageFromOrganization: Int=0,

        @SerializedName("forum_message_forum_id")
        var forumMessageForumId: Long =0,

        @SerializedName("forum_message_from_id")
        var forumMessageFromId: Long =0,

        @SerializedName("forum_message_user_name")
        var forumMessageUserName: String?=null,

        @SerializedName("forum_message_user_pseudo")
        var forumMessageUserPseudo: String?=null,

        @SerializedName("forum_message_user_image")
        var forumMessageUserImage: String?=null
)
{
    /**
     * Uses the same pattern as Forum's creation-time display, so a message and its forum render
     * times in the same form.
     */
    val forumMessageCreatedAtForDisplay: String
        get()
        {
            val sdf = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)

            val netDate = Date(Timestamp(forumMessageCreatedAt).time)

            return sdf.format(netDate)
        }

    override fun toString(): String
    {
        return "ForumMessage(forumMessageId=$forumMessageId, forumMessageContent=$forumMessageContent, forumMessageCreatedAt=$forumMessageCreatedAt, forumMessageFromOrganization=$forumMessageFromOrganization, forumMessageForumId=$forumMessageForumId, forumMessageFromId=$forumMessageFromId, forumMessageUserName=$forumMessageUserName, forumMessageUserPseudo=$forumMessageUserPseudo, forumMessageUserImage=$forumMessageUserImage)"
    }

    companion object {
        const val TABLE_NAME = "forum_messages"
        /**
         * Same string as the SerializedName key of forumMessageForumId, the field that holds the
         * forum's id.
         */
        const val COLUMN_FORUM_ID = "forum_message_forum_id"
    }
}
