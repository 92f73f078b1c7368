/*
 * Covers the member-facing screens. These are following and unfollowing organizations, the
 * organization list adapter, becoming a member, the profile with its web log-out, the HTML pages,
 * video playback and the push messaging service. UI tests open a screen through open, act on
 * views, and wait for the resulting SweetAlertDialog through sweet or for a stored user through
 * the userDao. Several steps both check the dialog and poll Room, because the server call and the
 * local write finish at different times. The failing block switches the server to errors, and the
 * error dialog must then end the wait.
 */
package tg.unionpourlarepublique.smartunir

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tg.unionpourlarepublique.smartunir.activities.*
import tg.unionpourlarepublique.smartunir.adapters.OrganizationAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository
import tg.unionpourlarepublique.smartunir.services.AppFirebaseMessagingService
import tg.unionpourlarepublique.smartunir.viewmodels.OrganizationViewModel

@RunWith(RobolectricTestRunner::class)
class MemberTest {
    /**
     * A getter, so the DAO is looked up afresh on each use.
     */
    private val users get() = AppDatabase.getDatabase(Api.app)!!.userDao()

    /** Taps the organization's row, then the dialog's follow / unfollow button, and waits for the outcome's dialog. */
    private fun toggleFollow(list: RecyclerView, name: String, button: Int, outcome: Int = SweetAlertDialog.SUCCESS_TYPE) {
        row(list, name)!!.performClick()
        // The row tap opens an AlertDialog, and its positive or negative button chooses follow or
        // unfollow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Dismissing the outcome dialog clears it before the next toggle opens its own.
        sweet(outcome).dismiss()
    }

    @Test
    fun organizationsTabFollowsThenUnfollows() {
        Api.signIn("+22892000050")
        open(MainActivity::class.java) { main ->
            val list = main.findViewById<RecyclerView>(R.id.rv_notif)
            waitUntil { row(list, "Cellule des femmes") != null }
            toggleFollow(list, "Cellule des femmes", DialogInterface.BUTTON_POSITIVE)
            // After following, the stored list of followed organizations becomes "[2]", and after
            // unfollowing it goes back to "[]" below.
            users.findCurrentUser().await { it.userFollowingOrganizations == "[2]" }
            // The row's check mark follows the stored list, so it appears only after the user
            // record is updated.
            waitUntil { row(list, "Cellule des femmes")!!.findViewById<View>(R.id.checked_imageView).visibility == View.VISIBLE }
            toggleFollow(list, "Cellule des femmes", DialogInterface.BUTTON_NEGATIVE)
            users.findCurrentUser().await { it.userFollowingOrganizations == "[]" }
            waitUntil { row(list, "Cellule des femmes")!!.findViewById<View>(R.id.checked_imageView).visibility == View.GONE }
            Api.failing { // a server error ends the wait with the retry dialog
                toggleFollow(list, "Cellule des femmes", DialogInterface.BUTTON_POSITIVE, SweetAlertDialog.ERROR_TYPE)
            }
        }
    }

    @Test
    fun aRecycledOrganizationRowShowsItsFollowers() {
        val user = Api.signIn("+22892000055")
        open(VotingActivity::class.java) { screen ->
            val adapter = OrganizationAdapter(OrganizationViewModel(Api.app), user)
            val holder = adapter.onCreateViewHolder(FrameLayout(screen), 0)
            // Binding 0 followers and then 5 into the same holder checks that the first bind
            // leaves nothing behind on the count view.
            for (followers in listOf(0, 5)) { // the same holder, first for an organization nobody follows
                adapter.updateAdapter(listOf(Organization().apply { organizationId = 9; organizationName = "Cellule"; organizationFollowingsCount = followers }))
                adapter.onBindViewHolder(holder, 0)
            }
            assertEquals(View.VISIBLE, holder.organizationFollowersCount.visibility)
            // The text embeds the followers count of the bound organization, here 5.
            assertEquals("suivi par 5 personne(s)", holder.organizationFollowersCount.text.toString())
        }
    }

    @Test
    fun becomeMemberRejectsBadInputThenMakesTheUserAMember() {
        Api.signIn("+22892000060")
        // Loads the parameters that fill the prefecture spinner, which the wait below expects to
        // hold 6 entries.
        RequestRepository.getInstance(Api.app).fetchParameters()
        open(MainActivity::class.java) { main ->
            waitUntil { main.findViewById<View>(R.id.become_member).visibility == View.VISIBLE }
            // Opened while the main screen stays open, so the main screen must pick up the
            // membership change by itself.
            open(BecomeMemberActivity::class.java) { screen ->
                val last = screen.findViewById<EditText>(R.id.user_last_name)
                val mail = screen.findViewById<EditText>(R.id.user_email)
                val birth = screen.findViewById<EditText>(R.id.user_birth_date)
                // A one-letter name and an address with no domain are both rejected. The birth
                // date is left empty.
                last.setText("K"); mail.setText("kossi@")
                screen.findViewById<View>(R.id.become_member_valid).performClick()
                assertEquals("Nom invalide (2 caractères minimum)", last.error?.toString())
                assertEquals("Adresse e-mail invalide", mail.error?.toString())
                // All three errors show after a single click, so every field is checked in one
                // pass instead of stopping at the first bad one.
                assertEquals("Date de naissance invalide", birth.error?.toString())
                waitUntil { screen.findViewById<Spinner>(R.id.user_prefecture).adapter?.count == 6 }
                screen.findViewById<Spinner>(R.id.user_prefecture).setSelection(4) // Kozah
                settle(100)
                // The birth date is typed as day-month-year.
                last.setText("Koffi"); mail.setText("kossi@example.org"); birth.setText("15-03-1990")
                screen.findViewById<EditText>(R.id.user_first_name).setText("Kossi")
                screen.findViewById<View>(R.id.become_member_valid).performClick()
                sweet(SweetAlertDialog.SUCCESS_TYPE)
            }
            // No new main screen is opened. The existing one must switch to the member layout once
            // the stored user changes.
            waitUntil { main.findViewById<View>(R.id.navigation).visibility == View.VISIBLE } // the same main screen
            assertEquals(View.GONE, main.findViewById<View>(R.id.become_member).visibility)
        }
        val user = users.findCurrentUser().await { it.userProfile == User.PROFILE_MEMBER }
        assertEquals(listOf("Kossi", "Koffi", "kossi@example.org"), listOf(user.userFirstName, user.userLastName, user.userEmail))
        // The selection at position 4 above must be stored as prefecture id 5.
        assertEquals(5L, user.userPrefectureId)
    }

    @Test
    fun profileShowsTheUserAndLogsOutOfTheWebSession() {
        val user = Api.signIn("+22892000070")
        var opened = false
        // Opens a web session for this user first, so the log-out below has one to close. The flag
        // is set only on a 200 status.
        RequestRepository.getInstance(Api.app).sendCodeQR(user.userToken!!, "QR-70").observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) { opened = responseStatus == 200 }
        })
        waitUntil { opened }
        open(ProfileActivity::class.java) { screen ->
            assertEquals("+22892000070", screen.findViewById<TextView>(R.id.full_name).text.toString())
            assertEquals(user.userPseudo, screen.findViewById<TextView>(R.id.phone_number).text.toString())
            assertEquals("0", screen.findViewById<TextView>(R.id.subscribes_count).text.toString())
            // Logging out of the web session reports back through a normal dialog.
            screen.findViewById<View>(R.id.web_log_out).performClick()
            assertEquals("Vous êtes déconnecté de la version web.", sweet(SweetAlertDialog.NORMAL_TYPE).contentText)
        }
    }

    @Test
    fun presidentWordAndAchievementsShowTheirPages() {
        open(PresidentWordActivity::class.java) { screen ->
            val page = shadowOf(screen.findViewById<WebView>(R.id.president_world)).lastLoadData
            assertTrue(page.data.contains("<h1>Mot du président</h1>"))
            assertEquals("text/html", page.mimeType)
        }
        open(RealisationsActivity::class.java) { screen ->
            assertTrue(shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadData.data.contains("<h1>Réalisations"))
        }
    }

    @Test
    fun movieDetailsPlaysTheMovie() {
        // The URL is built from the stub server's base, so the screen gets an address the test
        // controls.
        val movie = Api.stub.baseUrl() + "video.mp4"
        open(MovieDetailsActivity::class.java, Intent().putExtra("movie", movie)) { screen ->
            val video = shadowOf(screen.findViewById<VideoView>(R.id.post_video_vv))
            assertEquals(movie, video.videoURIString)
            // The screen starts playback by itself, with no tap.
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
        }
    }

    @Test
    fun pushServiceReceivesMessagesWithoutCrashing() {
        // The intent carries the messaging event action and a data message with a body, the way
        // the push library delivers one.
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java,
            Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_type", "gcm").putExtra("body", "Bonjour"))
        // startCommand takes flags 0 and start id 1. The test passes if handling the message
        // throws nothing.
        service.create().startCommand(0, 1)
        settle(100)
        service.destroy()
    }
}
