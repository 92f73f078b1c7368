/*
 * Clears the project table on an AsyncTask background thread. It reads no arguments and logs
 * nothing.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.ProjectDao

class DeleteProjectsAsyncTask internal constructor(
    private val projectDao: ProjectDao
) : AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        projectDao.deleteAll()
    }
}
