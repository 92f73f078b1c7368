/*
 * Shows two project lists (the current user's and everyone else's) or, while a countdown parameter
 * is active, a countdown web page with a campaign description in their place. onCreateView
 * inflates the layout and waits for the first non-null current user; only then does setUpAdapters
 * bind both RecyclerViews to ProjectViewModel queries and start a network fetch. onActivityCreated
 * separately observes the countdown parameter and switches between the countdown view and the list
 * content. Views are found through the shared rootView, and MainActivity's progress bar is shown
 * and hidden in pairs keyed by this class's simple name.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.activities.SubmitProjectActivity
import tg.unionpourlarepublique.smartunir.adapters.ProjectAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Project
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.ProjectViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ProjectFragment : Fragment() {
    private lateinit var currentUserProjectsRecyclerView: RecyclerView
    private var currentUserProjectsAdapter: ProjectAdapter? = null
    /**
     * Stays null until the user observer delivers a non-null user; setUpAdapters dereferences it
     * with !! and so must only run after that.
     */
    private var currentUser: User? = null
    private var projectsAdapter: ProjectAdapter? = null
    private val projectViewModel: ProjectViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val parameterViewModel: ParameterViewModel by viewModels()
    private lateinit var projectsRecyclerView: RecyclerView
    /**
     * Kept as a field so that the observer lambda can remove itself from the LiveData.
     */
    private lateinit var userObserver: Observer<User>
    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so the parameter observer and
     * the WebViewClient callbacks can look up views through it.
     */
    private lateinit var rootView: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_project, container, false)

        projectsRecyclerView = rootView.findViewById(R.id.projects_recycleView)
        currentUserProjectsRecyclerView = rootView.findViewById(R.id.current_user_projects_recycleView)

        // Null emissions are ignored and leave the observer registered, so it keeps waiting until
        // a user exists.
        userObserver = Observer<User> { user ->
            currentUser = user
            if (currentUser != null) {
                setUpAdapters()
                // Detaching after the first non-null user means setUpAdapters runs once per
                // registration, so a later change of the current user does not rebuild the lists.
                userViewModel.findCurrentUser().removeObserver(userObserver)
            }
        }
        // The fragment itself is the lifecycle owner, so this observation lasts until the fragment
        // is destroyed unless the line above removes it first.
        userViewModel.findCurrentUser().observe(this, userObserver)

        // Congiguration du Floating action button
        rootView.findViewById<FloatingActionButton>(R.id.fabAddProject).setOnClickListener {
            // A Handler() with no arguments binds to the looper of the current thread, which is
            // the main thread inside a click listener.
            Handler().postDelayed({ // ouvre l'écran de soumission après un court délai
                startActivity(Intent(context, SubmitProjectActivity::class.java));
            }, 100)
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity;
        // toggleProgressBar below needs MainActivity.
        val mainActivity = activity as MainActivity

        // Three outcomes are possible: no parameter, or a parameter without a value or already
        // elapsed, shows the lists and the add button; an active countdown shows the web view and
        // description and hides both the lists and the add button.
        parameterViewModel.findCountdownUntil().observe(this, Observer<AppParameter?> { parameter ->
            if (parameter != null) {
                // Both conditions must hold, so a parameter whose value is set but whose
                // notElapsed is false still falls through to the list layout.
                if (parameter.appParameterValue != null && parameter.notElapsed) {
                    rootView.findViewById<WebView>(R.id.webview).apply {
                        val webSettings = settings
                        webSettings.javaScriptEnabled = true
                        // The client is installed before loadUrl so that the finish and error
                        // callbacks of this load reach it.
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // Uses the same key as the call that showed the bar before
                                // loadUrl, so the two calls pair up.
                                mainActivity.toggleProgressBar(this@ProjectFragment::class.simpleName!!, false)
                            }

                            override fun onReceivedError(
                                    view: WebView?,
                                    errorCode: Int,
                                    description: String?,
                                    failingUrl: String?
                            ) {
                                super.onReceivedError(view, errorCode, description, failingUrl)
                                // A load error gives the same result as being offline at start:
                                // the error image replaces the web view and a toast is shown.
                                this@ProjectFragment.rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility = View.VISIBLE
                                this@ProjectFragment.rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                                Toast.makeText(
                                        this@ProjectFragment.context,
                                        "Erreur de connexion internet",
                                        Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    // context!! throws if the fragment is detached when the parameter emits.
                    if (context!!.isNetworkAvailable()) {
                        // Inside a lambda, this still refers to the fragment, so the key here is
                        // the same one used in onPageFinished.
                        mainActivity.toggleProgressBar(this::class.simpleName!!)
                        rootView.findViewById<WebView>(R.id.webview).loadUrl("https://campaign.example/countdown")
                    } else {
                        rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility = View.VISIBLE
                        rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                        Toast.makeText(
                                context,
                                "Erreur de connexion internet",
                                Toast.LENGTH_LONG
                        ).show()
                    }
                    // The safe call skips sharing if the fragment has lost its context by the time
                    // of the click.
                    rootView.findViewById<FloatingActionButton>(R.id.share_btn).setOnClickListener { context?.let { it.shareApp() } }
                    rootView.findViewById<TextView>(R.id.description).text =
                            resources.getString(R.string.project_description_content)

                    // S'assurer d'afficher correctement l'HTML
                    val descHtmlText = "<p>Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. Faites vous distinguer:</p>" +
                            "            \t• Liker (1 point)<br><br>" +
                            "        \t• Commenter (1 point)<br><br>" +
                            "        \t• Partager (3 points)<br>" +
                            "    <p><b>Ensemble pour un Togo meilleur</b></p>"
                    // In legacy mode the <p> blocks are separated by blank lines, and HTML parsing
                    // collapses the tabs and runs of spaces in the source string.
                    rootView.findViewById<TextView>(R.id.description_next).text =
                            HtmlCompat.fromHtml(descHtmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    rootView.findViewById<View>(R.id.include_view).visibility = View.VISIBLE
                    rootView.findViewById<LinearLayout>(R.id.content_layout).visibility = View.GONE
                    // The add button is hidden only in this branch; both other branches show it
                    // again.
                    rootView.findViewById<FloatingActionButton>(R.id.fabAddProject).hide()
                } else {
                    rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                    rootView.findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                    rootView.findViewById<FloatingActionButton>(R.id.fabAddProject).show()
                }
            } else {
                // Same result as the elapsed or no-value branch, so a missing parameter counts as
                // no countdown.
                rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                rootView.findViewById<FloatingActionButton>(R.id.fabAddProject).show()
            }
        })
    }

    /**
     * Called only from the user observer once currentUser is non-null. Each list gets its own
     * adapter built with that user and its own query observer; then a remote fetch is started.
     */
    private fun setUpAdapters() {
        // Current user projects adapter
        currentUserProjectsAdapter = ProjectAdapter(currentUser!!)
        currentUserProjectsRecyclerView.adapter = currentUserProjectsAdapter
        currentUserProjectsRecyclerView.layoutManager = LinearLayoutManager(context)
        currentUserProjectsRecyclerView.setHasFixedSize(true)
        // A non-empty emission replaces the adapter's data, while an empty one only swaps in the
        // placeholder text and leaves the old items hidden in the adapter.
        projectViewModel.findCurrentUserProjects(currentUser?.userId!!).observe(this, Observer<List<Project>> { projects ->
            if (projects.isNotEmpty()) {
                currentUserProjectsAdapter?.updateAdapter(projects)
                // requireView throws if the fragment's view no longer exists, because these
                // observers are tied to the fragment's lifecycle rather than its view's.
                requireView().findViewById<TextView>(R.id.user_project_empty_textView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.current_user_projects_recycleView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.user_project_empty_textView).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.current_user_projects_recycleView).visibility = View.GONE
            }
        })

        // Projects adapter
        projectsAdapter = ProjectAdapter(currentUser!!)
        projectsRecyclerView.adapter = projectsAdapter
        projectsRecyclerView.layoutManager = LinearLayoutManager(context)
        projectsRecyclerView.setHasFixedSize(true)
        // Same pattern as the list above, fed by the query for other users' projects and using its
        // own empty-state text.
        projectViewModel.findOthersProjects(currentUser?.userId!!).observe(this, Observer<List<Project>> { projects ->
            if (projects.isNotEmpty()) {
                projectsAdapter?.updateAdapter(projects)
                requireView().findViewById<TextView>(R.id.recent_project_empty_textView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.projects_recycleView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.recent_project_empty_textView).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.projects_recycleView).visibility = View.GONE
            }
        })

        // Fetch Projects
        val mainActivity = activity as MainActivity
        // Shown before the fetch and hidden in both onSuccess and onFailure, so the bar is always
        // cleared whatever the outcome.
        mainActivity.toggleProgressBar(this::class.simpleName!!)
        // The listener only hides the progress bar; the list contents change only through the two
        // query observers above.
        projectViewModel.fetchProjects(currentUser?.userId!!).observe(object : RetrofitListener() {
            override fun onSuccess() {
                mainActivity.toggleProgressBar(this@ProjectFragment::class.simpleName!!, false)
            }
            override fun onFailure() {
                mainActivity.toggleProgressBar(this@ProjectFragment::class.simpleName!!, false)
            }
        })
    }
}
