/*
 * Room DAO for recipient groups: reads every group together with its member recipients through the
 * belonging table, inserts groups with REPLACE, and clears the groups table. The read returns
 * LiveData, so it re-emits when any of the three joined tables changes.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Recipient
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupBelonging
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupWithRecipients

@Dao
interface RecipientGroupDao {
    /**
     * Both INNER JOINs rely on the single ON clause at the end, which links group to belonging row
     * and belonging row to recipient. The SQL therefore yields one row per group and member pair,
     * for example three rows for a group with three stored members, and a group with no members,
     * or whose belonging rows point to missing recipients, is not returned.
     */
    @Query("SELECT * FROM " +
            RecipientGroup.TABLE_NAME + " " +
            "INNER JOIN " + RecipientGroupBelonging.TABLE_NAME + " " +
            "INNER JOIN " + Recipient.TABLE_NAME + " " +
            "ON " + RecipientGroup.TABLE_NAME + "." + RecipientGroup.COLUMN_RECIPIENT_GROUP_ID + " = " + RecipientGroupBelonging.TABLE_NAME + "." + RecipientGroupBelonging.COLUMN_RECIPIENT_GROUP_ID + " " +
            "AND " + RecipientGroupBelonging.TABLE_NAME + "." + RecipientGroupBelonging.COLUMN_RECIPIENT_ID + " = " + Recipient.TABLE_NAME + "." + Recipient.COLUMN_RECIPIENT_ID)
    fun findAllWithRecipients(): LiveData<List<RecipientGroupWithRecipients>>

    /**
     * REPLACE overwrites the stored group with the same key, as RecipientGroupDao_Impl runs it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recipientGroup: RecipientGroup): Long?

    @Query("DELETE FROM " + RecipientGroup.TABLE_NAME)
    fun deleteAll()
}
