/*
 * Room DAO over the discussions table: lists discussions alone or joined with their recipient,
 * clears the table, and inserts with REPLACE. Read methods return LiveData that Room refreshes
 * when a table in the query changes.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Discussion
import tg.unionpourlarepublique.smartunir.room.models.DiscussionWithRecipient
import tg.unionpourlarepublique.smartunir.room.models.Recipient

@Dao
interface DiscussionDao {
    @Query("SELECT * FROM " + Discussion.TABLE_NAME)
    fun getAll(): LiveData<List<Discussion>>

    /**
     * INNER JOIN drops a discussion whose recipient id matches no recipient row; the discussion
     * column is left unqualified, so that name must exist in only one of the two tables.
     */
    @Query("SELECT * FROM " + Discussion.TABLE_NAME + " " +
        "INNER JOIN " + Recipient.TABLE_NAME + " " +
        "ON " + Discussion.COLUMN_DISCUSSION_RECIPIENT_ID + " = " + Recipient.TABLE_NAME + "." + Recipient.COLUMN_RECIPIENT_ID)
    /**
     * Re-emits whenever either the discussions or the recipients table changes.
     */
    fun findAllWithRecipient(): LiveData<List<DiscussionWithRecipient>>

    @Query("DELETE FROM " + Discussion.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored discussion with the same key, as DiscussionDao_Impl runs it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(discussion: Discussion): Long?
}
