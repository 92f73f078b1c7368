/*
 * Confirms a phone number with a code sent by SMS, then opens MainActivity. When the intent
 * carries PHONE_NUMBER, onCreate starts SMS user consent and registers smsVerificationReceiver,
 * which onDestroy unregisters under the same check. On success the receiver opens the consent
 * screen, and onActivityResult types the received text into the code field. Once the field holds
 * four characters, the text watcher calls sendVerificationCode. That method locks the screen,
 * posts the code through RequestViewModel, and either launches MainActivity or unlocks the screen
 * with an error or a retry dialog.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.ybq.android.spinkit.style.DoubleBounce
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.iid.FirebaseInstanceId

import cn.pedant.SweetAlert.SweetAlertDialog

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.utils.setFirstTimeLaunch
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.RequestViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ConfirmAccountActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any listener can fire, so sendVerificationCode and its callbacks may
     * use it without a check.
     */
    private lateinit var spinKitView: ProgressBar
    private var codeEdit: EditText? = null
    /**
     * Stays null when the intent has no PHONE_NUMBER extra; the `!!` uses in the resend listener
     * and in sendVerificationCode then throw.
     */
    private var phoneNumber: String? = null
    private var phone: TextView? = null
    private var requestViewModel: RequestViewModel? = null
    private var userViewModel: UserViewModel? = null

    companion object {
        const val ARG_MESSAGE = "ARG_MESSAGE"
        /**
         * Base delay in milliseconds: 200 before the 400 branch unlocks the screen, 300 (200 +
         * 100) before MainActivity opens, and 200 before the spinner hides after a failure.
         */
        const val DELAY_MILLIS: Long = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_account)

        requestViewModel = ViewModelProvider(this).get(RequestViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        codeEdit = findViewById(R.id.verification_code)
        codeEdit?.requestFocus()
        phone = findViewById(R.id.verification_phone_number)
        spinKitView = findViewById(R.id.spin_kit)
        spinKitView.indeterminateDrawable = DoubleBounce()
        if (intent.hasExtra("PHONE_NUMBER")) {
            phoneNumber = intent.extras?.getString("PHONE_NUMBER")
            phone?.text = phoneNumber

            // waiting for SMS to be verified
            val client = SmsRetriever.getClient(applicationContext)
            // The argument limits consent to messages from that sender.
            client.startSmsUserConsent("Smart-UNIR")

            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Passing SEND_PERMISSION means only senders holding that permission can deliver
            // SMS_RETRIEVED_ACTION to the receiver.
            registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }

        // Shows ARG_MESSAGE when it is given.
        if (intent.hasExtra(ARG_MESSAGE)) {
            val messageWaitingInternet = intent.extras?.getString(ARG_MESSAGE)
            findViewById<TextView>(R.id.verification_description).text = messageWaitingInternet
        }

        // Resending asks for a new code as registration did: the same number, with this
        // install's push token. The description then shows the server's message.
        findViewById<Button>(R.id.resend_verification_code).setOnClickListener {
            // The push token arrives asynchronously, so the request is only made inside the
            // success listener; if the token lookup fails, nothing is sent.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
                ViewModelProvider(this).get(ParameterViewModel::class.java)
                    .identification(phoneNumber!!, result.token, AppVersionObserver.APP_VERSION, Build.VERSION.RELEASE)
                    .observe(object : RetrofitListener() {
                        override fun onSuccess(responseStatus: Int, message: String) {
                            findViewById<TextView>(R.id.verification_description).text = message
                        }
                    })
            }
        }

        /*
            Check code
         */
        codeEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field rather than `s` and checks for exactly four characters. A fifth
                // character does not send, but deleting back to four sends again. For example,
                // typing "1234" sends 350 ms after the fourth digit.
                if (codeEdit?.text.toString().length == 4) {
                    Handler().postDelayed({
                        // The text is read again when the delayed block runs, so edits made within
                        // those 350 ms are what gets sent.
                        sendVerificationCode(codeEdit?.text.toString())
                    }, 350)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onDestroy() {
        // The receiver registered in onCreate goes with the screen.
        if (intent.hasExtra("PHONE_NUMBER")) unregisterReceiver(smsVerificationReceiver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent screen started by smsVerificationReceiver is handled here.
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val sms = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val delayMillis = 350L
                // The message is typed in three steps at 350, 700 and 1050 ms: first character,
                // first two characters, then the whole text. For "1234" the field shows "1", "12",
                // then "1234", and only the last step reaches four characters and sends.
                Handler().postDelayed({
                    codeEdit?.setText("${sms?.get(0)}")
                    Handler().postDelayed({
                        codeEdit?.setText(sms?.substring(0, 2).toString())
                        Handler().postDelayed({
                            // The whole message body goes into the field, so the watcher sends it
                            // only when the message is exactly four characters long.
                            codeEdit?.setText(sms)
                        }, delayMillis)
                    }, delayMillis)
                }, delayMillis)
            }
        }
    }

    private val smsVerificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (smsRetrieverStatus.statusCode) {
                    // Only SUCCESS is acted on; any other status, such as a timeout, is ignored.
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // The user's answer returns through onActivityResult under
                            // SMS_CONSENT_REQUEST.
                            startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Ties startActivityForResult in the receiver to the check in onActivityResult. It is only
     * read when a broadcast arrives, after construction has finished.
     */
    private val SMS_CONSENT_REQUEST = 2

    private fun sendVerificationCode(code: String) {
        // Hides resend, shows the spinner and disables the field, so no further code can be typed
        // while the request is in flight.
        findViewById<Button>(R.id.resend_verification_code).visibility = View.GONE
        spinKitView.visibility = View.VISIBLE
        codeEdit?.isEnabled = false
        requestViewModel?.sendVerificationCode(phoneNumber!!, code)?.observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) {
                // Only 200 and 400 are handled; any other status leaves the screen locked as set
                // above.
                when (responseStatus) {
                    200 -> {
                        Handler().postDelayed({ launchMainActivity(message) }, DELAY_MILLIS + 100)
                    }

                    400 -> {
                        Handler().postDelayed({
                            spinKitView.visibility = View.GONE
                            findViewById<Button>(R.id.resend_verification_code).visibility = View.VISIBLE
                            codeEdit?.isEnabled = true
                            // The server's message is shown as the field's error before the shake
                            // animation plays.
                            codeEdit?.error = message
                            codeEdit?.requestFocus()
                            shakeCodeEdit()
                        }, DELAY_MILLIS)
                    }
                }
            }

            // Unlike the 400 branch, the resend button and the field come back at once, and only
            // the spinner waits DELAY_MILLIS.
            override fun onFailure() {
                val alertDialog = SweetAlertDialog(this@ConfirmAccountActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.internet_not_available))
                    .setConfirmText(getString(R.string.retry))
                    .setConfirmClickListener { dialog ->
                        sendVerificationCode(code)
                        dialog.dismissWithAnimation()
                    }
                    .setCancelText(getString(R.string.cancel_button))
                    .setCancelClickListener { dialog -> dialog.dismissWithAnimation() }
                // Not cancelable, so only the retry or cancel button closes the dialog.
                alertDialog.setCancelable(false)
                alertDialog.show()
                Handler().postDelayed({ spinKitView.visibility = View.GONE }, DELAY_MILLIS)
                findViewById<Button>(R.id.resend_verification_code).visibility = View.VISIBLE
                codeEdit?.isEnabled = true
            }
        })
    }

    private fun shakeCodeEdit() {
        // Shakes the code field for 800 ms to draw attention to the error.
        YoYo.with(Techniques.Shake).duration(800).playOn(codeEdit)
    }

    private fun launchMainActivity(message: String) {
        // The server's success message travels to MainActivity as the WELCOME_MESSAGE extra.
        startActivity(Intent(this, MainActivity::class.java).putExtra("WELCOME_MESSAGE", message))
        setFirstTimeLaunch()
        // Finishing removes this screen, so Back from MainActivity does not return to code entry.
        finish()
    }
}
