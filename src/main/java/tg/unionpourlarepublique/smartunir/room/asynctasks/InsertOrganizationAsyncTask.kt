/*
 * Saves one organization on AsyncTask's background thread through OrganizationDao, then prints it
 * to standard output.
 */
package tg.unionpourlarepublique.smartunir.room.asynctasks

import android.os.AsyncTask

import tg.unionpourlarepublique.smartunir.room.dao.OrganizationDao
import tg.unionpourlarepublique.smartunir.room.models.Organization

class InsertOrganizationAsyncTask internal constructor(
        private val organizationDao: OrganizationDao
) : AsyncTask<Organization, Void, Void?>() {
    override fun doInBackground(vararg organizations: Organization): Void? {
        // REPLACE in the DAO overwrites an organization with the same key; further arguments are
        // ignored.
        organizationDao.insert(organizations[0])
        println("Insert " + organizations[0])
        return null
    }
}
