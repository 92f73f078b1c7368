/*
 * Describes a forum thread: its type, title, description, comment count, image, creator and
 * approval state, with JSON keys mapped by SerializedName. The first six constructor parameters
 * must be passed, while the creation time, creator and approval fields have defaults. Two computed
 * properties render the creation and approval instants with different French date patterns.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Forum(

    @SerializedName("forum_id")
    var forumId: Long?,

    @SerializedName("forum_type")
    var forumType: String?,

    @SerializedName("forum_title")
    var forumTitle: String?,

    @SerializedName("forum_description")
    var forumDescription: String?,

    @SerializedName("forum_comments_count")
    var forumCommentsCount: Int?,

    @SerializedName("forum_image")
    var forumImage: String?,

    @SerializedName("forum_created_at")
    var forumCreatedAt: Long =0,

    @SerializedName("forum_user_id")
    var forumUserId: Long =0,

    @SerializedName("forum_user_name")
    var forumUserName: String?=null,

    @SerializedName("forum_user_pseudo")
    var forumUserPseudo: String?=null,

    @SerializedName("forum_is_approved")
    var forumIsApproved: Int?=null,

    @SerializedName("forum_approved_at")
    var forumApprovedAt: Long?= null
)
{
    companion object
    {
        const val TABLE_NAME = "forums"
        const val COLUMN_FORUM_ID = "forum_id"
        const val COLUMN_FORUM_CREATOR_ID = "forum_user_id"
        // Expected values of forumType; the constructor itself accepts any string.
        const val TYPE_PUBLIC = "public"
        const val TYPE_PRIVATE = "private"
    }

    val forumCreatedAtForDisplay: String
        get()
        {
            val sdf = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)

            val netDate = Date(Timestamp(forumCreatedAt).time)

            return sdf.format(netDate)
        }

    /**
     * Requires forumApprovedAt to be set, since a null value throws; uses a four-digit year and
     * puts the time after the date, as day, month and year, then à, then hours:minutes.
     */
    val forumApprovedAtForDisplay: String
        get()
        {
            val sdf = SimpleDateFormat("dd MMM yyyy à HH:mm", Locale.FRENCH)

            val netDate = Date(Timestamp(forumApprovedAt!!).time)

            return sdf.format(netDate)
        }



    override fun toString(): String
    {
        return "Forum(forumId=$forumId, forumType=$forumType, forumTitle=$forumTitle, forumDescription=$forumDescription, forumCommentsCount=$forumCommentsCount, forumImage=$forumImage, forumCreatedAt=$forumCreatedAt, forumUserId=$forumUserId, forumUserName=$forumUserName, forumUserPseudo=$forumUserPseudo, forumIsApproved=$forumIsApproved, forumApprovedAt=$forumApprovedAt)"
    }
}
