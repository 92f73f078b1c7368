/*
 * Saves one recipient on AsyncTask's background thread through RecipientDao, then prints it to
 * standard output.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.RecipientDao
import tg.unionpourlarepublique.smartunir.room.models.Recipient

class InsertRecipientAsyncTask internal constructor(
        private val recipientDao: RecipientDao
) : AsyncTask<Recipient, Void, Void?>() {
    override fun doInBackground(vararg recipient: Recipient): Void? {
        // RecipientDao inserts with REPLACE, so a stored recipient with this key is overwritten.
        recipientDao.insert(recipient[0])
        println("Insert " + recipient[0])
        return null
    }
}
