/*
 * Deletes every forum row off the main thread. Forum messages are left in place, and nothing is
 * logged.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.ForumDao

class DeleteForumsAsyncTask internal constructor(private val forumDao: ForumDao) :
    AsyncTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg voids: Void?): Void? {
        forumDao.deleteAll()
        return null
    }

}
