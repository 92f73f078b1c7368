/*
 * Shows a countdown web page while a stored app parameter says the countdown is still running, and
 * otherwise offers a floating button that opens StartDiscussionActivity. onCreateView inflates the
 * layout and wires that button. onActivityCreated then observes the countdown parameter from
 * ParameterViewModel and switches between the two states on every emission. While the page loads,
 * MainActivity's progress bar is turned on, and the page-finished callback turns it off using the
 * same class-name key. When there is no network or the page fails to load, the web view is
 * replaced by an error image and a toast.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.activities.StartDiscussionActivity
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel

class ShareMediaFrag : Fragment() {

    /**
     * Assigned in onCreateView and read later by the observer and WebViewClient callbacks; as a
     * lateinit property, reading it before onCreateView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * The viewModels() delegate scopes the view model to this fragment and creates it lazily on
     * first access, here inside onActivityCreated.
     */
    private val parameterViewModel: ParameterViewModel by viewModels()

    /**
     * Creating the view with the fragment global layout
     *  and initializing view elements and listeners
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_share_media, container, false)
        // The listener is attached on every inflate, but whether the button is visible is decided
        // later by the observer: hidden while the countdown is shown and shown otherwise.
        rootView.findViewById<FloatingActionButton>(R.id.fabShareMedia).setOnClickListener {
            startActivity(Intent(context, StartDiscussionActivity::class.java))
        }
        return rootView
    }

    /**
     * Called when the fragment's activity has been created
     * and this fragment's view hierarchy instantiated
     * Adding elements listener
     * @param savedInstanceState Bundle?
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Captured once outside the observer so the WebViewClient callbacks below can reach
        // toggleProgressBar.
        val mainActivity = activity as MainActivity

        // Uses the fragment as lifecycle owner, so the callback runs on each change of the
        // parameter. Each emission picks one of three outcomes: null shows the discussion button,
        // a non-null value that is not elapsed shows the countdown, and anything else shows the
        // discussion button.
        parameterViewModel.findCountdownUntil().observe(
            this,
            Observer<AppParameter?> {
                it?.let { mAppParameter ->
                    if (mAppParameter.appParameterValue != null && mAppParameter.notElapsed) {
                        val webView: WebView = rootView.findViewById(R.id.webview)
                        // Set before loadUrl below so that scripts on the loaded page can run.
                        webView.settings.javaScriptEnabled = true
                        // Looked up again by ID, which gives the same view as webView above; a new
                        // client is installed on every qualifying emission, replacing the previous
                        // one.
                        rootView.findViewById<WebView>(R.id.webview).webViewClient =
                            object : WebViewClient() {
                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    // Pairs with the call that turns the bar on before loadUrl;
                                    // both must pass the same simple class name as the key.
                                    mainActivity.toggleProgressBar(
                                        this@ShareMediaFrag::class.simpleName!!,
                                        false
                                    )
                                }

                                override fun onReceivedError(
                                    view: WebView?,
                                    errorCode: Int,
                                    description: String?,
                                    failingUrl: String?
                                ) {
                                    super.onReceivedError(view, errorCode, description, failingUrl)
                                    // The web view is made INVISIBLE rather than GONE, so it keeps
                                    // its layout space while the error image covers the area.
                                    rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility =
                                        View.VISIBLE
                                    rootView.findViewById<WebView>(R.id.webview).visibility =
                                        View.INVISIBLE
                                    Toast.makeText(
                                        context,
                                        "Erreur de connexion internet",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        // Checked before any load, so an offline device goes straight to the error
                        // state instead of waiting for a failed request.
                        if (context?.isNetworkAvailable()!!) {
                            mainActivity.toggleProgressBar(
                                this@ShareMediaFrag::class.simpleName!!,
                                true
                            )
                            rootView.findViewById<WebView>(R.id.webview)
                                .loadUrl("https://campaign.example/countdown")
                        } else {
                            rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility =
                                View.VISIBLE
                            rootView.findViewById<WebView>(R.id.webview).visibility =
                                View.INVISIBLE
                            Toast.makeText(
                                context,
                                "Erreur de connexion internet",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // Tapping calls the shareApp extension on the context; if the fragment is
                        // detached, context is null and nothing happens.
                        rootView.findViewById<FloatingActionButton>(R.id.share_btn)
                            .setOnClickListener {
                                context?.let { it1 -> it1.shareApp() }
                            }

                        val description: TextView = rootView.findViewById<TextView>(
                            R.id.description
                        )

                        description.text =
                            resources.getString(R.string.share_media_description_content)

                        val descriptionNext = rootView.findViewById<TextView>(
                            R.id.description_next
                        )
                        // Legacy mode renders paragraph tags with extra spacing.
                        descriptionNext.text = HtmlCompat.fromHtml(
                            "<p style=\"text-align:justify\">C'est ensemble que nous irons " +
                                    "à la victoire. Faites moi vivre aussi vos " +
                                    "temps forts de campagnes, je serai honoré de découvrir vos photos, " +
                                    "Sons ou images.</p>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        // Showing include_view and hiding fabShareMedia together means only one of
                        // the two states is visible at a time.
                        rootView.findViewById<View>(R.id.include_view).visibility = View.VISIBLE
                        rootView.findViewById<FloatingActionButton>(R.id.fabShareMedia).hide()
                    } else {
                        // Reached when appParameterValue is null or the countdown has elapsed.
                        rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                        rootView.findViewById<FloatingActionButton>(R.id.fabShareMedia).show()
                    }
                } ?: run {
                    // Runs when the observed parameter itself is null and gives the same result as
                    // the elapsed branch above.
                    rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                    rootView.findViewById<FloatingActionButton>(R.id.fabShareMedia).show()
                }
            }
        )
    }

}
