/*
 * Deletes all organization rows on an AsyncTask background thread. The task reads no arguments and
 * always returns null.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask
import tg.unionpourlarepublique.smartunir.room.dao.OrganizationDao

class DeleteOrganizationsAsyncTask internal constructor(private val organizationDao: OrganizationDao) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        organizationDao.deleteAll()
        return null
    }
}
