package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao

class DeleteAppParametersAsyncTask internal constructor(
    private var app: AppParameterDao
) : AsyncTask<Unit, Void?, Unit?>() {

    /**
     * Clears every AppParameter row off the main thread, since this builder does not allow
     * main-thread queries.
     */
    override fun doInBackground(vararg params: Unit) {
        app.deleteAll()
        println("Delete AppParameters")
    }
}
