package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.Post
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia
import tg.unionpourlarepublique.smartunir.room.models.Project

/**
 * Post queries return each post with its organization, media and link.
 */
@Dao
interface PostDao {
    /**
     * Every post, newest first by publication time. As PostDao_Impl runs it, each post's
     * organization, media and link are then read by the post's ids, so a post lacking any of
     * them is still listed, with that part null.
     */
    @Query("SELECT * FROM " +
            Post.TABLE_NAME + " " +
            "ORDER BY post_published_at DESC")
    /**
     * Returned as a paging factory, so rows are read page by page instead of all at once.
     */
    fun findRecentPostData(): DataSource.Factory<Int, PostData>

    @Query("SELECT * FROM " +
            Post.TABLE_NAME + " " +
            "WHERE " + Post.TABLE_NAME + "." + Post.COLUMN_POST_ID + " = :postId")
    /**
     * The same for a single post; the LiveData emits null while that post is not stored.
     */
    fun findOneByPostData(postId: Long?): LiveData<PostData>

    /**
     * REPLACE overwrites a stored post with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(post: Post?): Long?

    @Query("DELETE FROM " + Post.TABLE_NAME)
    fun deleteAll()

    /**
     * EXISTS gives 1 when a post with this id is stored and 0 otherwise.
     */
    @Query("SELECT EXISTS(SELECT * FROM " + Post.TABLE_NAME + " WHERE " + Post.COLUMN_POST_ID + " = :postId)")
    fun exist(postId: Long?): Long?

    companion object {
        // Declared const because annotation arguments must be compile-time constants; the queries
        // above no longer join these subqueries. This one pairs the media and link rows of the
        // same post, groups by that pair so each appears once, and exposes media_id, link_id and
        // the post id under a name built from COLUMN_POST_ATTACHMENTS plus "_post_id".
        private const val attachmentsDatabase: String = "(" +
                "SELECT " + PostMedia.TABLE_NAME + "." + PostMedia.COLUMN_POST_MEDIA_ID + " AS media_id, " +
                PostLink.TABLE_NAME + "." + PostLink.COLUMN_POST_LINK_ID + " AS link_id, " +
                PostMedia.TABLE_NAME + "." + PostMedia.COLUMN_POST_ID + " AS " + Post.COLUMN_POST_ATTACHMENTS + "_post_id " +
                "FROM " + PostMedia.TABLE_NAME + ", " + PostLink.TABLE_NAME + " " +
                "WHERE " + PostMedia.TABLE_NAME + "." + PostMedia.COLUMN_POST_ID + " = " + PostLink.TABLE_NAME + ".post_link_post_id " +
                "GROUP BY " + PostMedia.TABLE_NAME + "." + PostMedia.COLUMN_POST_MEDIA_ID + ", " + PostLink.TABLE_NAME + "." + PostLink.COLUMN_POST_LINK_ID +
                ") AS " + Post.COLUMN_POST_ATTACHMENTS
        // Wraps the whole organizations table so it can be joined under the
        // COLUMN_POST_ORGANIZATION alias.
        private const val organizationsDatabase: String = "(" +
                "SELECT * FROM " + Organization.TABLE_NAME +
                ") AS " + Post.COLUMN_POST_ORGANIZATION
        // Wraps the whole projects table under the COLUMN_POST_PROJECT alias.
        private const val projectsDatabase: String = "(" +
                "SELECT * FROM " + Project.TABLE_NAME +
                ") AS " + Post.COLUMN_POST_PROJECT
    }
}
