/*
 * Inserts one discussion message in the background and prints it. Unlike
 * InsertDiscussionAsyncTask, it writes no discussion row, and only the first argument is read.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

class InsertDiscussionMessageAsyncTask internal constructor(
    private val discussionMessageDao: DiscussionMessageDao
) : AsyncTask<DiscussionMessage, Void?, Void?>() {

    override fun doInBackground(vararg discussionMessages: DiscussionMessage): Void? {
        discussionMessageDao.insert(discussionMessages[0])
        println("Insert ${discussionMessages[0]}")
        return null
    }

}
