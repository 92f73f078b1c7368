/*
 * Inserts one app parameter in the background and prints it. Only the first argument to execute is
 * used, and a null or missing first argument throws.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao
import tg.unionpourlarepublique.smartunir.room.models.AppParameter

class InsertAppParameterAsyncTask internal constructor(
    private var appParameterDao: AppParameterDao
) : AsyncTask<AppParameter?, Void?, Unit?>() {

    override fun doInBackground(vararg params: AppParameter?) {
        appParameterDao.insert(params[0]!!)
        println("Insert ${params[0]}")
    }
}
