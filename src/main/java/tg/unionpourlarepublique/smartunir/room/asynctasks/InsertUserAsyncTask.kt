/*
 * Saves one user on AsyncTask's background thread through UserDao, then prints it to standard
 * output.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.UserDao
import tg.unionpourlarepublique.smartunir.room.models.User

class InsertUserAsyncTask internal constructor(
        private val userDao: UserDao
) : AsyncTask<User, Void, Void?>() {
    override fun doInBackground(vararg users: User): Void? {
        // REPLACE in the DAO overwrites a user with the same key.
        userDao.insert(users[0])
        println("Insert " + users[0])
        return null
    }
}
