/*
 * Gives read-only LiveData access to the user DAO's current-user queries, one plain and one joined
 * with the user's prefecture, through a lazily created single instance that holds the Room
 * database.
 */
package tg.unionpourlarepublique.smartunir.room.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.models.UserWithPrefecture

class UserRepository private constructor(application: Application){
    private val db = AppDatabase.getDatabase(application)!!

    fun findCurrentUser(): LiveData<User> {
        return db.userDao().findCurrentUser()
    }

    fun findCurrentUserWithPrefecture(): LiveData<UserWithPrefecture> {
        return db.userDao().findCurrentUserWithPrefecture()
    }

    companion object {
        @Volatile private var instance: UserRepository? = null

        /**
         * Uses the same double-checked locking as the other repositories: the application passed
         * on the first call builds the instance, and later calls return it unchanged.
         */
        fun getInstance(application: Application): UserRepository {
            if (instance == null) {
                synchronized(UserRepository::class.java) {
                    if (instance == null) {
                        instance = UserRepository(application)
                    }
                }
            }
            return instance!!
        }

    }
}
