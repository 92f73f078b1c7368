package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Prefecture

@Dao
interface PrefectureDao {
    /**
     * Live list of all prefectures, re-emitted on table changes.
     */
    @Query("SELECT * FROM " + Prefecture.TABLE_NAME)
    fun getAll(): LiveData<List<Prefecture>>

    @Query("DELETE FROM " + Prefecture.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored prefecture with the same key, as PrefectureDao_Impl runs it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(prefecture: Prefecture?): Long?
}
