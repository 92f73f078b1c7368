/*
 * Collects a forum title, a public/private type and a description of up to 480 characters, then
 * sends them through ForumViewModel and reports the outcome in dialogs. onCreate wires the
 * toolbar, the view models, the type spinner, a live character counter and the submit/cancel
 * buttons. In parallel, an observer on UserViewModel.findCurrentUser() fills currentUser, which
 * submitForum later reads for the user id. Submitting validates the title first and then the
 * description, and calls submitForum only when both hold non-blank text. submitForum shows a
 * progress dialog that stays up until the RetrofitListener reports success or failure.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import kotlinx.android.synthetic.main.activity_submit_forum.*
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ForumViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

/**
 * Screen for creating a forum; it closes itself with finish() from the toolbar navigation, the
 * cancel button and the confirm button of the success dialog.
 */
class SubmitForumActivity : AppCompatActivity() {
    //declare ForumViewModel
    private lateinit var forumViewModel:ForumViewModel
    private lateinit var userViewModel:UserViewModel
    private lateinit var userObserver: Observer<User>
    /**
     * Stays null until the local user lookup emits a non-null User; submitForum reads its userId
     * when a submission starts.
     */
    private var currentUser: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_forum)
        //Setup the toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                R.color.vegas_blue
            )
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //instantiate view models
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)
        userViewModel= ViewModelProvider(this).get(UserViewModel::class.java)
        // we find the current user from the local storage
        userObserver=object : Observer<User> {
            // A null emission only stores null and keeps the observer attached, so the first
            // non-null user is kept and the observer then removes itself from the LiveData
            // returned by findCurrentUser().
            override fun onChanged(user: User?) {
                currentUser = user
                if (currentUser != null) //we have just found the current user,
                // which implies that we can now delete that observer which is useless for us now
                    userViewModel.findCurrentUser().removeObserver(this)
            }
        }
        userViewModel.findCurrentUser().observe(this,userObserver)
        // Keys are shown in the spinner and values are what get sent, e.g. choosing "Privé"
        // submits "private"; mapOf keeps insertion order, so "Public" is the first entry.
        val forumTypes = mapOf("Public" to "public", "Privé" to "private")
        val dataAdapter: ArrayAdapter<String> = ArrayAdapter(this,R.layout.item_spinner,forumTypes.keys.toTypedArray())
        dataAdapter.setDropDownViewResource(R.layout.item_spinner)
        forum_type.adapter=dataAdapter
        forum_description_character_count.text="0/480" //Initialisation of character count which is updated by watcher 'TextChangedListener' defined below
        //Add Character count to description badge (480 MAX)
        forum_description.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The count is read from the field rather than from the arguments, so typing the 480th
            // character shows "480/480" in red with a toast, while 479 shows in yellow.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val characterCount: Int = forum_description.text.toString().length
                forum_description_character_count.text =
                    "$characterCount/480"
                if (characterCount==480){
                    forum_description_character_count.setTextColor(Color.RED)
                    Toast.makeText(this@SubmitForumActivity, "Text maximum atteind", Toast.LENGTH_SHORT).show()
                }
                else
                    forum_description_character_count.setTextColor(Color.YELLOW)
            }
        })
        submit_btn.setOnClickListener {
            // Title is checked before description, so only the first empty field gets focus and an
            // error; each error is cleared once that field passes.
            if (forum_title.text.isBlank() or (forum_title.text.length == 0)){
                forum_title.requestFocus()
                forum_title.error = "Veuillez remplire ce champ"
                return@setOnClickListener
            }
            forum_title.error=null
            if (forum_description.text.isBlank() or (forum_description.text.length == 0)){
                forum_description.requestFocus()
                forum_description.error = "Veuillez remplire ce champ"
                return@setOnClickListener
            }
            forum_description.error=null
            val title= forum_title.text.toString()
            // The selected item is always one of the map's keys because the adapter was built from
            // forumTypes.keys, so the lookup finds a value.
            val type= forumTypes[forum_type.selectedItem]!!
            val description= forum_description.text.toString()
            submitForum(title,type,description)
        }
        cancel_btn.setOnClickListener { finish() }
    }

    /* Method responsible for submitting forum */
    fun submitForum(forumTitle:String,forumType:String,forumDescription:String) {
        // Non-cancelable so the user cannot dismiss it while the request runs; both listener
        // callbacks dismiss it before showing a result.
        val dialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        dialog.progressHelper.barColor=Color.parseColor("#434449")
        dialog.titleText = getString(R.string.wait)
        dialog.setCancelable(false)
        dialog.show()
        // Uses the userId of the user captured by userObserver; the returned object is then
        // observed with a RetrofitListener for the server result.
        var forumResponse = forumViewModel.submitForum(currentUser?.userId!!,
                forumTitle,
                forumType,
                forumDescription
            )
        forumResponse.observe(object :
            RetrofitListener() { //observing retrofit event as well as internet connection failures
            override fun onSuccess(responseStatus: Int, message: String) {
                super.onSuccess(responseStatus, message)
                dialog.dismissWithAnimation()
                // Only statuses 200 and 400 open a dialog; for any other status the progress
                // dialog is dismissed and nothing else is shown.
                if (responseStatus == 200)
                    SweetAlertDialog(this@SubmitForumActivity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.add_project))
                        .setContentText(
                            message
                        )
                        .setConfirmText("OK")
                        .setConfirmClickListener { sDialog ->
                            sDialog.dismissWithAnimation()
                            finish()
                        }
                        .show()
                else if (responseStatus == 400)
                    SweetAlertDialog(this@SubmitForumActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(message)
                        .setConfirmText("OK")
                        .setConfirmClickListener { sDialog ->
                            sDialog.dismissWithAnimation()
                        }
                        .show()
            }

            override fun onFailure() {
                super.onFailure()
                dialog.dismissWithAnimation()
                // Retry calls submitForum again with the same three values, which opens a new
                // progress dialog and a new request; cancel only closes this alert.
                val alertDialog =
                    SweetAlertDialog(this@SubmitForumActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(
                            getString(R.string.internet_not_available)
                        )
                        .setConfirmText(getString(R.string.retry))
                        .setConfirmClickListener { sDialog ->
                            submitForum(forumTitle, forumType, forumDescription)
                            sDialog.dismissWithAnimation()
                        }
                        .setCancelText(getString(R.string.cancel_button))
                        .setCancelClickListener { sDialog ->
                            sDialog.dismissWithAnimation()
                        }
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        })
    }

}
