/*
 * Removes every post comment on an AsyncTask background thread, then prints a log line. The
 * arguments to execute are never read.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.PostCommentDao

class DeleteCommentsAsyncTask internal constructor(
    private val postCommentDao: PostCommentDao
) : AsyncTask<Unit, Void?, Unit?>() {

    override fun doInBackground(vararg params: Unit) {
        postCommentDao.deleteAll()
        println("Delete Comments")
    }

}
