/*
 * Shows either a countdown web page or a paged list of posts, chosen by a stored parameter
 * observed through ParameterViewModel. When that parameter has a value and has not elapsed, a
 * WebView, share button and description text are shown and the list is hidden. Otherwise loadData
 * observes the current user, and the first non-null user triggers setUpAdapter, which binds a
 * PostAdapter to a paged query from PostViewModel. Pull-to-refresh asks PostViewModel to fetch
 * recent posts for that user, and the paged query then hands the stored results to the adapter.
 * onCreateView must run first so the views exist when onActivityCreated registers observers.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.os.Bundle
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
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.adapters.PostAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.PostViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class PostFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var adapter: PostAdapter
    /**
     * Stays null until userObserver receives a non-null user; both the refresh handler and
     * setUpAdapter depend on it being set.
     */
    internal var currentUser: User? = null
    /**
     * Assigned at the start of onActivityCreated, before anything there can call loadData, since
     * reading an unassigned lateinit throws.
     */
    private lateinit var userObserver: Observer<User>
    private var recyclerView : RecyclerView? = null
    private var emptyView : LinearLayout? = null
    internal var mSwipeRefreshLayout : SwipeRefreshLayout? = null


    companion object {
        const val EXTRA_POST_IMAGE_TRANSITION_NAME: String = "post_image_transition_name"
    }

    /**
     * viewModels() scopes each of these to this fragment and creates it lazily on first access.
     */
    internal val postViewModel: PostViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val parameterViewModel: ParameterViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_post, container, false)
        emptyView = rootView.findViewById(R.id.empty)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // After the first non-null user it detaches itself, so setUpAdapter runs once per
        // registration, while null emissions leave it attached and waiting. The detach goes
        // through a fresh call to findCurrentUser().
        userObserver = object : Observer<User> {
            override fun onChanged(t: User?) {
                currentUser = t
                if (currentUser != null) {
                    setUpAdapter()
                    userViewModel.findCurrentUser().removeObserver(this)
                }
            }
        }

        // The hosting activity must be a MainActivity; any other host makes this cast throw.
        val mainActivity: MainActivity = activity as MainActivity

        // Every emission of the countdown parameter decides again which panel is visible, observed
        // with this fragment as lifecycle owner.
        parameterViewModel.findCountdownUntil().observe(this, object : Observer<AppParameter> {
            override fun onChanged(t: AppParameter?) {
                if (t != null) {
                    // The countdown shows only when the value is non-null and notElapsed is true;
                    // a null value, an elapsed countdown or a null parameter all fall through to
                    // the post list.
                    if (t.appParameterValue != null && t.notElapsed) {
                        // JavaScript is switched on before the page loads, because the setting
                        // must be in place when loadUrl runs.
                        rootView.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
                        rootView.findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // The progress bar is keyed by this class's simple name; it is
                                // turned on just before loadUrl and turned off here when the page
                                // finishes.
                                mainActivity.toggleProgressBar(this@PostFragment::class.simpleName!!, false)
                            }

                            override fun onReceivedError(
                                view: WebView?,
                                errorCode: Int,
                                description: String?,
                                failingUrl: String?
                            ) {
                                super.onReceivedError(view, errorCode, description, failingUrl)
                                // On a load error the WebView is swapped for the error image;
                                // INVISIBLE keeps the WebView's layout space.
                                rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility = View.VISIBLE
                                rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                                Toast.makeText(this@PostFragment.context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                            }
                        }

                        // The network check needs an attached context; a null context makes the !!
                        // throw.
                        if (context?.let { context -> context.isNetworkAvailable() }!!) {
                            // The spinner starts only on this branch, so the no-network branch
                            // never leaves it running.
                            mainActivity.toggleProgressBar(this@PostFragment::class.simpleName!!)
                            rootView.findViewById<WebView>(R.id.webview).loadUrl("https://campaign-site.example/countdown")
                        } else {
                            rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility = View.VISIBLE
                            rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                            Toast.makeText(this@PostFragment.context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                        }

                        rootView.findViewById<FloatingActionButton>(R.id.share_btn).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                context?.let { it.shareApp() }
                            }
                        })

                        rootView.findViewById<TextView>(R.id.description).text = resources.getString(R.string.post_description_content)
                        // FROM_HTML_MODE_LEGACY turns the <p> and <br> tags into line breaks, and
                        // the tab characters stay in the text.
                        rootView.findViewById<TextView>(R.id.description_next).text = HtmlCompat.fromHtml("<p>Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. Faites vous distinguer:</p>" +
                                "            \t• Liker (1 point)<br><br>" +
                                "        \t• Commenter (1 point)<br><br>" +
                                "        \t• Partager (3 points)<br>" +
                                "    <p><b>Ensemble pour un Togo meilleur</b></p>", HtmlCompat.FROM_HTML_MODE_LEGACY)

                        // GONE removes the swipe-refresh list from layout entirely while the
                        // countdown panel is shown.
                        rootView.findViewById<View>(R.id.include_view).visibility = View.VISIBLE
                        rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).visibility = View.GONE

                    } else {
                        // Each emission that reaches this branch registers userObserver again with
                        // the same owner.
                        loadData()
                        rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                        rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).visibility = View.VISIBLE
                    }
                } else {
                    loadData()
                    rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                    rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).visibility = View.VISIBLE
                }
            }
        })



        mSwipeRefreshLayout?.setColorSchemeResources(
            android.R.color.holo_blue_dark, android.R.color.holo_blue_dark
        )

        mSwipeRefreshLayout?.setOnRefreshListener {
            // A refresh that fires while no context is attached throws here instead of returning
            // false.
            val isNetAvailable: Boolean = context?.let { context ->
                context.isNetworkAvailable()
            } ?: throw NullPointerException()

            // A refresh needs both a network and a loaded user. Until userObserver has run, it
            // shows the connection toast even when the network is up.
            if (isNetAvailable && currentUser != null) {
                // Success and failure both stop the spinner. New rows reach the screen through the
                // paged query set up in setUpAdapter, not through this callback.
                postViewModel.fetchRecentPosts(currentUser?.userId!!).observe(object : RetrofitListener() {
                    override fun onSuccess() {
                        mSwipeRefreshLayout!!.isRefreshing = false
                    }

                    override fun onFailure() {
                        mSwipeRefreshLayout?.isRefreshing = false
                    }
                })
            } else {
                Toast.makeText(this@PostFragment.context, "Verifier votre connexion internet", Toast.LENGTH_SHORT).show()
                mSwipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    internal fun loadData() {
        // The fragment is the lifecycle owner, so the observer is dropped automatically when the
        // fragment is destroyed.
        userViewModel.findCurrentUser().observe(this, userObserver)
    }

    private fun setUpAdapter() {
        // set up recycler view
        adapter = PostAdapter(context!!, postViewModel, currentUser?.userId!!)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Each new PagedList from the database replaces the adapter's list, so fetched posts
        // appear without rebuilding the adapter. Rows bound while a list was being replaced asked
        // the old one to load them, so once the new list is in place it loads the rows on screen.
        postViewModel.findRecent(currentUser?.userId!!).observe(this, object : Observer<PagedList<PostData>> {
            override fun onChanged(t: PagedList<PostData>?) {
                // The callback passed to submitList runs only after the new list has been
                // committed to the adapter.
                adapter.submitList(t) {
                    recyclerView?.let { list ->
                        for (i in 0 until list.childCount) {
                            val position = list.getChildAdapterPosition(list.getChildAt(i))
                            if (t != null && position in 0 until t.size) t.loadAround(position)
                        }
                    }
                }
            }

        })
    }
}
