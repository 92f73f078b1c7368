/*
 * Deletes all country rows off the main thread and prints a log line. The Void result is always
 * null, and nothing reads it.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.CountryDao

class DeleteCountriesAsyncTask internal constructor(private val countryDao: CountryDao) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        countryDao.deleteAll()
        println("Delete Countries")
        return null
    }
}
