/*
 * Runs a phone-number registration screen: a country spinner is filled from the country list that
 * ParameterViewModel exposes as LiveData, and fetchParameters loads the parameters from the
 * network when that list is empty. When the user confirms the number, validate joins the selected
 * country code and the typed digits into fullNumber. A Firebase instance token is then requested,
 * and identification sends the number, token, app version and OS release. While each request runs,
 * the button is hidden, the progress view is shown and the inputs are disabled; results undo this
 * after DELAY_MILLIS.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.ybq.android.spinkit.style.DoubleBounce
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import cn.pedant.SweetAlert.SweetAlertDialog

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Country
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel

class RegistrationActivity : AppCompatActivity() {
    /**
     * Spinner labels, built in the same order as the observed country list, so a spinner position
     * also indexes that list.
     */
    private var countryTab = listOf<String>()
    private var parameterViewModel: ParameterViewModel? = null
    private var spinnerArrayAdapter: ArrayAdapter<String>? = null
    internal var countriesSpinner: Spinner? = null
    internal var phoneNumber: EditText? = null
    /**
     * Assigned only in validate; the confirmation dialog, and then the token callback that reads
     * it, only appear after validate returns true.
     */
    lateinit var fullNumber: String
    /**
     * Filled by the spinner's selection listener from the country at the chosen position.
     */
    var codeSelected: String? = null
    lateinit var spinKitView: ProgressBar

    companion object {
        /**
         * Milliseconds to wait before a request result changes the loading views.
         */
        const val DELAY_MILLIS = 200L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        // Initialiser les animations
        YoYo.with(Techniques.Bounce)
            .duration(1500)
            .repeat(3)
            .playOn(findViewById<TextView>(R.id.bienvenue))


        // Initialiser le ViewModel
        parameterViewModel = ViewModelProvider(this).get(ParameterViewModel::class.java)

        // Initialiser les éléments de vue
        phoneNumber = findViewById(R.id.registration_phone_number)
        countriesSpinner = findViewById(R.id.registration_countries_list)
        spinKitView = findViewById(R.id.spin_kit)
        // Sets the indeterminate animation; the request methods only toggle this view's
        // visibility.
        spinKitView.indeterminateDrawable = DoubleBounce()

        // Observer les pays et mettre à jour le spinner
        parameterViewModel?.findCountries()?.observe(this, object : Observer<List<Country>> {
            // An empty list starts fetchParameters, but the spinner is still rebuilt with the
            // empty list at once.
            override fun onChanged(countries: List<Country>) {
                if (countries.isEmpty())
                    fetchParameters()
                updateSpinner(countries)
            }
        })

        // Gérer la sélection du pays
        countriesSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View?,
                position: Int,
                l: Long
            ) {
                // The position indexes the LiveData's current value, which matches the adapter
                // because updateSpinner builds countryTab from the same list in the same order;
                // the !! throws if the value is null.
                codeSelected = parameterViewModel?.findCountries()?.value!![position].countryCode
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        // Gérer le clic sur le bouton de validation
        findViewById<Button>(R.id.registration_valid_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // validate also sets fullNumber, which the positive button's token callback passes
                // on.
                if (validate()) {
                    val alertDialog = AlertDialog.Builder(this@RegistrationActivity)
                    // The dialog shows the code and the digits separated by a space, but
                    // fullNumber joins them with no space.
                    alertDialog.setMessage("Nous allons vérifier le numéro de télephone: " + "\n" + "\n" + "$codeSelected ${phoneNumber?.text}" + "\n" + "\n" + "Est-il correct, ou vous voulez modifier le numéro de télephone ?")
                    alertDialog.setNegativeButton("Modifier", object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            // Closes the dialog only, so the user can edit the number and press
                            // the button again.
                            dialogInterface.cancel()
                        }
                    })
                    alertDialog.setPositiveButton("Oui", object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.cancel()
                            // A token is requested only after the user confirms. identification
                            // runs only on success; a failure is told to the user.
                            val firebaseInstanceId = FirebaseInstanceId.getInstance()
                            // The token arrives asynchronously, and identification runs inside
                            // this callback.
                            firebaseInstanceId.instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                                override fun onSuccess(result: InstanceIdResult) {
                                    identification(fullNumber, result.token)
                                }
                            }).addOnFailureListener {
                                // Token failure happens before identification, so the inputs and
                                // button were never disabled and need no restoring.
                                SweetAlertDialog(this@RegistrationActivity, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.internet_not_available)).show()
                            }
                        }
                    })
                    val alert = alertDialog.create()
                    alert.show()
                }
            }
        })
    }

    /**
     * Puts the screen into its loading state, then observes the ViewModel's identification request
     * through a RetrofitListener. The phoneNumber parameter is the full number and shadows the
     * EditText field, so this@RegistrationActivity is needed to reach the field.
     */
    internal fun identification(phoneNumber: String, token: String) {
        findViewById<Button>(R.id.registration_valid_btn).visibility = View.GONE
        spinKitView.visibility = View.VISIBLE
        this.phoneNumber?.isEnabled = false
        countriesSpinner?.isEnabled = false
        parameterViewModel?.identification(phoneNumber, token, AppVersionObserver.APP_VERSION, Build.VERSION.RELEASE)?.observe(object : RetrofitListener() {
            override fun onFailure() {
                // Retry calls identification again with the same number and token, which
                // re-applies the loading state; cancel only closes the dialog.
                SweetAlertDialog(this@RegistrationActivity, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.internet_not_available)).setConfirmText(getString(R.string.retry)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        identification(phoneNumber, token)
                        sweetAlertDialog.dismissWithAnimation()
                    }
                }).setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation()
                    }
                }).show()
                // After the delay the controls are re-enabled, whether or not the user has chosen
                // retry yet.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        spinKitView.visibility = View.GONE
                        findViewById<Button>(R.id.registration_valid_btn).visibility = View.VISIBLE
                        this@RegistrationActivity.phoneNumber?.isEnabled = true
                        countriesSpinner?.isEnabled = true}
                }, DELAY_MILLIS)
            }

            // Only status 200 and status 400 change the screen; for any other status the loading
            // state stays as it is.
            override fun onSuccess(status: Int, message: String) {
                if (status == 200) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            spinKitView.visibility = View.GONE
                            // Passes the full number, not the field text, together with the server
                            // message, and finish removes this screen from the back stack.
                            val intent = Intent(this@RegistrationActivity, ConfirmAccountActivity::class.java).putExtra("PHONE_NUMBER", phoneNumber).putExtra("ARG_MESSAGE", message)
                            startActivity(intent)
                            finish()
                        }
                    }, DELAY_MILLIS)
                }
                // A rejected number puts the server's message on the field as its error and shakes
                // the field.
                if (status == 400) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            spinKitView.visibility = View.GONE
                            findViewById<Button>(R.id.registration_valid_btn).visibility = View.VISIBLE
                            countriesSpinner?.isEnabled = true
                            this@RegistrationActivity.phoneNumber?.isEnabled = true
                            this@RegistrationActivity.phoneNumber?.error = message
                            this@RegistrationActivity.phoneNumber?.requestFocus()
                            shakePhoneNumberView()
                        }
                    }, DELAY_MILLIS)
                }
            }
        })
    }

    /**
     * Loads parameters with the same loading state as identification. On failure, a dialog that
     * cannot be dismissed offers retry, which repeats this whole method, or cancel.
     */
    internal fun fetchParameters() {
        findViewById<Button>(R.id.registration_valid_btn).visibility = View.GONE
        spinKitView.visibility = View.VISIBLE
        phoneNumber?.isEnabled = false
        countriesSpinner?.isEnabled = false
        parameterViewModel?.fetchParameter()?.observe(object : RetrofitListener() {
            override fun onFailure() {
                val dialog = SweetAlertDialog(this@RegistrationActivity, SweetAlertDialog.ERROR_TYPE)
                dialog.setTitleText(getString(R.string.error))
                dialog.setContentText(getString(R.string.internet_not_available))
                dialog.setConfirmText(getString(R.string.retry))
                dialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        fetchParameters()
                        sweetAlertDialog.dismissWithAnimation()
                    }
                })
                dialog.setCancelText(getString(R.string.cancel_button))
                dialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        // Ends the whole process, because the screen cannot work without the
                        // parameters.
                        System.exit(0)
                    }
                })
                // Stops back presses and outside taps from closing the dialog, so the user must
                // choose retry or cancel.
                dialog.setCancelable(false)
                dialog.show()
                // Only the progress view is hidden here; the button and inputs stay disabled until
                // a later success.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        spinKitView.visibility = View.GONE
                    }
                }, DELAY_MILLIS)
            }

            override fun onSuccess() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        spinKitView.visibility = View.GONE
                    }
                }, DELAY_MILLIS)
                // The controls come back at once, while the progress view is hidden only after the
                // delay.
                findViewById<Button>(R.id.registration_valid_btn).visibility = View.VISIBLE
                phoneNumber?.isEnabled = true
                countriesSpinner?.isEnabled = true
            }
        })
    }

    /**
     * Checks only that the field is not empty. fullNumber is assigned before that check, so it is
     * set even when validation fails; for example, code "228" and text "90123456" give
     * "22890123456".
     */
    internal fun validate(): Boolean {
        val num = phoneNumber?.text.toString()
        fullNumber = codeSelected + num
        var valid = true
        if (num.isEmpty()) {
            phoneNumber?.error = getString(R.string.incorrect_phone_number)
            shakePhoneNumberView()
            valid = false
        } else {
            phoneNumber?.error = null
        }
        return valid
    }

    internal fun shakePhoneNumberView() {
        // Runs an 800 ms shake on the phone field; validate and the status 400 branch both use it.
        YoYo.with(Techniques.Shake).duration(800).playOn(phoneNumber)
    }

    private fun updateSpinner(countries: List<Country>) {
        // A country without a name makes the whole update throw, so every country must have a
        // non-null name.
        countryTab = countries.map { it.countryName ?: throw NullPointerException() } // Gérer les valeurs nulles
        spinnerArrayAdapter = ArrayAdapter(this, R.layout.item_spinner, countryTab)
        spinnerArrayAdapter?.setDropDownViewResource(R.layout.item_spinner)
        countriesSpinner?.adapter = spinnerArrayAdapter
        // Defaults the selection to "Togo". The selection listener then sets codeSelected from the
        // country at that position.
        countriesSpinner?.setSelection(countryTab.indexOf("Togo"), true)
    }
}
