package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

/**
 * Inserts one discussion message off the main thread.
 */
class InsertMessageAsyncTask internal constructor(
        private val discussionMessageDao: DiscussionMessageDao
) : AsyncTask<DiscussionMessage, Void?, Void?>() {
    override fun doInBackground(vararg discussionMessage: DiscussionMessage): Void? {
        // The DAO uses REPLACE, so a stored message with this key is overwritten; only the first
        // argument is used.
        discussionMessageDao.insert(discussionMessage[0])
        println("Insert " + discussionMessage[0])
        return null
    }
}
