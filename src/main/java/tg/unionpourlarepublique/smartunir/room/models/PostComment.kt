/*
 * Holds one comment on a post as parsed by Gson, with the author's name, pseudo and image carried
 * as plain fields of the comment. The creation time in epoch milliseconds drives elapseTime, which
 * is recomputed against the current clock on every read.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.util.Calendar

class PostComment {
    @SerializedName("post_comment_id")
    var postCommentId: Long? = null
    @SerializedName("post_comment_content")
    var postCommentContent: String? = null
    @SerializedName("post_comment_post_id")
    var postCommentPostId: Int? = null
    @SerializedName("post_comment_created_at")
    var postCommentCreatedAt: Long = 0

    @SerializedName("post_comment_user_name")
    var postCommentUserName: String? = null

    @SerializedName("post_comment_user_pseudo")
    var postCommentUserPseudo: String? = null

    @SerializedName("post_comment_user_image")
    var postCommentUserImage: String? = null

    @SerializedName("post_comment_likes_count")
    var postCommentLikesCount: Int? = null

    /**
     * This is a getter, not a stored value, so each access reads the clock and the text changes as
     * time passes.
     */
    val elapseTime: String get() = getElapsedTime(postCommentCreatedAt)
    /**
     * Follows the same unit ladder as Post, where a count must exceed 1 to be chosen. For 1 hour
     * 30 minutes, hours is 1 and minutes is 90, so it returns "90M". A creation time later than
     * now gives a negative seconds count.
     */
    private fun getElapsedTime(timeInMillis: Long): String {
        val now = Calendar.getInstance().timeInMillis
        val elapsedMillis = now - timeInMillis
        // The products are evaluated as Int, and the week divisor 604800000 fits below
        // Int.MAX_VALUE.
        val weeks = elapsedMillis / (7 * 24 * 60 * 60 * 1000)
        val days = elapsedMillis / (24 * 60 * 60 * 1000)
        val hours = elapsedMillis / (60 * 60 * 1000)
        val minutes = elapsedMillis / (60 * 1000)
        val seconds = elapsedMillis / 1000
        if (weeks > 1) return "$weeks" + "Sem"
        return if (days > 1) "$days" + "J" else if (hours > 1) "$hours" + "H" else if (minutes > 1) "$minutes" + "M" else "$seconds" + "sec"
    }

    override fun toString(): String {
        return "PostComment(postCommentId=$postCommentId, postCommentContent=$postCommentContent, postCommentPostId=$postCommentPostId, postCommentCreatedAt=$postCommentCreatedAt, postCommentUserName=$postCommentUserName, postCommentUserPseudo=$postCommentUserPseudo, postCommentUserImage=$postCommentUserImage, postCommentLikesCount=$postCommentLikesCount)"
    }

    companion object {
        const val TABLE_NAME = "post_comments"
        const val COLUMN_COMMENT_POST_ID = "post_comment_post_id"
    }
}
