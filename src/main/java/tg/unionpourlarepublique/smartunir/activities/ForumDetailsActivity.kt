package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_forum_details.*

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.adapters.ForumMessageAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ForumViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ForumDetailsActivity : AppCompatActivity() {

    private lateinit var userViewModel: UserViewModel
    private lateinit var userObserver: Observer<User>

    private var currentUser: User? = null

    // declaring ForumMessageAdapter variable
    private lateinit var forumMessageAdapter: ForumMessageAdapter

    /**
     * Stays 0 when the launching intent has no ARG_FORUM_ID extra, and every lookup and request
     * then uses 0.
     */
    private var forumId = 0L

    // declaring ForumViewModel variable
    private lateinit var forumViewModel : ForumViewModel

    companion object {
        /**
         * Intent extra key for the forum's id, read as a Long in onCreate.
         */
        const val ARG_FORUM_ID = "forum-id"
    }


    /**
     * ===================================================================================================
     *
     * Fonction appelé lors de la création de l'activité (on appelle la vue XML contenant les données)
     *
     * =================================================================================================
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forum_details)

        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))

        toolbar.setNavigationOnClickListener {
            finish()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // specifying the viewModel
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)

        // specifying userViewModel
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        userObserver = Observer<User>{
                user ->
            this.currentUser = user

            if (currentUser != null){
                // set up the UI elements
                setUpUI()

                // setUpUI adds new observers and starts a server request on every call, so the
                // observer is removed after the first non-null user to keep that to one run.
                userViewModel.findCurrentUser().removeObserver(userObserver)
            }
        }

        // LiveData only delivers once the activity is at least started, which is after onCreate
        // returns, so forumId is already read from the intent when setUpUI first runs.
        var data: LiveData<User> = userViewModel.findCurrentUser()
        data.observe(this, userObserver)

         if (intent.hasExtra(ARG_FORUM_ID)){
            // hasExtra has just confirmed the key, so extras is non-null here.
            forumId = intent.extras!!.getLong(ARG_FORUM_ID)
        }

        // ** Do something when clicking on send message button
        send_message_btn.setOnClickListener{
            // Empty or whitespace-only text is rejected before any dialog or request is started.
            if (message_content.text.isNullOrBlank()){
                message_content.error = "Veuillez remplir ce camp"
                return@setOnClickListener
            }
            else{
                // Clears an error left by an earlier blank attempt.
                message_content.error = null
                sendMessage()
            }
        }

    }


    // declaring method to send message on server
    fun sendMessage(){
        // declaring the not cancelable sweet dialog while message is sending
        var pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.progressHelper.barColor = Color.parseColor("#434449")
        pDialog.titleText = getString(R.string.wait)
        // The dialog cannot be dismissed by the user; only the success or failure callback closes
        // it.
        pDialog.setCancelable(false)
        pDialog.show()

        // toggle progress bar
        toggleProgressBar()

        // Send the message to the server
        forumViewModel.sendForumMessage(currentUser?.userId!!, forumId, message_content.text.toString()).observe(object : RetrofitListener(){
            // The input is cleared only on success, so a failed or refused send keeps the text.
            override fun onSuccess(responseStatus: Int, message: String) {
                // dismiss the progress dialog
                pDialog.dismissWithAnimation()

               // dismiss the progress bar
                toggleProgressBar()

                // clear the editText
                if (responseStatus == 200) message_content.setText(null)

                // Let the user know about the outcome of the operation.
                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
            }

            // Each failure opens a new error dialog; Retry calls sendMessage again, which reads
            // the current contents of message_content.
            override fun onFailure() {
                // dismiss the progress dialog
                pDialog.dismissWithAnimation()

                // dismiss the progress bar
                toggleProgressBar()

                // show not connected dialog in case there is no internet connexion
                var alertDialog = SweetAlertDialog(this@ForumDetailsActivity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.internet_not_available))
                .setConfirmText(getString(R.string.retry))
                .setConfirmClickListener { sDialog ->
                    //dismiss the dialog
                    sDialog.dismissWithAnimation()
                    // retry sending the message
                    sendMessage()
                }

                .setCancelText(getString(R.string.cancel_button))
                .setCancelClickListener { sDialog ->
                    // dismiss the dialog
                    sDialog.dismissWithAnimation()
                }
                // Not cancelable, so the user has to pick Retry or Cancel.
                alertDialog.setCancelable(false)
                alertDialog.show()
            }


        })
    }

    /**
     * ===============================================================================================================
     *
     * Fonction permettant de connecter l'adapter à la liste qui contiendra les data et fait des requêtes de manière
     * asynchrone pour recupérer les publications sur le serveur et l'insérer dans la base de donnée local de l'application.
     * Connecte l'adaptateur à la vue recycler view et obtient un objet viewModel
     *
     * ===============================================================================================================
     */

    private fun setUpUI() {

        // receiving the informations for the details
        var data: LiveData<Forum> = forumViewModel.findOneById(forumId)
        data.observe(this@ForumDetailsActivity, Observer<Forum> {
            forum->
            // Setting up the UI with data
            // set up image
            Glide.with(this@ForumDetailsActivity.applicationContext).load(forum.forumImage).into(forum_image)
            // set up the title of forum
            forum_title.text = forum.forumTitle
            // set up the description
            forum_description.text = forum.forumDescription
            // set up the created_at
            forum_created_at.text = forum.forumCreatedAtForDisplay

            // Another user's forum shows the author names stored on the forum and hides both icons
            // and the status; the current user's own forum shows their profile names, the blue
            // icon and the approval status.
            if (forum.forumUserId != this.currentUser?.userId){
                // for the user name
                user_name.text = forum.forumUserName
                // for the user pseudo
                user_pseudo.text = forum.forumUserPseudo
                // hide the blueIcon
                checked_blue_imageView.visibility = View.GONE
                // hide the greenIcon and the forum status
                checked_green_imageView.visibility = View.GONE
                forum_status.visibility = View.GONE
            }
            else{
                // for the user name
                user_name.text = (this.currentUser?.userFirstName + " " + this.currentUser?.userLastName)
                // for the user pseudo
                user_pseudo.text = this.currentUser?.userPseudo

                // show blueIcon
                checked_blue_imageView.visibility = View.VISIBLE
                // hide checked_green_imageView
                checked_green_imageView.visibility = View.GONE

                // check if forum is approved
                forum_status.visibility = View.VISIBLE


                // A null forumIsApproved, like any value other than 0, takes the "approved" text
                // here, while the input and message list below are shown only when it equals 1.
                forum_status.text = when {
                    forum.forumIsApproved != null && forum.forumIsApproved == 0 -> { // forum is not approved
                        "Forum en attente d'être approuvé"

                    }
                    else -> { // forum already approved
                        "Forum appouvé le " + forum.forumApprovedAtForDisplay
                    }
                }
            }

            // Runs after the ownership branch, so for a private forum the green icon always
            // replaces the blue one, even on the user's own forum.
            if (forum.forumType == "private"){
                checked_blue_imageView.visibility = View.GONE
                // show checked_green ImageView to let the user know that he is looking at private forum
                checked_green_imageView.visibility = View.VISIBLE
            }

            // change the visibility of the message_content, send_message_btn and forumMessage
            if (forum.forumIsApproved == 1){ // check if forum is approved

                // msg content
                message_content.visibility = View.VISIBLE
                // btn send message
                send_message_btn.visibility = View.VISIBLE
                // forum Message RecyclerView
                forum_messages_recycleView.visibility = View.VISIBLE
                // hid the textView no_forum
                forum_not_approved_textView.visibility = View.GONE
            }
            else{ // forum not approved

                // msg content
                message_content.visibility = View.GONE
                // btn send message
                send_message_btn.visibility = View.GONE
                // forum Message RecyclerView
                forum_messages_recycleView.visibility = View.GONE
                // show the textView no_forum
                forum_not_approved_textView.visibility = View.VISIBLE
            }

        })

        // Creating an instance of ForumMessageAdapter and passing the context to it
        forumMessageAdapter = ForumMessageAdapter(this@ForumDetailsActivity.applicationContext, currentUser!!)

        // we want to add the adapter to our RecyclerView in order to show the list
        forum_messages_recycleView.adapter = forumMessageAdapter

        // specify the LinearLayoutManger to position and measure the items while virtualizing the list
        forum_messages_recycleView.layoutManager = LinearLayoutManager(this@ForumDetailsActivity.applicationContext)

        // if the size of views will not change as the data changes
        forum_messages_recycleView.setHasFixedSize(true)

        //** Load forum's messages from the local database and update the UI accordingly whenever the database content change


        forumViewModel.findForumMessagesForForum(forumId).observe(
            this@ForumDetailsActivity, Observer<List<ForumMessage>>{
            // The adapter receives the whole list again on every database change for this forum.
            forumMessageAdapter.updateAdapter(it)
        })

        // then also send a request to the server to check if there are new forum messages

        // show progress bar
        toggleProgressBar()

        // request for getting forum and its associated messages if any with server
        forumViewModel.fetchForumMessages(currentUser?.userId!!,forumId).observe(object : RetrofitListener(){
            // This one call hides the bar shown by the toggle just before the request.
            override fun onSuccess() {
                // Hide progress bar
                toggleProgressBar()
            }

            override fun onFailure() {
                // Hide progress bar
                toggleProgressBar()
            }
        })

    }


    /**
     * Fonction permettant de montrer ou cacher la progress bar suivant son état
     */
    fun toggleProgressBar(){
        // make the progress bar indeterminate
        progressBar.isIndeterminate = true

        // Toggle progress bar visibility
        if (progressBar.visibility == View.GONE){
            // The bar has no shown/hidden flag of its own; its state is just the last toggle, so
            // every call that shows it needs exactly one matching call that hides it.
            progressBar.visibility = View.VISIBLE
        }
        else{
            progressBar.visibility = View.GONE
        }
    }

}
