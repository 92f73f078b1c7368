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
            "WHERE donations.donation_target_project_id = :projectId")
    fun findDonationsForProject(projectId: Long): LiveData<List<Donation>>

    @Query("DELETE FROM " + Donation.TABLE_NAME)
    fun deleteAll()

    /**
     * IGNORE keeps the stored donation on a key clash and returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(donation: Donation): Long?
}
