/*
 * Writes one forum message to the database on AsyncTask's background thread, then prints it to
 * standard output; nothing is published back or returned.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.ForumMessageDao
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage

class InsertForumMessageAsyncTask internal constructor(
        private val forumMessageDao: ForumMessageDao
) : AsyncTask<ForumMessage, Void?, Void?>() {
    override fun doInBackground(vararg forumMessages: ForumMessage): Void? {
        // Only the first argument is stored, and calling execute with no argument fails on this
        // index.
        forumMessageDao.insert(forumMessages[0])
        println("Insert " + forumMessages[0])
        return null
    }

}
