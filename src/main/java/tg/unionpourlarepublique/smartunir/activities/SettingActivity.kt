/*
 * Wires the settings screen: a toolbar up arrow, and a reset button whose handler runs
 * ParameterViewModel.appReset and clearSharePreferences and then relaunches SplashActivity.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.utils.clearSharePreferences
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel

/** Settings: resets the app (stored user and preferences) and goes back to the start. */
class SettingActivity : AppCompatActivity() {
    private val parameterViewModel: ParameterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Button>(R.id.reset_app).setOnClickListener {
            parameterViewModel.appReset()
            clearSharePreferences()
            // NEW_TASK with CLEAR_TASK drops every activity under this one, so Back cannot return
            // to screens built on the old state. SplashActivity then decides afresh where to go.
            startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is handled here, as a Back press; every other item goes to
        // the superclass.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }
}
