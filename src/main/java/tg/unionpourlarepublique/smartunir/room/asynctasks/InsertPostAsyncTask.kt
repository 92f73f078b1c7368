/*
 * Saves a post and then, when present, its media and its link, on AsyncTask's background thread,
 * through three DAOs taken from the shared AppDatabase.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.Post
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia

class InsertPostAsyncTask internal constructor(private val db: AppDatabase) : AsyncTask<Post, Void?, Void?>() {
    override fun doInBackground(vararg posts: Post): Void? {
        // The post row goes first; each of the three DAO inserts uses REPLACE, so running the task
        // again for the same post overwrites all three rows.
        db.postDao().insert(posts[0])
        val postMedia: PostMedia? = posts[0].postMedia
        if (postMedia != null) {
            db.postMediaDao().insert(postMedia)
        }
        val postLink: PostLink? = posts[0].postLink
        if (postLink != null) {
            db.postLinkDao().insert(postLink)
        }
        return null
    }
}
