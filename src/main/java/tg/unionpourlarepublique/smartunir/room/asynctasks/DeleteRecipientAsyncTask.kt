/*
 * Deletes every recipient row off the main thread. Recipient groups are left in place;
 * DeleteRecipientGroupAsyncTask clears both tables.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.RecipientDao

class DeleteRecipientAsyncTask internal constructor(private val recipientDao: RecipientDao) :
    AsyncTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg voids: Void?): Void? {
        recipientDao.deleteAll()
        return null
    }
}
