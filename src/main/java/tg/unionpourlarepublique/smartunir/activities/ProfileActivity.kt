/*
 * Shows the current user's profile under a toolbar with an up arrow, and lets the user start a web
 * log-out. onCreate observes the current user from UserViewModel. On each non-null User it fills
 * the name, phone, pseudo and counter views, and it rebinds the log-out button with that user's
 * token. A tap calls webLogOut, which shows a blocking progress dialog kept in pDialog. It then
 * observes RequestViewModel's log-out result and replaces the progress dialog with a success,
 * error or connectivity dialog.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import kotlinx.android.synthetic.main.activity_profile.*
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.RequestViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ProfileActivity : AppCompatActivity(){

    private val userViewModel: UserViewModel by viewModels()
    private val requestViewModel: RequestViewModel by viewModels()
    private val parameterViewModel: ParameterViewModel by viewModels()

    /**
     * Holds the progress dialog that webLogOut creates so its listener callbacks can dismiss it.
     * It stays null until the first tap.
     */
    private var pDialog: SweetAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))

        val actionBar = supportActionBar
        // The up arrow shown here is handled by onOptionsItemSelected, which routes
        // android.R.id.home to onBackPressed.
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        /*
        Load user data
         */
        userViewModel.findCurrentUser().observe(this, object : Observer<User> {
            override fun onChanged(user: User?) {
                println(user)
                if (user != null) {

                    // The text placement depends on whether a first name exists. With userLastName
                    // "L" and userFirstName "F", full_name shows "L F", phone_number the phone and
                    // pseudo the pseudo. With no first name, the phone moves up to full_name, the
                    // pseudo to phone_number, and the pseudo view is blank.
                    full_name.text =
                        if (user.userFirstName != null) user.userLastName + " " + user.userFirstName else user.userPhoneNumber.toString()
                    phone_number.text =
                        if (user.userFirstName != null) user.userPhoneNumber.toString() else user.userPseudo.toString()
                    pseudo.text =
                        if (user.userFirstName != null) user.userPseudo.toString() else ""

                    points_count.text = user.userPoints.toString()
                    likes_count.text = user.userLikesCount.toString()
                    comments_count.text = user.userCommentsCount.toString()
                    share_counts.text = user.userSharesCount.toString()
                    subscribes_count.text = user.userFollowingsCount.toString()
                    // The listener is replaced on every emission, so a tap uses the latest user's
                    // token. The token is asserted non-null, so a user without one throws on tap.
                    web_log_out.setOnClickListener { webLogOut(user.userToken!!) }
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun webLogOut(token: String) {
        // A new progress dialog is created on each call and made non-cancelable, so it stays on
        // screen until a callback dismisses it.
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        val pDialogCircle = pDialog!!.progressHelper
        pDialogCircle.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = getString(R.string.wait)
        pDialog!!.setCancelable(false)
        pDialog!!.show()

        requestViewModel.webLogOut(
            token
        ).observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) {
                pDialog!!.dismissWithAnimation()

                // Only statuses 200 and 400 open a result dialog. Any other status just closes the
                // progress dialog without telling the user anything.
                if (responseStatus == 200) {
                    SweetAlertDialog(this@ProfileActivity)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(message)
                        .setConfirmText("ok")
                        .setConfirmClickListener { sDialog -> sDialog.dismissWithAnimation() }
                        .show()
                } else if (responseStatus == 400) {
                    SweetAlertDialog(this@ProfileActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(message)
                        .setConfirmText("ok")
                        .setConfirmClickListener { sDialog -> sDialog.dismissWithAnimation() }
                        .show()
                }
            }

            // A failure is reported as missing internet. Both the retry and cancel buttons only
            // close the dialog; neither resends the request.
            override fun onFailure() {
                pDialog!!.dismissWithAnimation()
                val dialog: SweetAlertDialog = SweetAlertDialog(this@ProfileActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.internet_not_available))
                    .setConfirmText(getString(R.string.retry))
                    .setConfirmClickListener { sDialog ->
                        sDialog.dismissWithAnimation() }
                    .setCancelText(getString(R.string.cancel_button))
                    .setCancelClickListener { sDialog -> sDialog.dismissWithAnimation() }

                // Being non-cancelable forces the user to press one of the two buttons.
                dialog.setCancelable(false)
                dialog.show()
                }
            }
        )
    }


}
