package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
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
     * No conflict strategy, so a duplicate key throws instead of being skipped.
     */
    @Insert
    fun insert(discussionMessage: DiscussionMessage): Long?
}
