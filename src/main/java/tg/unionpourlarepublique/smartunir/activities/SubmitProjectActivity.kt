/*
 * Lets a signed-in user submit a project with a title and a description, then shows how the
 * request turned out. onCreate sets up the toolbar, the two view models, a live character counter
 * and the submit button's checks. A valid form goes to submitProject, which shows a progress
 * dialog and sends the request through ProjectViewModel with a RetrofitListener. That listener's
 * callbacks dismiss the progress dialog and show a result dialog. The current user arrives through
 * an observer and is kept in a field, so a submit depends on that value having arrived first.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ProjectViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class SubmitProjectActivity : AppCompatActivity() {
    private var userViewModel: UserViewModel? = null
    private var projectViewModel: ProjectViewModel? = null
    /**
     * Set only by the observer on findCurrentUser in onCreate, and stays null until that observer
     * first fires; submitProject reads its userId with !!.
     */
    private var currentUser: User? = null

    /**
     * Holds the progress dialog of the latest submitProject call so that its callbacks can dismiss
     * it; each new call, a retry included, replaces it.
     */
    internal var pDialog: SweetAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_project)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        projectViewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)

        // Updates currentUser each time the observed user changes, tied to this activity's
        // lifecycle.
        userViewModel!!.findCurrentUser().observe(this, Observer<User> { user -> currentUser = user })
        val character_count = findViewById<TextView>(R.id.project_description_character_count)
        // Sets the counter's starting text before any typing; the watcher below then keeps it
        // current.
        character_count.text = "0/480"

        findViewById<EditText>(R.id.project_description).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's whole current length instead of the callback's count argument,
                // so pasting or deleting a block still shows the total, e.g. 12 characters gives
                // "12/480".
                val count_int = findViewById<EditText>(R.id.project_description).text.toString().length

                findViewById<TextView>(R.id.project_description_character_count).text = count_int.toString() + "/480"

                // Only a length of exactly 480 turns the counter red and shows the toast; every
                // other length, 479 for example, sets it yellow.
                if (count_int == 480) {
                    (findViewById<TextView>(R.id.project_description_character_count)).setTextColor(Color.RED)
                    Toast.makeText(this@SubmitProjectActivity, "Text maximum atteind", Toast.LENGTH_SHORT).show()
                } else {
                    (findViewById<TextView>(R.id.project_description_character_count)).setTextColor(Color.YELLOW)
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        findViewById<Button>(R.id.add_project).setOnClickListener {
            // isBlank is true both for an empty title and for one of only whitespace; either case
            // focuses the field, shows the error and stops the click, while a valid title clears
            // any earlier error.
            if (findViewById<EditText>(R.id.project_title).text!!.isBlank() || findViewById<EditText>(R.id.project_title).text.length == 0) {
                findViewById<EditText>(R.id.project_title).requestFocus()
                findViewById<EditText>(R.id.project_title).error = "Veuillez remplire ce champ"
                return@setOnClickListener
            } else {
                findViewById<EditText>(R.id.project_title).error = null
            }

            // Reached only once the title is valid, so the two field errors show one at a time,
            // title first.
            if (findViewById<EditText>(R.id.project_description).text!!.isBlank() || findViewById<EditText>(R.id.project_description).text.length == 0) {
                findViewById<EditText>(R.id.project_description).requestFocus()
                findViewById<EditText>(R.id.project_description).error = "Veuillez remplire ce champ"
                return@setOnClickListener
            } else {
                findViewById<EditText>(R.id.project_description).error = null
            }


            // This button always sends an amount of 0; the title and description go as typed, with
            // no trimming.
            submitProject(findViewById<EditText>(R.id.project_title).text.toString(), 0, findViewById<EditText>(R.id.project_description).text.toString())
        }
    }

    internal fun submitProject(title: String, amount: Int, description: String) {

        // The progress dialog cannot be cancelled, so it stays up until one of the listener
        // callbacks below dismisses it.
        pDialog = SweetAlertDialog(this@SubmitProjectActivity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = getString(R.string.wait)
        pDialog!!.setCancelable(false)
        pDialog!!.show()
        // Needs currentUser and its userId to be set, since both are read with !!; the result
        // comes back through the listener's onSuccess or onFailure.
        projectViewModel!!.submitProject(currentUser!!.userId!!, title, amount, description)
                .observe(object : RetrofitListener() {
                    public override fun onSuccess(responseStatus: Int, message: String) {
                        super.onSuccess(responseStatus, message)
                        pDialog!!.dismissWithAnimation()

                        // 200 and 400 each show a dialog whose confirm button closes the activity.
                        // Any other status only dismisses the progress dialog and shows nothing,
                        // so the form stays open.
                        when (responseStatus) {
                            200 -> SweetAlertDialog(this@SubmitProjectActivity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(this@SubmitProjectActivity.getString(R.string.add_project))
                                    .setContentText(message)
                                    .setConfirmText("OK")
                                    .setConfirmClickListener { sweetAlertDialog ->
                                        sweetAlertDialog.dismissWithAnimation()
                                        finish()
                                    }
                                    .show()
                            400 -> SweetAlertDialog(this@SubmitProjectActivity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(this@SubmitProjectActivity.getString(R.string.error))
                                    .setContentText(message)
                                    .setConfirmText("OK")
                                    .setConfirmClickListener { sweetAlertDialog ->
                                        sweetAlertDialog.dismissWithAnimation()
                                        finish()
                                    }
                                    .show()
                        }
                    }

                    public override fun onFailure() {
                        super.onFailure()
                        pDialog!!.dismissWithAnimation()
                        // The confirm button retries by calling submitProject with the same title,
                        // amount and description, which shows a new progress dialog and sends a
                        // new request. The cancel button only closes this dialog and leaves the
                        // form as it was.
                        val dlgAlert = SweetAlertDialog(this@SubmitProjectActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(this@SubmitProjectActivity.getString(R.string.error))
                                .setContentText(this@SubmitProjectActivity.getString(R.string.internet_not_available))
                                .setConfirmText(this@SubmitProjectActivity.getString(R.string.retry))
                                .setConfirmClickListener { sweetAlertDialog ->
                                    submitProject(title, amount, description)
                                    sweetAlertDialog.dismissWithAnimation()
                                }
                                .setCancelText(this@SubmitProjectActivity.getString(R.string.cancel_button))
                                .setCancelClickListener { sDialog -> sDialog.dismissWithAnimation() }
                        // Because this dialog cannot be cancelled, the back key cannot dismiss it;
                        // the user has to choose retry or cancel.
                        dlgAlert.setCancelable(false)
                        dlgAlert.show()
                    }
                })
    }
}
