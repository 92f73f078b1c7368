/*
 * Shows a bundled HTML achievements page in a WebView under a toolbar, whose up arrow acts like
 * the back button.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.utils.rawRessourceToString

class RealisationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_realisations)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webView: WebView = findViewById(R.id.webview)

        // The raw resource is read into a string and passed to the WebView as HTML with UTF-8
        // encoding.
        webView.loadData(rawRessourceToString(R.raw.achivements), "text/html", "UTF-8")
    }

    /**
     * android.R.id.home is the up arrow enabled in onCreate; any other item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
