/*
 * Chooses between a countdown web page and the user's discussion list, depending on a countdown
 * parameter. onCreateView inflates the layout, binds the discussion RecyclerView to a
 * DiscussionAdapter fed by LiveData from DiscussionViewModel, and sets up the new-message button
 * and pull-to-refresh. onActivityCreated then observes the countdown parameter from
 * ParameterViewModel and switches visibility between the include_view block and the list. The host
 * must be MainActivity, whose progress bar is keyed by this fragment's simple class name when a
 * page load starts and when it finishes.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.activities.StartDiscussionActivity
import tg.unionpourlarepublique.smartunir.adapters.DiscussionAdapter
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.DiscussionViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel

class TellHimFrag : Fragment() {

    private val parameterViewModel: ParameterViewModel by viewModels()

    internal val discussionViewModel: DiscussionViewModel by viewModels()
    private lateinit var discussionsRecycleView: RecyclerView
    private lateinit var adapter: DiscussionAdapter
    private lateinit var rootView: View

    private lateinit var refresh: SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_tell_him, container, false)

        adapter = DiscussionAdapter()
        discussionsRecycleView = rootView.findViewById(R.id.discussions_recycleView)
        discussionsRecycleView.adapter = adapter
        discussionsRecycleView.layoutManager =
            LinearLayoutManager(context)

        // Each emission replaces the adapter's data. A null emission makes it!! throw a
        // NullPointerException. The owner is the fragment itself, not its view lifecycle.
        discussionViewModel.findAllDiscussionWithRecipient().observe(this) {
            adapter.updateAdapter(it!!)
        }

        rootView.findViewById<FloatingActionButton>(R.id.fabSendMessage).setOnClickListener {
            startActivity(Intent(context, StartDiscussionActivity::class.java))
        }

        refresh = rootView.findViewById(R.id.discussion_refresh)
        // removeObservers clears every observer this fragment registered on the LiveData returned
        // by that call, including the one from onCreateView. The replacement observer receives the
        // current value as soon as it becomes active, which ends the spinner. It then also clears
        // isRefreshing on every later update.
        refresh.setOnRefreshListener {
            // One observer at a time: the list is read again by the one observing it anew.
            discussionViewModel.findAllDiscussionWithRecipient().removeObservers(this)
            discussionViewModel.findAllDiscussionWithRecipient().observe(this) {
                adapter.updateAdapter(it!!)
                refresh.isRefreshing = false
            }
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This throws a ClassCastException if the fragment is hosted by any other activity. The
        // reference is captured for the WebView callbacks below.
        val mainActivity = activity as MainActivity
        parameterViewModel.findCountdownUntil().observe(this) {
            // Three outcomes are possible. A null parameter shows the list. A non-null value with
            // notElapsed true shows the countdown block. A parameter whose value is null, or whose
            // notElapsed is false, also shows the list.
            if (it != null) {
                if (it.appParameterValue != null && it.notElapsed) {
                    // Instanciation webView countDown
                    rootView.findViewById<WebView>(R.id.webview).apply {
                        val webSettings = settings
                        webSettings.javaScriptEnabled = true
                        // The client is installed before loadUrl runs, so the finish and error
                        // callbacks cover this load.
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // this@TellHimFrag gives the same class name as this::class below,
                                // so both calls name the same progress bar entry.
                                mainActivity.toggleProgressBar(this@TellHimFrag::class.simpleName!!, false)
                            }

                            // On a load error, the error image is shown, the WebView is hidden and
                            // a toast appears, the same as the offline branch below.
                            override fun onReceivedError(
                                view: WebView?,
                                errorCode: Int,
                                description: String?,
                                failingUrl: String?
                            ) {
                                super.onReceivedError(view, errorCode, description, failingUrl)
                                rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility =
                                    View.VISIBLE
                                rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                                Toast.makeText(
                                    context,
                                    "Erreur de connexion internet",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    // The !! throws if the fragment has no context, for example after it is
                    // detached. The page is requested only when the network check passes.
                    if (context?.let { ctx -> ctx.isNetworkAvailable() }!!) {

                        // Only the class name is passed here; onPageFinished passes false with the
                        // same name once loading ends.
                        mainActivity.toggleProgressBar(this::class.simpleName!!)
                        rootView.findViewById<WebView>(R.id.webview)
                            .loadUrl("https://campaign.example/countdown")
                    } else {
                        rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility = View.VISIBLE
                        rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                        Toast.makeText(
                            context,
                            "Erreur de connexion internet",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // Instanciation partage event
                    rootView.findViewById<FloatingActionButton>(R.id.share_btn)
                        .setOnClickListener {
                            // If the fragment is detached when the button is tapped, the context
                            // is null and nothing is shared.
                            context?.also { ctx ->
                                ctx.shareApp()
                            }
                        }

                    //Instanciation champs de description
                    rootView.findViewById<TextView>(R.id.description).text = resources.getString(R.string.tell_him_description_content)
                    rootView.findViewById<TextView>(R.id.description_next).text = "Vous pouvez m'ecrire, Je vous repondrez personnellement !"

                    // While the countdown runs, the include_view block replaces the list and the
                    // button that starts a discussion. Both else branches below undo this.
                    rootView.findViewById<View>(R.id.include_view).visibility =
                        View.VISIBLE
                    rootView.findViewById<RecyclerView>(R.id.discussions_recycleView).visibility  =
                        View.GONE
                    rootView.findViewById<FloatingActionButton>(R.id.fabSendMessage).hide()

                }else{
                    rootView.findViewById<View>(R.id.include_view).visibility =
                        View.GONE
                    rootView.findViewById<RecyclerView>(R.id.discussions_recycleView).visibility  =
                        View.VISIBLE
                    rootView.findViewById<FloatingActionButton>(R.id.fabSendMessage).show()
                }
            } else {
                rootView.findViewById<View>(R.id.include_view).visibility =
                    View.GONE
                rootView.findViewById<RecyclerView>(R.id.discussions_recycleView).visibility  =
                    View.VISIBLE
                rootView.findViewById<FloatingActionButton>(R.id.fabSendMessage).show()
            }
        }
    }


}
