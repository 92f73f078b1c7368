package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.PrefectureDao
import tg.unionpourlarepublique.smartunir.room.models.Prefecture

/**
 * Saves one prefecture off the main thread.
 */
class InsertPrefectureAsyncTask internal constructor(
        private val prefectureDao: PrefectureDao
) : AsyncTask<Prefecture, Void, Void?>() {
    override fun doInBackground(vararg prefectures: Prefecture): Void? {
        // REPLACE in the DAO overwrites an existing prefecture; only the first argument is
        // used.
        prefectureDao.insert(prefectures[0])
        println("Insert " + prefectures[0])
        return null
    }
}
