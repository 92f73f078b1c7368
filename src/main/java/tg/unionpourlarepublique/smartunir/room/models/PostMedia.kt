/*
 * Describes one media item of a post: a type string, a source string and the owning post's id,
 * each nullable and bound to a JSON key for Gson. The companion holds table and column name
 * constants, with COLUMN_POST_ID naming the owning-post field.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class PostMedia {
    @SerializedName("post_media_id")
    var postMediaId: Long? = null

    @SerializedName("post_media_type")
    var postMediaType: String? = null

    @SerializedName("post_media_source")
    var postMediaSource: String? = null

    @SerializedName("post_media_post_id")
    var postMediaPostId: Long? = null

    override fun toString(): String {
        return "PostMedia(postMediaId=$postMediaId, postMediaType=$postMediaType, postMediaSource=$postMediaSource, postMediaPostId=$postMediaPostId)"
    }

    companion object {
        const val TABLE_NAME = "post_media"
        const val COLUMN_POST_MEDIA_ID = "post_media_id"
        const val COLUMN_POST_ID = "post_media_post_id"
        private const val TYPE_VIDEO = "TYPE_VIDEO"
        private const val TYPE_IMAGE = "TYPE_IMAGE"
    }
}
