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
     * IGNORE keeps an existing prefecture and returns -1 for it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(prefecture: Prefecture?): Long?
}
