/*
 * Stores one country off the main thread and logs it. Only the first argument counts, so
 * execute(a, b) inserts a alone.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.CountryDao
import tg.unionpourlarepublique.smartunir.room.models.Country

class InsertCountryAsyncTask internal constructor(private val countryDao: CountryDao) :
    AsyncTask<Country, Void?, Void?>() {

    override fun doInBackground(vararg countries: Country): Void? {
        countryDao.insert(countries[0])
        println("Insert ${countries[0]}")
        return null
    }
}
