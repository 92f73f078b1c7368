/*
 * Saves a discussion row and then every message it carries, all on one background thread. A single
 * execute call therefore fills both the discussion and the discussion message tables.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.Discussion
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

class InsertDiscussionAsyncTask(private val db: AppDatabase) :
    AsyncTask<Discussion, Void?, Void?>() {
    override fun doInBackground(vararg discussion: Discussion): Void? {
        db.discussionDao().insert(discussion[0])
        val discussionMessages = discussion[0].discussionMessages
        // A discussion without a message list is stored alone. With three messages, the loop makes
        // three separate insert calls after the parent row.
        if (discussionMessages != null) {
            for (message: DiscussionMessage in discussionMessages) {
                db.discussionMessageDao().insert(message)
            }
        }
        println("Insert ${discussion[0]}")
        return null
    }

}
