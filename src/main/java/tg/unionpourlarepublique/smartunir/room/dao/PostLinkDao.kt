/*
 * Room DAO for post links: reads one by its own link id, clears the table, and inserts with
 * REPLACE.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.PostLink

@Dao
interface PostLinkDao {
    @Query("SELECT * FROM " +
            PostLink.TABLE_NAME + " " +
            "WHERE " + PostLink.COLUMN_POST_LINK_ID + " = :id")
    /**
     * Holds null while no link with that id is stored.
     */
    fun findOne(id: Long): LiveData<PostLink>

    @Query("DELETE FROM " + PostLink.TABLE_NAME)
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(postLink: PostLink?)
}
