/*
 * Room DAO for post media: reads one row by its media id, clears the table, and inserts with
 * REPLACE.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.PostMedia

@Dao
interface PostMediaDao {
    @Query("SELECT * FROM " +
            PostMedia.TABLE_NAME + " " +
            "WHERE " + PostMedia.COLUMN_POST_MEDIA_ID + " = :id")
    /**
     * Holds null while no media with that id is stored.
     */
    fun findOne(id: Long): LiveData<PostMedia>

    @Query("DELETE FROM " + PostMedia.TABLE_NAME)
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(postMedia: PostMedia?)
}
