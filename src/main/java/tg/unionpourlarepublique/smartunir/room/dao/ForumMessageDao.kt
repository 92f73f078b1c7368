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
     * REPLACE overwrites the stored message with the same key, as ForumMessageDao_Impl runs it:
     * each fetch stores the forum's messages again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(forumMessage: ForumMessage): Long?
}
