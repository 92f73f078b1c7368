package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.PostComment

@Dao
interface PostCommentDao {
    /**
     * Live list of one post's comments; empty when it has none.
     */
    @Query("SELECT * FROM " + PostComment.TABLE_NAME + " " +
            "WHERE " + PostComment.COLUMN_COMMENT_POST_ID + " = :postId")
    fun findAllForPost(postId: Long): LiveData<List<PostComment>>

    /**
     * REPLACE overwrites the stored comment with the same key, as PostCommentDao_Impl runs it:
     * each fetch of a post's comments stores them again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(postComment: PostComment?): Long

    @Query("DELETE FROM " + PostComment.TABLE_NAME)
    fun deleteAll()

    @Query("DELETE FROM " + PostComment.TABLE_NAME + " " +
            "WHERE " + PostComment.COLUMN_COMMENT_POST_ID + " = :postId")
    /**
     * Leaves comments of other posts untouched.
     */
    fun deleteAllForPost(postId: Long)
}
