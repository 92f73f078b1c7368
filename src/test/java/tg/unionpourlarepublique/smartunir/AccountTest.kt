/*
 * Runs the account flow under Robolectric against the server Api starts. It covers splash routing,
 * phone registration with its checks and its retry after a network failure, and code confirmation
 * with a right and a wrong code. Tests click real views, then assert on the started Intent, on
 * dialogs and field errors, or on rows Room stored.
 */
package tg.unionpourlarepublique.smartunir

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tg.unionpourlarepublique.smartunir.activities.ConfirmAccountActivity
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.activities.RegistrationActivity
import tg.unionpourlarepublique.smartunir.activities.SplashActivity
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.utils.setFirstTimeLaunch

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun startSendsAFirstLaunchToRegistrationAndALaterOneToTheMainScreen() {
        // No first-launch flag is set when the test begins, so the splash routes to registration.
        // After setFirstTimeLaunch, a second splash must route to the main screen.
        open(SplashActivity::class.java) {
            assertEquals(RegistrationActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
        }
        Api.app.setFirstTimeLaunch()
        open(SplashActivity::class.java) {
            assertEquals(MainActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
        }
    }

    /**
     * Validates the number, then presses the positive button of the latest AlertDialog; with none
     * open, the ?. calls skip that step.
     */
    private fun register(activity: RegistrationActivity, number: String) {
        activity.findViewById<EditText>(R.id.registration_phone_number).setText(number)
        activity.findViewById<Button>(R.id.registration_valid_btn).performClick()
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
    }

    @Test
    fun registrationIdentifiesTheNumberAndOpensConfirmation() {
        // Reading Api.stub first starts the server and sets smartunir.api.url. Client builds its
        // Retrofit lazily and keeps the result, so the property must exist before any screen asks
        // for it.
        Api.stub
        open(RegistrationActivity::class.java) { activity ->
            register(activity, "90112233")
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(ConfirmAccountActivity::class.java.name, next.component?.className)
            // The typed digits reach the next screen with +228 in front: "90112233" becomes
            // "+22890112233".
            assertEquals("+22890112233", next.getStringExtra("PHONE_NUMBER"))
            assertNotNull(Api.stub.lastCode("+22890112233"))
        }
    }

    @Test
    fun registrationRefusesAnEmptyOrMalformedNumber() {
        Api.stub
        open(RegistrationActivity::class.java) { activity ->
            val phone = activity.findViewById<EditText>(R.id.registration_phone_number)
            activity.findViewById<Button>(R.id.registration_valid_btn).performClick()
            assertNotNull(phone.error)
            // The error is cleared first, so the wait below only ends on the error caused by "12".
            phone.error = null
            register(activity, "12")
            waitUntil { phone.error != null }
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        }
    }

    @Test
    fun aFailedIdentificationOffersARetry() {
        Api.stub
        open(RegistrationActivity::class.java) { activity ->
            lateinit var retry: SweetAlertDialog
            // With the server down the request fails, and an error SweetAlertDialog with the
            // no-internet text must be showing. It is captured inside the block, before the server
            // restarts.
            Api.offline {
                register(activity, "90112266")
                retry = sweet(SweetAlertDialog.ERROR_TYPE)
                assertEquals(activity.getString(R.string.internet_not_available), retry.contentText)
            }
            retry.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(ConfirmAccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }

    /**
     * Registers first, passing the digits with +228 removed. It then opens ConfirmAccountActivity
     * with the full number as PHONE_NUMBER, types code applied to Api.stub.lastCode(phone) and
     * hands the screen to check.
     */
    private fun confirm(phone: String, code: (String) -> String, check: (ConfirmAccountActivity) -> Unit) {
        Api.stub
        open(RegistrationActivity::class.java) { activity ->
            register(activity, phone.removePrefix("+228"))
            waitUntil { shadowOf(activity).nextStartedActivity != null }
        }
        open(ConfirmAccountActivity::class.java, Intent().putExtra("PHONE_NUMBER", phone)) { activity ->
            activity.findViewById<EditText>(R.id.verification_code).setText(code(Api.stub.lastCode(phone)))
            check(activity)
        }
    }

    /**
     * { it } types the server's code unchanged, so confirmation must open MainActivity with a
     * WELCOME_MESSAGE extra and leave that number as the current user in Room.
     */
    @Test
    fun theRightCodeStoresTheUserAndOpensTheMainScreenWithTheWelcome() = confirm("+22890112244", { it }) { activity ->
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertNotNull(next.getStringExtra("WELCOME_MESSAGE"))
        assertTrue(Api.app.applicationInfo.targetSdkVersion < 34) // from 34, its unflagged registerReceiver throws on Android 14
        assertEquals("+22890112244", AppDatabase.getDatabase(Api.app)!!.userDao().findCurrentUser().await { it.userPhoneNumber == "+22890112244" }.userPhoneNumber)
    }

    /**
     * The lambda turns "0000" into "1111" and anything else into "0000", so the typed code always
     * differs from the server's. The field then gets an error and no screen starts; resending
     * rewrites the description to name the number.
     */
    @Test
    fun aWrongCodeShowsTheServersError() = confirm("+22890112255", { if (it == "0000") "1111" else "0000" }) { activity ->
        val field = activity.findViewById<EditText>(R.id.verification_code)
        waitUntil { field.error != null }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        activity.findViewById<View>(R.id.resend_verification_code).performClick()
        val description = activity.findViewById<TextView>(R.id.verification_description)
        waitUntil { description.text.toString() == "Un code de vérification a été envoyé par SMS au +22890112255." }
    }
}
