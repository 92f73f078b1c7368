/*
 * Room DAO that inserts recipients with REPLACE and clears their table; it offers no read query.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Recipient

@Dao
interface RecipientDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recipient: Recipient?): Long?

    @Query("DELETE FROM " + Recipient.TABLE_NAME)
    fun deleteAll()
}
