/*
 * Shows either a countdown page or the list of organizations, depending on the countdown parameter
 * from ParameterViewModel. onCreateView inflates the layout and prepares an observer for the
 * current user. onActivityCreated then watches the countdown parameter. While the countdown is set
 * and not elapsed, a WebView loads the countdown page and the list is hidden. Otherwise loadData
 * waits for a non-null current user, and setUpAdapter then binds every organization list that
 * OrganizationViewModel emits to the RecyclerView.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.adapters.OrganizationAdapter
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.OrganizationViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class OrganizationFragment : Fragment() {

    private val organizationViewModel: OrganizationViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val parameterViewModel: ParameterViewModel by viewModels()
    /**
     * Assigned in onCreateView; every view lookup in the observers reads it, so they can only run
     * after inflation.
     */
    lateinit var rootView: View
    private var organizationAdapter: OrganizationAdapter? = null
    /**
     * Stays null until the user observer receives a user; setUpAdapter relies on it being
     * non-null.
     */
    private var currentUser: User? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Kept as a field so that loadData and the observer's own removal refer to the same instance.
     */
    private lateinit var userObserver: Observer<User>


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_organization, container, false)
        recyclerView = rootView.findViewById(R.id.rv_notif)
        // Null emissions are ignored and keep the observer attached. The first non-null user
        // builds the adapter and then unsubscribes, so later user changes do not rebuild it.
        userObserver = object : Observer<User> {
            override fun onChanged(user: User?) {
                currentUser = user
                if (currentUser != null) {
                    setUpAdapter()
                    userViewModel.findCurrentUser().removeObserver(this)
                }
            }
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mainActivity = activity as MainActivity
        // The fragment is the lifecycle owner, and each emission reruns the branch below, so the
        // screen switches between countdown and list whenever the parameter changes.
        parameterViewModel.findCountdownUntil().observe(this, object : Observer<AppParameter> {
            override fun onChanged(param: AppParameter?) {
                // While the countdown is running, the countdown page replaces the organization list
                if (param != null && param.appParameterValue != null && param.notElapsed) {
                    val webSettings: WebSettings? = rootView.findViewById<WebView>(R.id.webview)?.settings
                    webSettings?.let {
                        it.javaScriptEnabled = true
                    }

                    rootView.findViewById<WebView>(R.id.webview)?.webViewClient = object : WebViewClient() {
                        // Hides the progress bar that was shown before loadUrl; both calls use the
                        // fragment's class name as the key.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            mainActivity. toggleProgressBar(OrganizationFragment::class.simpleName!!, false)
                        }

                        // A load failure is handled the same way as the offline branch below: the
                        // error image replaces the WebView and a toast is shown.
                        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                            super.onReceivedError(view, errorCode, description, failingUrl)

                            rootView.findViewById<ConstraintLayout>(R.id.error_image)?.visibility = View.VISIBLE

                            rootView.findViewById<WebView>(R.id.webview)?.visibility = View.INVISIBLE

                            Toast.makeText(context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                        }

                    }

                    // The progress bar is shown only when a network is available, so only this
                    // path depends on onPageFinished to hide it again.
                    if (context?.run { isNetworkAvailable() }!!) {
                        mainActivity.toggleProgressBar(OrganizationFragment::class.simpleName!!)
                        rootView.findViewById<WebView>(R.id.webview)?.loadUrl("https://countdown-portal.example/countdown")
                    } else {
                        rootView.findViewById<ConstraintLayout>(R.id.error_image)?.visibility = View.VISIBLE

                        rootView.findViewById<WebView>(R.id.webview)?.visibility = View.INVISIBLE

                        Toast.makeText(context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                    }

                    // The share button gets its listener only in the countdown branch.
                    rootView.findViewById<FloatingActionButton>(R.id.share_btn)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            context?.run {
                                this.shareApp()
                            }
                        }

                    })

                    rootView.findViewById<TextView>(R.id.description)!!.text = resources.getString(R.string.organization_description_content)
                    // The point values (like 1, comment 1, share 3) are rendered from this HTML;
                    // the line breaks come from the br tags and paragraphs.
                    rootView.findViewById<TextView>(R.id.description_next)!!.text = Html.fromHtml("<p>" +
                            "Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. " +
                            "Faites vous distinguer:" +
                            "</p>" +
                            "            \t• Liker (1 point)<br><br>  " +
                            "      \t• Commenter (1 point)<br><br>  " +
                            "      \t• Partager (3 points)<br>  " +
                            "  <p><b>Ensemble pour un Togo meilleur</b></p>")

                    // GONE, not INVISIBLE, for the list, so the countdown content takes the list's
                    // space.
                    rootView.findViewById<View>(R.id.include_view)?.visibility = View.VISIBLE
                    rootView.findViewById<RecyclerView>(R.id.rv_notif)?.visibility = View.GONE
                } else {
                    // Reached when the parameter or its value is null, or when notElapsed is
                    // false.
                    loadData()

                    rootView.findViewById<View>(R.id.include_view)?.visibility = View.GONE
                    rootView.findViewById<RecyclerView>(R.id.rv_notif)?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Each call registers userObserver again with this fragment as its owner; the observer removes
     * itself once a user arrives.
     */
    fun loadData() {
        userViewModel.findCurrentUser().observe(this, userObserver)
    }

    /**
     * Called only from the user observer after currentUser has been set. Each call creates a new
     * adapter and adds another observer on findAll().
     */
    private fun setUpAdapter() {
        organizationAdapter = OrganizationAdapter(organizationViewModel, currentUser!!)
        organizationViewModel.findAll().observe(this, object : Observer<List<Organization>> {
            override fun onChanged(organizations: List<Organization>) {
                // The adapter is already assigned above, so the safe call only guards against a
                // later reset to null.
                organizationAdapter?.updateAdapter(organizations)
            }
        })
        recyclerView.adapter = organizationAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Tells RecyclerView that content changes do not change its own size, so updates skip a
        // full relayout.
        recyclerView.setHasFixedSize(true)
    }

}
