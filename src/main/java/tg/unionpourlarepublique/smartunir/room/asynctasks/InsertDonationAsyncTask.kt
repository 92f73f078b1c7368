/*
 * Stores the first donation passed to execute on a background thread and logs it. Further
 * donations are ignored, and an empty call throws.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.DonationDao
import tg.unionpourlarepublique.smartunir.room.models.Donation

class InsertDonationAsyncTask internal constructor(private val donationDao: DonationDao) :
    AsyncTask<Donation, Void?, Void?>() {

    override fun doInBackground(vararg donation: Donation): Void? {
        donationDao.insert(donation[0])
        println("Insert ${donation[0]}")
        return null
    }
}
