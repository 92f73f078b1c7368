/*
 * Stores one post media row on AsyncTask's background thread through PostMediaDao, whose REPLACE
 * strategy overwrites a row with the same key.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.PostMediaDao
import tg.unionpourlarepublique.smartunir.room.models.PostMedia

class InsertMediaAsyncTask internal constructor(
        private val postMediaDao: PostMediaDao
) : AsyncTask<PostMedia, Void?, Void?>() {
    override fun doInBackground(vararg postMedia: PostMedia): Void? {
        postMediaDao.insert(postMedia[0])
        return null
    }
}
