/*
 * Warns through a SweetAlertDialog on the activity it was built with when an observed
 * AppParameter's value differs from APP_VERSION. The flag lives in the instance, so each observer
 * warns at most once.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.Activity
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.AppParameter

/**
 * Tells the user, once per screen that observes with it, when the stored ANDROID_APP_VERSION is
 * not this app's version.
 */
class AppVersionObserver(private val activity: Activity) : Observer<AppParameter> {
    private var told = false

    override fun onChanged(appVersion: AppParameter?) {
        // A null parameter is skipped and leaves told false, so a later non-null mismatch still
        // warns.
        if (!told && appVersion != null && appVersion.appParameterValue != APP_VERSION) {
            told = true
            SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.getString(R.string.app_name))
                .setContentText(activity.getString(R.string.new_version_available))
                .show()
        }
    }

    companion object {
        const val APP_VERSION = "1.5.5"
    }
}
