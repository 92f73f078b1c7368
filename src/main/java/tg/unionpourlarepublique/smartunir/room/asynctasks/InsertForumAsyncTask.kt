/*
 * Inserts one forum row off the main thread and prints it. Only forum[0] is stored; any further
 * forums passed to execute are dropped.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.ForumDao
import tg.unionpourlarepublique.smartunir.room.models.Forum

class InsertForumAsyncTask internal constructor(private val forumDao: ForumDao) :
    AsyncTask<Forum, Void?, Void?>() {

    override fun doInBackground(vararg forum: Forum): Void? {
        forumDao.insert(forum[0])
        println("Insert ${forum[0]}")
        return null
    }
}
