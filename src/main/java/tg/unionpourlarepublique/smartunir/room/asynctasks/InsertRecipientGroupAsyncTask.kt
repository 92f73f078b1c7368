/*
 * Saves a recipient group and then each of its member recipients on AsyncTask's background thread,
 * using the group and recipient DAOs of the shared AppDatabase, and finally prints the group.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.Recipient
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup

class InsertRecipientGroupAsyncTask internal constructor(private val db: AppDatabase) : AsyncTask<RecipientGroup, Void, Void?>() {
    override fun doInBackground(vararg recipientGroup: RecipientGroup): Void? {
        // The DAO uses REPLACE, so a group already stored is overwritten.
        db.recipientGroupDao().insert(recipientGroup[0])
        // A null member list stores only the group row.
        val recipientGroupRecipients: List<Recipient?>? = recipientGroup[0].recipientGroupRecipients
        if (recipientGroupRecipients != null) {
            for (recipient in recipientGroupRecipients) {
                // REPLACE means a recipient shared by several groups ends up as one row,
                // overwritten by the last group saved.
                db.recipientDao().insert(recipient)
            }
        }
        println("Insert " + recipientGroup[0])
        return null
    }
}
