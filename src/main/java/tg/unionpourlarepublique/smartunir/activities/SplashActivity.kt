/*
 * Starts RegistrationActivity when isFirstTimeLaunch() is true and MainActivity otherwise, then
 * finishes at once without showing a layout.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import tg.unionpourlarepublique.smartunir.utils.isFirstTimeLaunch

/** The launcher: a first launch registers, a later one opens the main screen. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, if (isFirstTimeLaunch()) RegistrationActivity::class.java else MainActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }
}
