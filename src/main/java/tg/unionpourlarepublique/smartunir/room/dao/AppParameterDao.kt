/*
 * Room DAO for stored app parameters: reads one by its label, clears the table, or writes one.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.AppParameter

@Dao
interface AppParameterDao {
    /**
     * The LiveData re-emits when the table changes and holds null while no row has that label.
     */
    @Query("SELECT * FROM " + AppParameter.TABLE_NAME + " WHERE " + AppParameter.COLUMN_APP_PARAMETER_LABEL + " = :appParameterLabel")
    fun findOneByLabel(appParameterLabel: String): LiveData<AppParameter>

    @Query("DELETE FROM " + AppParameter.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites a parameter with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appParameter: AppParameter)
}
