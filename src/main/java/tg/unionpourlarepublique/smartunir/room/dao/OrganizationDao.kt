/*
 * Room DAO for organizations: reads one by id or all of them, inserts one, and clears the table.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Organization

@Dao
interface OrganizationDao {
    @Query("SELECT * FROM " +
            Organization.TABLE_NAME + " " +
            "WHERE " + Organization.COLUMN_ORGANIZATION_ID + " = :id")
    /**
     * The LiveData holds null until an organization with that id is stored.
     */
    fun findOne(id: Long): LiveData<Organization>

    @Query("SELECT * FROM " + Organization.TABLE_NAME)
    fun findAll(): LiveData<List<Organization>>

    /**
     * REPLACE overwrites an organization with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(organization: Organization)

    @Query("DELETE FROM " + Organization.TABLE_NAME)
    fun deleteAll()
}
