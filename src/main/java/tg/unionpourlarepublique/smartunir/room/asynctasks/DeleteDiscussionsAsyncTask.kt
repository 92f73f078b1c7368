/*
 * Empties the discussion table and then the discussion message table in the background, as two
 * separate DAO calls, then logs the deletion.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.AppDatabase

class DeleteDiscussionsAsyncTask(private val db: AppDatabase) : AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        db.discussionDao().deleteAll()
        db.discussionMessageDao().deleteAll()
        println("Delete Discussions")
    }

}
