package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Country

@Dao
interface CountryDao {
    /**
     * Live list of all countries, re-emitted whenever the table changes.
     */
    @Query("SELECT * FROM " + Country.TABLE_NAME)
    fun getAll(): LiveData<List<Country>>

    @Query("DELETE FROM " + Country.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored country with the same key, as CountryDao_Impl runs it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(country: Country?): Long?
}
