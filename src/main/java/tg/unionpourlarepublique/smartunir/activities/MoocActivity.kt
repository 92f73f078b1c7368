/*
 * Shows a campaign countdown page in a WebView, but only while the parameter delivered by
 * ParameterViewModel exists and reports that its time has not elapsed. The activity observes that
 * LiveData and rebuilds its content on every emission. On each valid value it configures the
 * WebView, loads the page when a network is reported, wires the share button, fills the
 * description texts and then reveals include_view. Progress goes through HasProgressBar:
 * processToggleProgressBar reaches the bar via progressBarView, and the WebViewClient clears it
 * when the page finishes. A null or elapsed value hides include_view and the maintenance text.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.utils.HasProgressBar
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.processToggleProgressBar
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel

class MoocActivity : AppCompatActivity(), HasProgressBar {
    /**
     * Obtained lazily through viewModels(), so it is scoped to this activity and survives
     * configuration changes.
     */
    private val parameterViewModel : ParameterViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mooc)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Observed with the activity as lifecycle owner, so the callback runs only while the
        // activity is active. Each new value repeats the whole setup below, replacing the
        // WebViewClient and click listener rather than stacking new ones.
        parameterViewModel.findCountdownUntil().observe(this, androidx.lifecycle.Observer {
            if(it!= null){
                // Both checks must pass for content to appear. A parameter with a null value, or
                // one whose notElapsed is false, falls to the branch that hides everything.
                if(it.appParameterValue != null && it.notElapsed){
                    val myWebView: WebView = findViewById(R.id.webview)

                    val webSettings = myWebView.getSettings()
                    // JavaScript is enabled before any loadUrl call, so the page's scripts run
                    // from the first load.
                    webSettings.javaScriptEnabled = true

                    myWebView.webViewClient = object : WebViewClient() {

                        // Passing false ends the spinner that was started just before loadUrl.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            this@MoocActivity.processToggleProgressBar(false)
                        }

                        // A failed load shows the same fallback as the no-network branch:
                        // error_image is made visible and a long toast appears. The WebView is
                        // made INVISIBLE rather than GONE, so it keeps its layout space.
                        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            val error_image = findViewById<ConstraintLayout>(R.id.error_image)
                            error_image.visibility = View.VISIBLE
                            findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                            Toast.makeText(applicationContext, "Erreur de connexion internet", Toast.LENGTH_LONG ).show()
                        }

                    }

                    // The page loads only when a network is reported. Without one the progress bar
                    // is never toggled, so nothing is left spinning. A load shows the WebView again
                    // in place of an earlier error_image.
                    if(applicationContext.isNetworkAvailable()){
                        findViewById<ConstraintLayout>(R.id.error_image).visibility = View.GONE
                        findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                        // Called with no argument to start the spinner; the matching call with
                        // false is in onPageFinished.
                        processToggleProgressBar()
                        findViewById<WebView>(R.id.webview).loadUrl("https://campaign.example/countdown")
                    }else{
                        val error_image = findViewById<ConstraintLayout>(R.id.error_image)
                        error_image.visibility = View.VISIBLE
                        findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                        Toast.makeText(applicationContext, "Erreur de connexion internet", Toast.LENGTH_LONG ).show()
                    }

                    val shareBtn = findViewById<FloatingActionButton>(R.id.share_btn)
                    // setOnClickListener replaces any earlier listener, so repeated emissions
                    // leave a single share action per tap.
                    shareBtn.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                           shareApp()
                        }
                    })
                    val projectDescription = findViewById<TextView>(R.id.description)
                    projectDescription.text = resources.getString(R.string.project_description_content)
                    val projectDescriptionNext = findViewById<TextView>(R.id.description_next)
                    // The string is parsed as HTML. Line breaks come from the br and p tags and
                    // the closing line is bold from the b tag.
                    projectDescriptionNext.text = Html.fromHtml("<p>Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. Faites vous distinguer:</p>"+
                        "            \t• Liker (1 point)<br><br>        \t• Commenter (1 point)<br><br>        \t• Partager (3 points)<br>" +
                            "    <p><b>Ensemble pour un Togo meilleur</b></p>")

                        // include_view is shown only after all its content is set.
                        // maintenance_textView is hidden in every branch.
                        val includeView = findViewById<View>(R.id.include_view)
                        includeView.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.maintenance_textView).visibility = View.GONE
                }else{
                    val includeView = findViewById<View>(R.id.include_view)
                    includeView.visibility = View.GONE
                    findViewById<TextView>(R.id.maintenance_textView).visibility = View.GONE
                }
            }else{
                val includeView = findViewById<View>(R.id.include_view)
                includeView.visibility = View.GONE
                findViewById<TextView>(R.id.maintenance_textView).visibility = View.GONE
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow arrives as android.R.id.home. Returning true marks it handled,
        // and every other item goes to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Looked up by id on every access instead of being cached, so it is usable only after
     * setContentView in onCreate.
     */
    override val progressBarView: ProgressBar get() {
        return findViewById(R.id.progressBar)
    }
}
