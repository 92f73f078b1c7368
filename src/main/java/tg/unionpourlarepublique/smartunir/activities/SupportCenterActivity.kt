/*
 * Shows the help screen with an up arrow and fills the description view from App.APP_DESCRIPTION,
 * parsed as HTML.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.utils.App

/** Help: the app's description. */
class SupportCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_center)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // FROM_HTML_MODE_LEGACY separates block elements such as paragraphs with blank lines, so
        // the tags become layout and styling rather than visible text.
        findViewById<TextView>(R.id.description).text = HtmlCompat.fromHtml(App.APP_DESCRIPTION, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is taken, as a Back press.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }
}
