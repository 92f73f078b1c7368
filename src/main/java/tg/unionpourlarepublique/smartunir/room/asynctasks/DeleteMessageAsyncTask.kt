/*
 * Clears the whole discussion message table in the background, not a single message. Arguments
 * passed to execute are ignored.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao

class DeleteMessageAsyncTask internal constructor(private val discussionMessageDao: DiscussionMessageDao) :
    AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        discussionMessageDao.deleteAll()
    }

}
