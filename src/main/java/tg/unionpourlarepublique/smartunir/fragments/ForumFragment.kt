/*
 * Shows either a countdown web page or the forum lists, chosen by a countdown parameter observed
 * from ParameterViewModel. When no countdown is running, loadData observes the current user, and
 * the first non-null user runs setUpAdapters. That method connects two RecyclerViews to forum
 * LiveData from ForumViewModel and starts a forum fetch while the host activity's progress bar is
 * shown. The "my forums" section and the submit button are shown only when the user's profile
 * equals "MEMBER_CONFIRMED". The host must be MainActivity, and onCreateView must run before
 * onActivityCreated because the later steps use rootView and userObserver.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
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
import tg.unionpourlarepublique.smartunir.activities.SubmitForumActivity
import tg.unionpourlarepublique.smartunir.adapters.ForumAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.utils.isNetworkAvailable
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ForumViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ForumFragment : Fragment() {
    private lateinit var fabSubmitForumBtn: FloatingActionButton
    /**
     * Set only by userObserver and null until the first user arrives; setUpAdapters relies on it
     * being non-null.
     */
    private var currentUser: User? = null
    /**
     * Both adapters are created in setUpAdapters, so they stay null until a user has been found.
     */
    private var currentUserForumAdapter: ForumAdapter? = null
    private var othersForumAdapter: ForumAdapter? = null

    private val forumViewModel: ForumViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val parameterViewModel: ParameterViewModel by viewModels()

    /**
     * Kept in a field so the very same instance can be passed to removeObserver; a lambda built
     * anew at that point would not match the registered one.
     */
    private lateinit var userObserver: Observer<User>

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_forum, container, false)

        // Null emissions are ignored and the observer keeps waiting; the first non-null user runs
        // setUpAdapters and then the observer unregisters itself, so the forum observers and the
        // fetch are not set up again on later user updates.
        userObserver = Observer { user ->
            currentUser = user
            if (currentUser != null) {
                setUpAdapters()
                userViewModel.findCurrentUser().removeObserver(userObserver)
            }
        }

        fabSubmitForumBtn = rootView.findViewById(R.id.fabAddForum)
        fabSubmitForumBtn.setOnClickListener {
            // Opens SubmitForumActivity 100 ms after the tap, posted on the main thread's Handler.
            Handler().postDelayed({
                startActivity(
                    Intent(context, SubmitForumActivity::class.java)
                )
            }, 100)
        }

        return rootView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val referent = activity as MainActivity
        // The fragment is the lifecycle owner, so every new countdown value re-runs this branch
        // and can switch the screen between the countdown page and the forum lists.
        parameterViewModel.findCountdownUntil().observe(this, Observer {countdown->
            // While the countdown is running, the countdown page replaces the forum content
            if (countdown != null && countdown.appParameterValue != null && countdown.notElapsed) {
                val webSettings =  rootView.findViewById<WebView>(R.id.webview).settings
                webSettings.javaScriptEnabled = true;
                // The client ends the loading state: a finished page hides the progress bar, and a
                // load error swaps the WebView for the error image and shows a toast.
                rootView.findViewById<WebView>(R.id.webview).webViewClient = object: WebViewClient(){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Uses the same class-name tag that was passed when the progress bar was
                        // shown before loadUrl.
                        referent.toggleProgressBar(this@ForumFragment::class.simpleName!!, visible = false)
                    }

                    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                        rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility =View.VISIBLE
                        rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                        Toast.makeText(context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                    }

                }
                // When offline, the page is not loaded and the progress bar is never shown. The
                // screen goes straight to the same error state that onReceivedError produces.
                if (context?.let { it.isNetworkAvailable() }!!) {
                    referent.toggleProgressBar(this@ForumFragment::class.simpleName!!)
                    rootView.findViewById<WebView>(R.id.webview).loadUrl("https://campaign.example/countdown")
                } else {
                    rootView.findViewById<ConstraintLayout>(R.id.error_image).visibility =View.VISIBLE
                    rootView.findViewById<WebView>(R.id.webview).visibility = View.INVISIBLE
                    Toast.makeText(context, "Erreur de connexion internet", Toast.LENGTH_LONG).show()
                }

                // The share button takes a null-safe path, so a tap after the fragment is detached
                // does nothing.
                rootView.findViewById<FloatingActionButton>(R.id.share_btn).setOnClickListener {
                    context?.let { it1 -> it1.shareApp() }
                }

                rootView.findViewById<TextView>(R.id.description).text = resources.getString(R.string.forum_description_content)
                rootView.findViewById<TextView>(R.id.description_next).text = Html.fromHtml("<p>Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. Faites vous distinguer:</p>            \t• Liker (1 point)<br><br>        \t• Commenter (1 point)<br><br>        \t• Partager (3 points)<br>    <p><b>Ensemble pour un Togo meilleur</b></p>")

                // In countdown mode, include_view holds the countdown content while the forum
                // layout is removed from layout and the submit button is hidden.
                rootView.findViewById<View>(R.id.include_view).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.content_layout).visibility = View.GONE
                rootView.findViewById<FloatingActionButton>(R.id.fabAddForum).hide()

            } else {
                // loadData registers userObserver again each time this branch runs. If the
                // observer had already removed itself, the next non-null user runs setUpAdapters
                // again and creates new adapters.
                loadData()
                rootView.findViewById<View>(R.id.include_view).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                rootView.findViewById<FloatingActionButton>(R.id.fabAddForum).show()
            }
        })

    }
    /**
     * Registers userObserver with the fragment as lifecycle owner. Registering the same observer
     * with the same owner a second time has no effect in LiveData.
     */
    fun loadData() {
        userViewModel.findCurrentUser().observe(this, userObserver)
    }

    /**
     * Requires a non-null currentUser, an attached context and a created view. It is called only
     * from userObserver.
     */
    private fun setUpAdapters() {
        val context = context!!

        currentUserForumAdapter = ForumAdapter(context, currentUser!!)
        requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).adapter = currentUserForumAdapter
        requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).setHasFixedSize(true)
        // For members who are not confirmed, the list is hidden and no data reaches the adapter.
        // For confirmed members, every list is passed on, and the empty text is shown when the
        // list is empty.
        forumViewModel.findCurrentUserForums(currentUser?.userId!!).observe(this, Observer {
            if (currentUser?.userProfile=="MEMBER_CONFIRMED") {
                requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).visibility = View.VISIBLE
                // An empty list also goes to the adapter, so no earlier forum stays beside the
                // empty message.
                currentUserForumAdapter?.updateAdapter(it)
                if (it.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.user_forum_empty_textView).visibility = View.GONE

                } else {
                    requireView().findViewById<TextView>(R.id.user_forum_empty_textView).visibility = View.VISIBLE
                }
            }else{
                requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).visibility = View.GONE
            }
        })

        // Unlike the list above, an empty list here is not passed to the adapter. The RecyclerView
        // is hidden instead, so any earlier items stay in the adapter but cannot be seen.
        othersForumAdapter = ForumAdapter(context, currentUser!!)
        requireView().findViewById<RecyclerView>(R.id.forums_recycleView).adapter = othersForumAdapter
        requireView().findViewById<RecyclerView>(R.id.forums_recycleView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.forums_recycleView).setHasFixedSize(true)
        forumViewModel.findOtherForums(currentUser?.userId!!).observe(this, Observer {
            if (it.isNotEmpty()) {
                othersForumAdapter?.updateAdapter(it)
                requireView().findViewById<TextView>(R.id.recent_forum_empty_textView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.forums_recycleView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.recent_forum_empty_textView).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.forums_recycleView).visibility = View.GONE
            }
        })
        // The progress bar is shown before the fetch and hidden in both onSuccess and onFailure,
        // so it cannot stay up after a failed request.
        val referent = activity as MainActivity
        referent.toggleProgressBar(this@ForumFragment::class.simpleName!!)
        forumViewModel.fetchForums(currentUser?.userId!!).observe(object : RetrofitListener() {
            override fun onSuccess() {
                referent.toggleProgressBar(this@ForumFragment::class.simpleName!!, visible = false)
            }

            override fun onFailure() {
                referent.toggleProgressBar(this@ForumFragment::class.simpleName!!, visible = false)
            }

        })
        // Sets the section's visibility once, at setup. After that the observer on the user's
        // forums also toggles the list as data arrives. For other profiles, the empty text and the
        // separator named _separator_line are hidden as well.
        if (currentUser?.userProfile=="MEMBER_CONFIRMED"){
            rootView.findViewById<FloatingActionButton>(R.id.fabAddForum).show()
            requireView().findViewById<TextView>(R.id.current_user_forums_TextView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.current_user_forums_separator_line).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).visibility = View.VISIBLE
        } else{
            rootView.findViewById<FloatingActionButton>(R.id.fabAddForum).hide()
            requireView().findViewById<TextView>(R.id.current_user_forums_TextView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.current_user_forums_separator_line).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.current_user_forum_recycleView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.user_forum_empty_textView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id._separator_line).visibility = View.GONE
        }
    }


}
