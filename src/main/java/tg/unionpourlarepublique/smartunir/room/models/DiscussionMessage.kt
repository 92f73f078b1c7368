/*
 * Holds one message of a discussion, linked to its Discussion by discussionMessageDiscussionId,
 * with JSON keys mapped by SerializedName and a display string for its creation time.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiscussionMessage {

    @SerializedName("discussion_message_id")
    var discussionMessageId: Long?=null
    @SerializedName("discussion_message_content")
    var discussionMessageContent: String?=null
    /**
     * A nullable Int, so it can be absent as well as numeric.
     */
    @SerializedName("discussion_message_from_recipient")
    var discussionMessageFromRecipient: Int?=null
    @SerializedName("discussion_message_discussion_id")
    var discussionMessageDiscussionId: Long?=null
    @SerializedName("discussion_message_created_at")
    var discussionMessageCreatedAt: Long = 0


    val discussionMessageCreatedAtForDisplay: String
        get()
        {
            // A new formatter on each get keeps no formatter state between calls; the pattern
            // gives hour:minute, day, short French month and two-digit year, separated by dots.
            val sdf = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)

            val netDate = Date(Timestamp(discussionMessageCreatedAt).time)

            return sdf.format(netDate)
        }


    override fun toString(): String {
        return "DiscussionMessage(discussionMessageId=$discussionMessageId, discussionMessageContent=$discussionMessageContent, discussionMessageFromRecipient=$discussionMessageFromRecipient, discussionMessageDiscussionId=$discussionMessageDiscussionId, discussionMessageCreatedAt=$discussionMessageCreatedAt)"
    }

    companion object {
        const val TABLE_NAME = "discussion_messages"
        /**
         * Same string as the SerializedName key of discussionMessageDiscussionId.
         */
        const val COLUMN_MESSAGE_DISCUSSION_ID = "discussion_message_discussion_id"
    }
}
