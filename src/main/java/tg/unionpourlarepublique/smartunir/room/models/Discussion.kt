/*
 * Describes a discussion with its subject, recipient id, last update time in epoch milliseconds
 * and an optional list of DiscussionMessage items, with JSON keys mapped by SerializedName; a
 * computed property renders the update time as text.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Discussion
{
    @SerializedName("discussion_id")
    var discussionId: Long?=null
    @SerializedName("discussion_subject")
    var discussionSubject: String?=null
    @SerializedName("discussion_recipient_id")
    var discussionRecipientId: Long?=null
    @SerializedName("discussion_updated_at")
    var discussionUpdatedAt: Long=0
    @SerializedName("discussion_messages")
    var discussionMessages: List<DiscussionMessage>?=null

    // Formats discussionUpdatedAt in the device time zone with French month names; in a UTC zone,
    // 0 gives 00:00 on 1 January 1970, with the year shown as 70.
    val discussionUpdatedAtForDisplay: String
        get()
        {
            val sdf = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)

            val netDate = Date(Timestamp(discussionUpdatedAt).time)

            return sdf.format(netDate)
        }

    override fun toString(): String {
        return "Discussion(discussionId=$discussionId, discussionSubject=$discussionSubject, discussionRecipientId=$discussionRecipientId, discussionUpdatedAt=$discussionUpdatedAt, discussionMessages=$discussionMessages)"
    }

    companion object {
        const val TABLE_NAME = "discussions"
        const val COLUMN_DISCUSSION_RECIPIENT_ID = "discussion_recipient_id"
    }
}
