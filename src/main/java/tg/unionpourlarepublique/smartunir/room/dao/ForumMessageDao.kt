package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.ForumMessage

@Dao
interface ForumMessageDao {
    @Query("SELECT * FROM " + ForumMessage.TABLE_NAME + " " +
            "WHERE " + ForumMessage.COLUMN_FORUM_ID + " = :forumId")
    /**
     * Messages of one forum; an empty list when none, re-emitted on table changes.
     */
    fun findAllForForum(forumId: Long): LiveData<List<ForumMessage>>

    @Query("DELETE FROM " + ForumMessage.TABLE_NAME)
    fun deleteAll()

    /**
     * IGNORE keeps the stored message on a key clash and returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(forum: ForumMessage): Long?
}
