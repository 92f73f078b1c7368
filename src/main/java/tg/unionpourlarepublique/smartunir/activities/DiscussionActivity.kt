/*
 * Shows one discussion's messages and sends new ones. The discussion id, subject and recipient
 * name come from the launching intent. Messages stored locally are observed and pushed into the
 * adapter. Once the current user is known, a remote fetch runs while a progress bar is shown.
 * Sending checks that the field is not empty, shows a blocking progress dialog and then handles
 * the server status or a network failure, which offers a retry.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.adapters.DiscussionMessageAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.DiscussionViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class DiscussionActivity : AppCompatActivity() {
    /**
     * Registered on the current-user LiveData and removed after the first non-null user, so the
     * remote fetch runs only once per activity instance.
     */
    private lateinit var userObserver: Observer<User>
    private lateinit var discussionViewModel: DiscussionViewModel
    private lateinit var userViewModel: UserViewModel
    /**
     * Stays null until the user LiveData delivers one; the fetch and send paths both dereference
     * its userId with !!.
     */
    private var currentUser: User? = null
    /**
     * Set from the intent in onCreate, or -1 when the extra is missing.
     */
    private var discussionId: Long = 0
    private var pDialog: SweetAlertDialog? = null
    private lateinit var discussionMessageAdapter: DiscussionMessageAdapter
    private var messageEdt: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discussions)

        val toolbar = findViewById<Toolbar>(R.id.toolbar2)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        discussionViewModel = ViewModelProvider(this).get(
            DiscussionViewModel::class.java
        )
        userViewModel = ViewModelProvider(this).get(
            UserViewModel::class.java
        )

        // Null emissions are ignored, so the observer stays attached until a user is found.
        userObserver = Observer { user ->
            this.currentUser = user
            if (this.currentUser != null) {
                this.userViewModel.findCurrentUser().removeObserver(this.userObserver)

                // Shows the bar here; exactly one of the two callbacks below hides it again, which
                // keeps the toggle balanced.
                toggleProgressBar()

                discussionViewModel.fetchDiscussionMessages(this.currentUser?.userId!!, discussionId).observe(object : RetrofitListener() {
                    override fun onSuccess() {
                        toggleProgressBar()
                    }

                    override fun onFailure() {
                        toggleProgressBar()
                    }
                })
            }
        }

        // LiveData delivers only once the activity is started, after onCreate returns, so
        // discussionId read below is already set when the observer's fetch uses it.
        this.userViewModel.findCurrentUser().observe(this, userObserver)

        this.messageEdt = this.findViewById(R.id.message_edt)

        this.supportActionBar!!.title = intent.getStringExtra(ARG_RECIPIENT_NAME)
        this.supportActionBar!!.subtitle = intent.getStringExtra(ARG_SUBJECT)
        this.discussionId = intent.getLongExtra(ARG_DISCUSSION_ID, -1)

        this.discussionMessageAdapter = DiscussionMessageAdapter()

        val recyclerView = findViewById<RecyclerView>(R.id.messages_recycleView)
        recyclerView.adapter = discussionMessageAdapter
        findViewById<RecyclerView>(R.id.messages_recycleView).layoutManager = LinearLayoutManager(applicationContext)

        //Alimentation des discussions à partir de la base de données
        discussionViewModel.findMessagesForDiscussion(this.discussionId).observe(this, Observer<List<DiscussionMessage>> { messages -> discussionMessageAdapter.updateAdapter(messages) })

        val sendBtn = findViewById<ImageButton>(R.id.send_message_btn)
        sendBtn.setOnClickListener {
            // Only the empty string is rejected; a field with just spaces is still sent.
            if (this.messageEdt!!.text.toString().isNotEmpty()) {
                val message = this.messageEdt!!.text.toString()
                sendMessage(message)

                // Clears any error left over from an earlier empty attempt.
                this.messageEdt?.error = null
            } else {
                this.messageEdt?.requestFocus()
                this.messageEdt?.error = "Veuillez remplir ce champ."
            }
        }

        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Flips the bar between GONE and any other state, so it works only when calls come in
     * show/hide pairs. For example, GONE becomes VISIBLE when the fetch starts and GONE again in
     * its callback. An INVISIBLE bar would be set to GONE.
     */
    fun toggleProgressBar() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.isIndeterminate = true
        if (progressBar.visibility == View.GONE) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    /**
     * Requires currentUser to be loaded, because its userId is read with !! and throws if it is
     * still null.
     */
    private fun sendMessage(message: String) {

        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = getString(R.string.wait)
        // Non-cancelable, so the user cannot leave it open or send twice; both callbacks dismiss
        // it.
        pDialog!!.setCancelable(false)
        pDialog!!.show()
        discussionViewModel.sendMessage(this.currentUser?.userId!!, discussionId, message)
            .observe(object : RetrofitListener() {
                // This message parameter shadows the outer text and holds the server's reply.
                // Statuses other than 200 and 400 only dismiss the progress dialog.
                override fun onSuccess(responseStatus: Int, message: String) {
                    pDialog!!.dismissWithAnimation()
                    when (responseStatus) {
                        200 -> {
                            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                            // The input is cleared only on 200, so after a 400 the text stays for
                            // editing.
                            messageEdt?.setText(null)
                        }
                        400 -> {
                            SweetAlertDialog(this@DiscussionActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(message)
                                .setConfirmText("Ok")
                                .setConfirmClickListener { sweetAlertDialog ->
                                    sweetAlertDialog.dismissWithAnimation()
                                }
                                .show()

                        }
                    }
                }

                override fun onFailure() {

                    pDialog!!.dismissWithAnimation()
                    val alertDialog = SweetAlertDialog(
                        this@DiscussionActivity,
                        SweetAlertDialog.ERROR_TYPE
                    )
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.internet_not_available))
                        .setConfirmText(getString(R.string.retry))
                        .setConfirmClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismissWithAnimation()
                            // Here message refers to sendMessage's own parameter, so the retry
                            // resends the same text and shows a new progress dialog.
                            sendMessage(message)
                        }
                        .setCancelText(getString(R.string.cancel_button))
                        .setCancelClickListener { sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation() }
                    // Keeps the user from dismissing the dialog without choosing retry or cancel.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                }
            })
    }

    /**
     * Intent extra keys that callers must set when they start this activity.
     */
    companion object {
        const val ARG_DISCUSSION_ID = "DISCUSSION_ID"
        const val ARG_SUBJECT = "SUBJECT"
        const val ARG_RECIPIENT_NAME = "RECIPIENT_NAME"
    }
}
