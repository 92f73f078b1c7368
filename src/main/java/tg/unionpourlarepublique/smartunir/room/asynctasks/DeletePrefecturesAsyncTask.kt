/*
 * Removes every prefecture row in the background. Arguments to execute are ignored, and the null
 * result carries nothing.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.PrefectureDao

class DeletePrefecturesAsyncTask internal constructor(private val prefectureDao: PrefectureDao) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        prefectureDao.deleteAll()
        return null
    }
}
