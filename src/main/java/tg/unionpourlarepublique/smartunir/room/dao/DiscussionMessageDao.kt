package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

@Dao
interface DiscussionMessageDao {
    @Query("SELECT * FROM " + DiscussionMessage.TABLE_NAME + " " +
            "WHERE " + DiscussionMessage.COLUMN_MESSAGE_DISCUSSION_ID + " = :discussionId")
    /**
     * Live list for one discussion; empty when it has no messages, re-emitted on every table
     * change.
     */
    fun findAllForDiscussion(discussionId: Long): LiveData<List<DiscussionMessage>>

    @Query("DELETE FROM " + DiscussionMessage.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored message with the same key, as DiscussionMessageDao_Impl runs
     * it: each fetch stores the discussion's messages again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(discussionMessage: DiscussionMessage): Long?
}
