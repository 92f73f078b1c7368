package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.models.UserWithPrefecture

@Dao
interface UserDao {
    @Query("SELECT * FROM " + User.TABLE_NAME)
    fun getAll(): LiveData<List<User>>

    @Transaction
    @Query("SELECT * FROM " + User.TABLE_NAME + " " +
            "INNER JOIN " + Prefecture.TABLE_NAME + " " +
            "ON " + User.TABLE_NAME + ".user_prefecture_id = " + Prefecture.TABLE_NAME + "." + Prefecture.COLUMN_PREFECTURE_ID + " " +
            "LIMIT 1")
    /**
     * A user whose prefecture has no row gives no result; only the first row is delivered.
     */
    fun findCurrentUserWithPrefecture(): LiveData<UserWithPrefecture>

    /**
     * The first stored user, the one signed in on this install; emits null while none is stored.
     */
    @Query("SELECT * FROM " + User.TABLE_NAME + " LIMIT 1")
    fun findCurrentUser(): LiveData<User>

    @Query("DELETE FROM " + User.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored user with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User?): Long?
}
