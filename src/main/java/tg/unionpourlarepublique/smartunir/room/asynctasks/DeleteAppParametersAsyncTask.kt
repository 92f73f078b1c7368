/*
 * Clears the app parameter table on an AsyncTask background thread and prints the deletion to
 * standard output. Any arguments passed to execute are ignored.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao

class DeleteAppParametersAsyncTask internal constructor(
    private var appParameterDao: AppParameterDao
) : AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        appParameterDao.deleteAll()
        println("Delete AppParameters")
    }
}
