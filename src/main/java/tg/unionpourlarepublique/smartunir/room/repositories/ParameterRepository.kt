/*
 * Exposes read-only LiveData views of locally stored reference data: countries, prefectures,
 * recipient groups with their recipients, and two labelled app parameters. All of it comes
 * straight from Room DAOs, with no network access. appReset is the only write, and it runs through
 * an async task.
 */
package tg.unionpourlarepublique.smartunir.room.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteUsersAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Country
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupWithRecipients

class ParameterRepository private constructor(application: Application) {

    private val db: AppDatabase = AppDatabase.getDatabase(application)!!

    /**
     * Country
     */
    fun findCountries(): LiveData<List<Country>> = db.countryDao().getAll()

    /**
     * Prefecture
     */
    fun findPrefectures(): LiveData<List<Prefecture>> = db.prefectureDao().getAll()

    /**
     * RecipientGroupWithRecipients
     */
    fun findAllRecipientGroupWithRecipients(): LiveData<List<RecipientGroupWithRecipients>> =
        db.recipientGroupDao().findAllWithRecipients()


    /**
     * Query for App Version
     */
    fun findAppVersion(): LiveData<AppParameter> = db.appParameterDao().findOneByLabel("ANDROID_APP_VERSION")

    /**
     * Query for countdown settings
     */
    fun findCountdownUntil(): LiveData<AppParameter> = db.appParameterDao().findOneByLabel("COUNTDOWN_UNTIL")

    /**
     * Runs DeleteUsersAsyncTask on the user DAO and returns before that task finishes.
     */
    fun appReset() {
        DeleteUsersAsyncTask(db.userDao()).execute()
    }

    companion object {

        @Volatile
        private var instance: ParameterRepository? = null

        /**
         * Uses the same double-checked singleton as the other repositories, so the first
         * application passed in is the one that is kept.
         */
        fun getInstance(application: Application): ParameterRepository {
            if (instance == null) {
                synchronized(ParameterRepository::class.java) {
                    if (instance == null) {
                        instance = ParameterRepository(application)
                    }
                }
            }
            return instance!!
        }

    }


}
