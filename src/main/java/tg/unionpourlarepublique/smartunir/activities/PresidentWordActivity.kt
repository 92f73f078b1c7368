/*
 * Shows a fixed HTML text, read from a raw resource, in a WebView under a toolbar whose Up arrow
 * acts as Back.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.utils.rawRessourceToString

class PresidentWordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_president_word)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val presidentWorld = findViewById<WebView>(R.id.president_world)
        // The resource text is handed to loadData as inline HTML in UTF-8, not loaded from a URL.
        presidentWorld.loadData(rawRessourceToString(R.raw.president_word), "text/html", "UTF-8")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // The toolbar's Up arrow reports android.R.id.home. It is treated as Back and returns
            // true to consume the event; other items fall through to the default handling.
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
