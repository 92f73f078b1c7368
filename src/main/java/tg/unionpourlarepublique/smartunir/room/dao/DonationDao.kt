package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Donation

@Dao
interface DonationDao {
    /**
     * Table and column are written literally, so renaming them in Donation must be mirrored in
     * this string.
     */
    @Query("SELECT * FROM " + Donation.TABLE_NAME + " " +
            "WHERE donations.donation_project_id = :projectId")
    fun findDonationsForProject(projectId: Long): LiveData<List<Donation>>

    @Query("DELETE FROM " + Donation.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored donation with the same key, as DonationDao_Impl runs it: each
     * fetch stores the project's donations again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(donation: Donation): Long?
}
