/*
 * Deletes all user rows on an AsyncTask background thread. It reads no arguments, and the result
 * is always null.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.UserDao

class DeleteUsersAsyncTask internal constructor(private val userDao: UserDao) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        userDao.deleteAll()
        return null
    }

}
