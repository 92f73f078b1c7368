/*
 * Room DAO for forums: splits stored forums into the given user's own and everyone else's by
 * creator id, reads one by id, clears the table and inserts.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Forum

@Dao
interface ForumDao {
    @Query("SELECT * FROM " + Forum.TABLE_NAME + " " +
            "WHERE " + Forum.COLUMN_FORUM_CREATOR_ID + " = :userId")
    fun findCurrentUserForums(userId: Long): LiveData<List<Forum>>

    /**
     * Because != never matches null in SQL, forums with a null creator id appear in neither this
     * list nor the user's own.
     */
    @Query("SELECT * FROM " + Forum.TABLE_NAME + " " +
            "WHERE " + Forum.COLUMN_FORUM_CREATOR_ID + " != :userId")
    fun findOtherForums(userId: Long): LiveData<List<Forum>>

    @Query("SELECT * FROM " + Forum.TABLE_NAME + " " +
            "WHERE " + Forum.COLUMN_FORUM_ID + " = :forumId")
    /**
     * Holds null while no forum with that id is stored.
     */
    fun findOneById(forumId: Long): LiveData<Forum>

    @Query("DELETE FROM " + Forum.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored forum with the same key, as ForumDao_Impl runs it: each fetch
     * stores the forums again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(forum: Forum?): Long?
}
