/*
 * Inserts a single post comment on an AsyncTask background thread and prints it. Extra arguments
 * are ignored, and calling execute with no arguments throws an index error.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.PostCommentDao
import tg.unionpourlarepublique.smartunir.room.models.PostComment

class InsertCommentAsyncTask internal constructor(
    private val postCommentDao: PostCommentDao
) : AsyncTask<PostComment, Void?, Void?>() {

    override fun doInBackground(vararg postComments: PostComment): Void? {
        postCommentDao.insert(postComments[0])
        println("Insert ${postComments[0]}")
        return null
    }

}
