/*
 * Describes a link preview attached to a post, with its title, host and image, plus the owning
 * post's id in postLinkPostId. Fields map to snake_case JSON keys for Gson and stay null when a
 * key is missing. The companion names the table and its id column.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class PostLink{
    @SerializedName("post_link_id")
    var postLinkId: Long? = null

    @SerializedName("post_link_title")
    var postLinkTitle: String? = null

    @SerializedName("post_link_host")
    var postLinkHost: String? = null

    @SerializedName("post_link_image")
    var postLinkImage: String? = null

    @SerializedName("post_link_post_id")
    var postLinkPostId: Long? = null

    override fun toString(): String {
        return "PostLink(postLinkId=$postLinkId, postLinkTitle=$postLinkTitle, postLinkHost=$postLinkHost, postLinkImage=$postLinkImage, postLinkPostId=$postLinkPostId)"
    }

    companion object{
        const val TABLE_NAME = "post_links"
        const val COLUMN_POST_LINK_ID = "post_link_id"
        private const val TYPE_VIDEO = "TYPE_VIDEO"
        private const val TYPE_IMAGE = "TYPE_IMAGE"
    }
}
