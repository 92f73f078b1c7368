/*
 * Models one post as parsed by Gson from snake_case JSON keys, optionally carrying nested media
 * and link objects. Preview and description text go through format, which splits on whitespace,
 * wraps each word starting with @ or # in an HTML font tag and rejoins the words with single
 * spaces. The publish time in epoch milliseconds feeds both a relative age string and an absolute
 * French-locale date string.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Post {
    @SerializedName("post_id")
    var postId: Long? = null

    @SerializedName("post_title")
    var postTitle: String? = null

    @SerializedName("post_preview")
    var postPreview: String? = null

    @SerializedName("post_description")
    var postDescription: String? = null

    @SerializedName("post_type")
    var postType: String? = null

    /**
     * The counters default to 0 rather than null when their key is missing.
     */
    @SerializedName("post_likes_count")
    var postLikesCount = 0

    @SerializedName("post_comments_count")
    var postCommentsCount = 0

    @SerializedName("post_shares_count")
    var postSharesCount = 0

    @SerializedName("post_organization_id")
    var postOrganizationId = 0

    @SerializedName("post_is_liked")
    var postIsLiked: Boolean? = null

    @SerializedName("post_published_at")
    var postPublishedAt: Long = 0

    @SerializedName("post_media")
    var postMedia: PostMedia? = null

    @SerializedName("post_link")
    var postLink: PostLink? = null

    fun getPostPreviewFormatted(): String {
        return format(postPreview)
    }

    fun getPostDescriptionFormatted(): String {
        return format(postDescription)
    }

    private fun format( string : String?) : String{
        if(string == null) return ""
        val words = string.split("\\s+".toRegex()).toTypedArray() //split text into words
        for (i in words.indices) {
            words[i] = userIntoHTMLBlue(words[i]) //format each word
        }
        return join(words.toList(), " ") //String words array into 1 String
    }

    private fun userIntoHTMLBlue(userText: String): String {
        var userText = userText
        // Text that starts with whitespace splits into an empty first token, which has to return
        // here before userText[0] is read.
        if (userText.isEmpty()) return userText
        if (userText[0] == '@') {
            userText = "$HTML_FONT_OPEN$userText$HTML_FONT_CLOSE"
        } else if (userText[0] == '#') {
            userText = "$HTML_FONT_OPEN_HASH_TAG$userText$HTML_FONT_CLOSE"
        }
        return userText
    }

    /**
     * Puts the delimiter only between items, because the flag suppresses it before the first one;
     * an empty list gives an empty string.
     */
    private fun join(r: List<String>, delimiter: String): String {
        val sb = StringBuilder()
        var skipDelimiter = true
        for (s in r) {
            if (skipDelimiter) skipDelimiter = false else sb.append(delimiter)
            sb.append(s)
        }
        return sb.toString()
    }

    val elapseTime: String get() = getElapsedTime(postPublishedAt)

    /**
     * Chooses the largest unit whose count exceeds 1, checking weeks, days, hours, minutes and
     * then seconds. For 10 days elapsed, weeks is 1, which is not above 1, so it returns "10J".
     * For 90 seconds, minutes is 1, so it falls through to "90sec".
     */
    private fun getElapsedTime(timeInMillis: Long): String {
        val now = Calendar.getInstance().timeInMillis
        val elapsedMillis = now - timeInMillis
        // The divisors are computed as Int, and the largest, 604800000, still fits before it
        // divides the Long; integer division truncates.
        val weeks = elapsedMillis / (1000 * 60 * 60 * 24 * 7)
        val days = elapsedMillis / (1000 * 60 * 60 * 24)
        val hours = elapsedMillis / (1000 * 60 * 60)
        val minutes = elapsedMillis / (1000 * 60)
        val seconds = elapsedMillis / 1000
        if (weeks > 1) return "$weeks" + "Sem"
        return if (days > 1) "$days" + "J" else if (hours > 1) "$hours" + "H" else if (minutes > 1) "$minutes" + "M" else "$seconds" + "sec"
    }

    /**
     * Uses the same pattern and locale as the organization creation display, applied to the
     * publish millis.
     */
    fun getHumanDateTime() : String{
        val outputDateStr = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)
        val timeStamp = Timestamp(postPublishedAt)
        return outputDateStr.format(Date(timeStamp.time))
    }

    override fun toString(): String {
        return "Post(postId=$postId, postTitle=$postTitle, postType=$postType, postLikesCount=$postLikesCount, postCommentsCount=$postCommentsCount, postSharesCount=$postSharesCount, postOrganizationId=$postOrganizationId, postIsLiked=$postIsLiked, postPublishedAt=$postPublishedAt, postMedia=$postMedia, postLink=$postLink)"
    }


    companion object {
        const val TABLE_NAME = "posts"
        const val COLUMN_POST_ID = "post_id"
        const val COLUMN_POST_ORGANIZATION_ID = "post_organization_id"
        const val COLUMN_POST_PROJECT_ID = "post_project_id"
        const val COLUMN_POST_ATTACHMENTS = "post_attachments"
        const val COLUMN_POST_ORGANIZATION = "post_organization"
        const val COLUMN_POST_PROJECT = "post_project"
        const val TYPE_SIMPLE = "TYPE_SIMPLE"
        const val TYPE_WITH_IMAGE = "TYPE_WITH_IMAGE"
        const val TYPE_WITH_LINK = "TYPE_WITH_LINK"
        const val TYPE_WITH_VIDEO = "TYPE_WITH_VIDEO"
        /**
         * The two opening tags hold the same string, so mentions and hashtags get identical
         * markup.
         */
        const val HTML_FONT_OPEN_HASH_TAG = "<font color='#2986b9'>"
        const val HTML_FONT_OPEN = "<font color='#2986b9'>"
        const val HTML_FONT_CLOSE = "</font>"
    }
}
