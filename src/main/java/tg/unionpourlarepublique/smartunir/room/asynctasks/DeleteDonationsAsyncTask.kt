/*
 * Removes all donation rows on an AsyncTask background thread and logs to standard output. Execute
 * arguments are not read.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.DonationDao

class DeleteDonationsAsyncTask internal constructor(
    private val donationDao: DonationDao
) : AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        donationDao.deleteAll()
        println("Delete Donations")
    }

}
