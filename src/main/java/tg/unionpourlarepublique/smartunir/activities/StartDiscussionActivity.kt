/*
 * Lets the user pick a recipient group and a recipient from two linked spinners, write a subject
 * and a message of up to 480 counted characters, and send it through
 * DiscussionViewModel.startDiscussion. Room data reaches the screen through LiveData: the group
 * list fills the first spinner. Choosing a group refills the second spinner, and choosing a
 * recipient sets recipientId. Sending shows a progress dialog and then a result or retry dialog. A
 * send needs currentUser to have been emitted first, and the recipient listener needs a group to
 * have been chosen before it.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Recipient
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupWithRecipients
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.DiscussionViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class StartDiscussionActivity : AppCompatActivity() {

    /**
     * Progress dialog built anew on every storeMessage call; the network callbacks dismiss
     * whichever one was created last.
     */
    var pDialog: SweetAlertDialog? = null

    private lateinit var parameterViewModel: ParameterViewModel
    private lateinit var discussionViewModel: DiscussionViewModel
    private lateinit var userViewModel: UserViewModel
    /**
     * Set by the user observers; storeMessage dereferences it and its userId with !!, so sending
     * before the user is emitted throws.
     */
    private var currentUser: User? = null
    private lateinit var userObserver: Observer<User>


    private var recipientGroupSpinner: Spinner? = null
    private var recipientSpinner: Spinner? = null

    private var subject: EditText? = null
    private var yourMessage: EditText? = null
    private var counter: TextView? = null

    /**
     * Both name lists keep the order of the observed lists, which lets spinner positions double as
     * indexes into the view-model data.
     */
    private var recipientGroupsTab: List<String> = listOf()
    private var recipientTab: List<String> = listOf()

    private lateinit var recipientGroupAdapter: ArrayAdapter<String>
    private lateinit var recipientAdapter: ArrayAdapter<String>

    /**
     * Stays 0 until a recipient is selected and is reset to 0 on each group change; storeMessage
     * sends whatever value it holds.
     */
    private var recipientId:Long = 0

    /**
     * Written by the group spinner listener and read by the recipient spinner listener. The
     * recipient spinner only gets an adapter from that group listener, so this is set before it is
     * read.
     */
    private lateinit var selectedRecipientGroup:RecipientGroup



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_discussion)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The !! relies on the toolbar having just been installed as the support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        recipientGroupSpinner = findViewById(R.id.spinner_for)
        recipientSpinner = findViewById(R.id.spinner_name)

        subject = findViewById(R.id.subject)
        yourMessage = findViewById(R.id.yourMessage)

        counter = findViewById(R.id.description_caracter_count)

        parameterViewModel = ViewModelProvider(this).get(ParameterViewModel::class.java)
        discussionViewModel = ViewModelProvider(this).get(DiscussionViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        //update user, then stop observing once it is known
        userObserver = Observer { user ->
            currentUser = user
            // The removal works from inside the lambda because userObserver is assigned before
            // observe is called; a null emission keeps it attached.
            if (currentUser != null) {
                userViewModel.findCurrentUser().removeObserver(userObserver)
            }
        }
        userViewModel.findCurrentUser().observe(this, userObserver)

        //update recipient group
        parameterViewModel.findAllRecipientGroupWithRecipients().observe(this, Observer { recipientGroups ->
            if (recipientGroups.isNotEmpty())
                // An empty emission is ignored, so the spinner keeps its previous adapter instead
                // of being cleared.
                updateRecipientGroup(recipientGroups)
        })

        //get current user
        userViewModel.findCurrentUser().observe(this, Observer { user ->
            currentUser = user
        })





        // The counter reads "length/480"; for example, 12 typed characters show "12/480".
        counter!!.text = "0/480"
        yourMessage!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Length is taken from the EditText, not from s. Only a length of exactly 480
                // turns the counter red and shows the toast; 479 or any other value shows yellow.
                val cmt: Int = yourMessage!!.text.toString().length
                counter!!.text = "$cmt/480"
                if (cmt == 480) {
                    counter!!.setTextColor(Color.RED)
                    Toast.makeText(this@StartDiscussionActivity, "Text maximum atteind", Toast.LENGTH_SHORT).show()
                } else
                    counter!!.setTextColor(Color.YELLOW)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })



        findViewById<Button>(R.id.send_btn).setOnClickListener {
            // Both fields only need to be non-empty, so text made only of spaces passes;
            // recipientId is not checked here and can still be 0.
            if(subject!!.text.toString().isNotEmpty() && yourMessage!!.text.toString().isNotEmpty())
                storeMessage(subject!!.text.toString(),yourMessage!!.text.toString())
            else Toast.makeText(this, "Erreur !", Toast.LENGTH_SHORT).show()
        }

        findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            // Only the text is cleared; the spinner selections and recipientId stay as they were.
            subject!!.setText("")
            yourMessage!!.setText("")
        }


        recipientGroupSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Spinner positions index straight into the observed list because
                // updateRecipientGroup builds the names in the same order. Choosing a group also
                // rebuilds the recipient spinner from that group's recipients; no recipient of
                // another group stays chosen.
                selectedRecipientGroup = parameterViewModel.findAllRecipientGroupWithRecipients().value?.get(position)?.recipientGroup!!
                recipientId = 0
                val recipients = parameterViewModel.findAllRecipientGroupWithRecipients().value?.get(position)?.recipients
                updateRecipient(recipients!!)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        recipientSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The group is found by id rather than by position, and the recipient is then
                // indexed by spinner position, which matches because updateRecipient mapped the
                // recipients in list order.
                recipientId = parameterViewModel.findAllRecipientGroupWithRecipients().value?.firstOrNull {
                    it.recipientGroup?.recipientGroupId == selectedRecipientGroup.recipientGroupId
                }?.recipients?.get(position)?.recipientId!!
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }


    /**
     * Builds a fresh adapter from the group names on every non-empty emission and replaces the
     * spinner's adapter.
     */
    private fun updateRecipientGroup(recipientGroups: List<RecipientGroupWithRecipients>){
        recipientGroupsTab = recipientGroups.map {
            // Throws if any group or its name is null.
            it.recipientGroup?.recipientGroupName!!
        }

        recipientGroupAdapter = ArrayAdapter(this, R.layout.item_spinner, recipientGroupsTab)
        recipientGroupAdapter.setDropDownViewResource(R.layout.item_spinner)
        recipientGroupSpinner!!.adapter=recipientGroupAdapter
    }

    /**
     * Rebuilds the recipient spinner for one group; a null recipientName throws.
     */
    fun updateRecipient(recipients: List<Recipient>){
        recipientTab = recipients.map {
            it.recipientName!!
        }

        recipientAdapter = ArrayAdapter(this, R.layout.item_spinner, recipientTab)
        recipientAdapter.setDropDownViewResource(R.layout.item_spinner)
        recipientSpinner!!.adapter=recipientAdapter
    }




    /**
     * The parameters shadow the EditText fields of the same names, so the retry path resends
     * exactly these strings even if the fields have changed since.
     */
    fun storeMessage(subject:String, message:String) {
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = getString(R.string.wait)
        pDialog!!.setCancelable(false)
        pDialog!!.show()

        // The request is observed through a RetrofitListener. onSuccess receives the HTTP status
        // and the server message; onFailure is the path the retry dialog handles.
        discussionViewModel.startDiscussion(
            currentUser!!.userId!!,
            recipientId,
            subject,
            message
        ).observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) {
                pDialog!!.dismissWithAnimation()
                // Status 200 shows the server message and closes the screen on confirm. Status 400
                // shows it as an error and also closes the screen on confirm. Any other status
                // only dismisses the progress dialog.
                when(responseStatus){
                    200 -> {
                        SweetAlertDialog(this@StartDiscussionActivity).setTitleText(getString(R.string.app_name))
                            .setContentText(message)
                            .setConfirmText("Ok")
                            .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation()
                                    finish()
                                }

                            })
                            .show()
                    }
                    400 -> {
                        SweetAlertDialog(this@StartDiscussionActivity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(message)
                            .setConfirmText("Ok")
                            .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation()
                                    finish()
                                }
                            })
                            .show()
                    }
                }
            }

            override fun onFailure() {
                pDialog!!.dismissWithAnimation()
                val alertDialog = SweetAlertDialog(this@StartDiscussionActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.internet_not_available))
                    .setConfirmText(getString(R.string.retry))
                    .setConfirmClickListener { sDialog ->
                        storeMessage(subject,message)
                        sDialog.dismissWithAnimation()
                    }
                    .setCancelText(getString(R.string.cancel_button))
                    .setCancelClickListener {
                        it.dismissWithAnimation()
                    }
                // Not cancelable, so the user must choose either Retry or Cancel; Cancel leaves
                // the screen open with the text still in place.
                alertDialog.setCancelable(false)
                alertDialog.show()
            }

        })

    }
}
