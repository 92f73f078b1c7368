/*
 * Saves one project on AsyncTask's background thread through ProjectDao, then prints it to
 * standard output.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.ProjectDao
import tg.unionpourlarepublique.smartunir.room.models.Project

class InsertProjectAsyncTask internal constructor(
        private val projectDao: ProjectDao
) : AsyncTask<Project, Void?, Void?>() {
    override fun doInBackground(vararg project: Project): Void? {
        // REPLACE overwrites a project with the same key; only the first argument is used.
        projectDao.insert(project[0])
        println("Insert " + project[0])
        return null
    }
}
