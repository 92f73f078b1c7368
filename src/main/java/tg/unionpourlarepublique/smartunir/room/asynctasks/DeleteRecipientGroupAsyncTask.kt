/*
 * Clears the recipient table first and then the recipient group table, both in the background
 * through the shared database.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.AppDatabase

class DeleteRecipientGroupAsyncTask(private val db: AppDatabase) : AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        db.recipientDao().deleteAll()
        db.recipientGroupDao().deleteAll()
        return null
    }
}
