/*
 * Deletes all posts and then all post media off the main thread through the shared database.
 * Comments and links are left in place.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.AppDatabase

class DeletePostsAsyncTask(private val db: AppDatabase) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        db.postDao().deleteAll()
        db.postMediaDao().deleteAll()
        return null
    }

}
