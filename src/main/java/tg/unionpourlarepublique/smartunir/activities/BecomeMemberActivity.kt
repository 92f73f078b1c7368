/*
 * Collects a membership application (last and first name, birth date, prefecture, optional email)
 * and submits it for the current user. onCreate gets three view models, observes the current user
 * until one arrives, fills the prefecture spinner from observed prefecture data and wires a date
 * picker that writes the birth date field. The submit button runs validate, then becomeMember,
 * which shows a progress dialog and sends the request. On success the activity closes; on failure
 * the user can retry or cancel. becomeMember needs currentUser to be loaded before the button is
 * tapped.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.RequestViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class BecomeMemberActivity : AppCompatActivity() {
    private var lastName: EditText? = null
    private var firstName: EditText? = null
    private var prefecture: Spinner? = null
    private var currentUser: User? = null
    private var birthDay: EditText? = null
    /**
     * Holds the date the picker opens on; it starts at 1 January 1900 and keeps the last date the
     * user picked.
     */
    private var myCalendar: Calendar? = null
    private var onDateSetListener: DatePickerDialog.OnDateSetListener? = null
    private var userViewModel: UserViewModel? = null
    private var requestViewModel: RequestViewModel? = null
    private var userObserver: Observer<User>? = null
    private var adapter: ArrayAdapter<String>? = null
    private var prefectureTab: List<String> = emptyList()
    var pDialog: SweetAlertDialog? = null
    private var email: EditText? = null
    /**
     * Stays null until the spinner reports a selection, and is passed to the request as it is,
     * null included.
     */
    private var prefectureId: Long? = null
    private var parameterViewModel: ParameterViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_become_member)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        parameterViewModel = ViewModelProvider(this).get(ParameterViewModel::class.java)
        requestViewModel = ViewModelProvider(this).get(RequestViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userObserver = object : Observer<User> {
            override fun onChanged(user: User?) {
                currentUser = user
                // Stop observing once the current user has been loaded
                if (currentUser != null) {
                    // Null emissions leave the observer attached, so it keeps waiting until a real
                    // user arrives.
                    userViewModel!!.findCurrentUser().removeObserver(userObserver!!)
                }
            }
        }
        userViewModel!!.findCurrentUser().observe(this, userObserver!!)
        lastName = findViewById(R.id.user_last_name)
        firstName = findViewById(R.id.user_first_name)
        prefecture = findViewById(R.id.user_prefecture)
        birthDay = findViewById(R.id.user_birth_date)
        email = findViewById(R.id.user_email)
        parameterViewModel!!.findPrefectures().observe(this, object: Observer<List<Prefecture>> {
            override fun onChanged(prefectures: List<Prefecture>?) {
                // An empty list leaves the spinner as it was.
                if (!prefectures!!.isEmpty())
                    updateSpinner(prefectures)
            }
        })
        prefecture!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
                // The position indexes the live prefecture list because updateSpinner builds the
                // names from that list in the same order: position 2 gives the third Prefecture's
                // prefectureId.
                prefectureId = parameterViewModel?.findPrefectures()!!.value!![position].prefectureId
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
        myCalendar = Calendar.getInstance()
        // Calendar months start at 0, so (1900, 0, 1) is 1 January 1900.
        myCalendar?.set(1900, 0, 1)
        onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar?.set(Calendar.YEAR, year)
            // DatePicker months also start at 0, so the value is stored without adjustment.
            myCalendar?.set(Calendar.MONTH, month)
            myCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateLabel()
        }
        birthDay?.setOnClickListener {
            // The dialog opens on the current myCalendar date, so reopening it shows the last
            // chosen date.
            val datePickerDialog = DatePickerDialog(this, onDateSetListener,
                    myCalendar!!.get(Calendar.YEAR), myCalendar!!.get(Calendar.MONTH), myCalendar!!.get(Calendar.DAY_OF_MONTH))
            val minDate = Calendar.getInstance()
            minDate.set(1800, 0, 1)
            val maxDate = Calendar.getInstance()
            // Month 11 is December, so 31 December 2003 is the latest date that can be picked.
            maxDate.set(2003, 11, 31)
            datePickerDialog.datePicker.minDate = minDate.timeInMillis
            datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
            datePickerDialog.show()
        }
        findViewById<Button>(R.id.become_member_valid).setOnClickListener {
            if (validate()) {
                becomeMember()
            }
        }

    }

    private fun updateLabel() {
        // For example, 5 March 1990 becomes "05-03-1990". This text is what validate checks and
        // what the request sends.
        birthDay!!.setText(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar!!.time))
    }

    private fun updateSpinner(prefectures: List<Prefecture>) {
        // The names keep the list order, which the spinner's selection listener relies on.
        prefectureTab = prefectures.map{ it.prefectureName!! }
        adapter = ArrayAdapter(this, R.layout.item_spinner, prefectureTab)
        adapter!!.setDropDownViewResource(R.layout.item_spinner)
        prefecture!!.adapter = adapter
    }

    private fun validate(): Boolean {
        var valid = true
        val lastNameV = lastName!!.text.toString()
        val firstNameV = firstName!!.text.toString()
        val birthDateV = birthDay!!.text.toString()
        val emailV = email!!.text.toString()

        // Every check runs without returning early, so all bad fields show their error at once. A
        // one-letter name such as "A" fails.
        if (lastNameV.isEmpty() || lastNameV.length < 2) {
            lastName!!.error = getString(R.string.invalid_name)
            valid = false
        }
        if (firstNameV.isEmpty() || firstNameV.length < 2) {
            firstName!!.error = getString(R.string.invalid_name)
            valid = false
        }
        if (birthDateV.isEmpty()) {
            birthDay!!.error = getString(R.string.birth_date_invalid)
            valid = false
        }

        // Email is optional: an empty field passes, and so does a valid one, and in both cases any
        // old error is cleared.
        if (emailV.isNotEmpty() && !isEmailValid(emailV)) {
            email!!.error = getString(R.string.invalid_mail)
            valid = false
        } else {
            email!!.error = null
        }
        return valid
    }

    private fun isEmailValid(email: String): Boolean {
        val pattern = Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    fun becomeMember() {
        // Each call, retries included, builds a new progress dialog and replaces the field.
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.setTitleText(getString(R.string.wait))
        pDialog!!.setCancelable(false)
        pDialog!!.show()
        // Field values are read again at call time, so a retry sends whatever the form holds then.
        requestViewModel!!.becomeMember(currentUser!!.userPhoneNumber!!, firstName!!.text.toString(),
                lastName!!.text.toString(), birthDay!!.text.toString(), prefectureId, email!!.text.toString())
                .observe(object : RetrofitListener() {
                    override fun onSuccess(message: String) {
                        pDialog!!.dismissWithAnimation()
                        SweetAlertDialog(this@BecomeMemberActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.title_activity_become_member))
                                .setContentText(message)
                                .setConfirmText("ok")
                                .setConfirmClickListener { sDialog ->
                                    sDialog.dismissWithAnimation()
                                    // Closes the form only after the user confirms the success
                                    // message.
                                    finish()
                                }
                                .show()
                    }

                    override fun onFailure() {
                        pDialog!!.dismissWithAnimation()
                        val alertDialog = SweetAlertDialog(this@BecomeMemberActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText(getString(R.string.retry))
                                .setConfirmClickListener { sDialog ->
                                    becomeMember()
                                    // becomeMember has already shown a new progress dialog by the
                                    // time this error dialog is dismissed.
                                    sDialog.dismissWithAnimation()
                                }
                                .setCancelText(getString(R.string.cancel_button))
                                .setCancelClickListener { sDialog ->
                                    finish()
                                    sDialog.dismissWithAnimation()
                                }
                        // The dialog cannot be dismissed any other way, so the user must pick
                        // retry or cancel.
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                    }
                })
    }
}
