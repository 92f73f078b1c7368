package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.models.UserWithPrefecture

@Dao
interface UserDao {
    @Query("SELECT * FROM " + User.TABLE_NAME)
    fun getAll(): LiveData<List<User>>

    @Transaction
    @Query("SELECT * FROM " + User.TABLE_NAME + " " +
            "INNER JOIN " + Organization.TABLE_NAME + " " +
            "ON " + User.TABLE_NAME + "." + User.COLUMN_USER_CURRENT_ORGANIZATION_ID + " = " + Organization.TABLE_NAME + "." + Organization.COLUMN_ORGANIZATION_ID + " " +
            "AND "+ Organization.TABLE_NAME + "." + Organization.COLUMN_ORGANIZATION_PREFECTURE_ID + " = " + Prefecture.TABLE_NAME + "." + Prefecture.COLUMN_PREFECTURE_ID + " " +
            "INNER JOIN " + Prefecture.TABLE_NAME)
    /**
     * Users without an organization, or whose organization has no prefecture row, give no result;
     * with several matching users only the first row is delivered.
     */
    fun findCurrentUserWithPrefecture(): LiveData<UserWithPrefecture>

    /**
     * CURRENT_TIMESTAMP is UTC text as YYYY-MM-DD HH:MM:SS, so stored expirations must compare
     * correctly against that format. Emits null once every session has expired.
     */
    @Query("SELECT * FROM " + User.TABLE_NAME + " WHERE " + User.COLUMN_USER_SESSION_EXPIRATION + " >= CURRENT_TIMESTAMP")
    fun findCurrentUser(): LiveData<User>

    @Query("DELETE FROM " + User.TABLE_NAME)
    fun deleteAll()

    /**
     * REPLACE overwrites the stored user with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User?): Long?
}
