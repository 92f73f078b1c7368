/*
 * Covers projects and discussions. The projects tab lists the user's own projects and other users'
 * projects and opens one with its donations. Submitting a project saves it and reports success or
 * a server error. A discussion is started to a recipient picked from two linked spinners, then
 * found again in the discussions tab and answered. The steps share Room through db, so values
 * saved by one screen are read back by the next. Intents started by a list row are captured from
 * the shadow inside one open block and passed to a later open, because the screens run one after
 * another.
 */
package tg.unionpourlarepublique.smartunir

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tg.unionpourlarepublique.smartunir.activities.*
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertRecipientGroupAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository

@RunWith(RobolectricTestRunner::class)
class ProjectTest {
    /**
     * A getter, so getDatabase runs on every use.
     */
    private val db get() = AppDatabase.getDatabase(Api.app)!!

    @Test
    fun projectsTabListsOwnAndOthersProjectsAndOpensOneWithItsDonations() {
        Api.signIn("+22890000001") // the seeded member, author of project 1
        // Set inside the open block and read after it, because the details screen is opened only
        // once the main screen is done.
        var details: Intent? = null
        open(MainActivity::class.java) { main ->
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_donating
            // The tab's fragment adds its views only after the tab is switched, so the lists are
            // looked up only after they exist.
            waitUntil { main.findViewById<View>(R.id.current_user_projects_recycleView) != null }
            val own = main.findViewById<RecyclerView>(R.id.current_user_projects_recycleView)
            val others = main.findViewById<RecyclerView>(R.id.projects_recycleView)
            waitUntil { row(own, "Bibliothèque de quartier") != null && row(others, "Puits communautaire") != null }
            row(others, "Puits communautaire")!!.performClick()
            details = shadowOf(main).nextStartedActivity
        }
        assertEquals(ProjectDetailsActivity::class.java.name, details!!.component?.className)
        open(ProjectDetailsActivity::class.java, details!!) { screen ->
            waitUntil { find(screen.findViewById(R.id.donations_recycleView), "Donateur Trois") != null }
            assertEquals("Puits communautaire", screen.findViewById<TextView>(R.id.project_title).text.toString())
            // The total of the project's donations is shown in FCFA, 275000 for this project.
            assertEquals("Cumule des donations: 275000 FCFA", screen.findViewById<TextView>(R.id.project_donations_status).text.toString())
        }
    }

    @Test
    fun submitProjectShowsSuccessAndStoresTheProject() {
        val user = Api.signIn("+22892000020")
        open(SubmitProjectActivity::class.java) { screen ->
            screen.findViewById<EditText>(R.id.project_title).setText("Jardin scolaire")
            screen.findViewById<EditText>(R.id.project_description).setText("Un potager pour l'école.")
            screen.findViewById<View>(R.id.add_project).performClick()
            sweet(SweetAlertDialog.SUCCESS_TYPE)
            // The saved project is read under this user's id while the success dialog is still on
            // screen.
            assertEquals("Jardin scolaire", db.projectDao().findCurrentUserProjects(user.userId!!).await { it.isNotEmpty() }.single().projectTitle)
            Api.failing { // a server error ends the wait with the retry dialog
                // The same form is submitted again, now with the server failing.
                screen.findViewById<View>(R.id.add_project).performClick()
                sweet(SweetAlertDialog.ERROR_TYPE)
            }
        }
    }

    @Test
    fun startDiscussionStoresItAndTheDiscussionsTabOpensItsScreenThatSendsAMessage() {
        Api.member("+22892000030", "Yawa", "Adjo")
        var fetched = false
        RequestRepository.getInstance(Api.app).fetchParameters().observe(object : RetrofitListener() {
            override fun onSuccess() { fetched = true }
        })
        waitUntil { fetched } // its writes are queued: this group is stored after them
        // A third group with no recipients, used below to show that switching to an empty group
        // clears the chosen recipient.
        InsertRecipientGroupAsyncTask(db).execute(RecipientGroup().apply { recipientGroupId = 3; recipientGroupName = "Sans destinataire" })
        // The test waits until the two groups loaded from the server, both with recipients, and
        // the empty group are all stored, so the group spinner has all three entries.
        db.recipientGroupDao().findAllWithRecipients().await { g -> g.size == 3 && g.count { it.recipients!!.isNotEmpty() } == 2 }
        open(StartDiscussionActivity::class.java) { screen ->
            val groups = screen.findViewById<Spinner>(R.id.spinner_for)
            // The group spinner shows each stored group, 3 here.
            waitUntil { groups.adapter?.count == 3 }
            val names = screen.findViewById<Spinner>(R.id.spinner_name)
            val choose = { // Responsables régionaux, then Responsable région Plateaux
                groups.setSelection(1)
                waitUntil { names.adapter?.count == 3 }
                names.setSelection(1)
                settle(100)
            }
            choose()
            screen.findViewById<EditText>(R.id.subject).setText("Carte de membre")
            screen.findViewById<EditText>(R.id.yourMessage).setText("Quand la recevrai-je ?")
            // The group at position 2 is the empty one inserted above.
            groups.setSelection(2) // a group with nobody in it: the recipient chosen above is not kept
            waitUntil { names.adapter?.count == 0 }
            screen.findViewById<View>(R.id.send_btn).performClick()
            // Sending with no recipient is refused with an error dialog, which is dismissed so the
            // later dialog can be found.
            sweet(SweetAlertDialog.ERROR_TYPE).dismiss()
            choose()
            screen.findViewById<View>(R.id.send_btn).performClick()
            // After the recipient is picked again the send succeeds and ends with a normal dialog.
            sweet(SweetAlertDialog.NORMAL_TYPE)
        }
        val discussion = db.discussionDao().getAll().await { l -> l.any { it.discussionSubject == "Carte de membre" } }
            .first { it.discussionSubject == "Carte de membre" }
        // The recipient at position 1 of group 1 is stored with recipient id 4.
        assertEquals(4L, discussion.discussionRecipientId)
        var opened = Intent()
        open(MainActivity::class.java) { main ->
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_tell_him
            waitUntil { main.findViewById<View>(R.id.discussion_refresh) != null }
            val refresh = main.findViewById<SwipeRefreshLayout>(R.id.discussion_refresh)
            // Pulling to refresh makes the tab read the discussions again, which brings in the one
            // just saved.
            pull(refresh)
            waitUntil { !refresh.isRefreshing } // the list was read again
            waitUntil { row(main.findViewById(R.id.discussions_recycleView), "Carte de membre") != null }
            row(main.findViewById(R.id.discussions_recycleView), "Carte de membre")!!.performClick()
            opened = shadowOf(main).nextStartedActivity
        }
        // The row's click passes the stored discussion's id to DiscussionActivity.
        assertEquals(discussion.discussionId, opened.getLongExtra(DiscussionActivity.ARG_DISCUSSION_ID, 0))
        open(DiscussionActivity::class.java, opened) { screen ->
            val messages = screen.findViewById<RecyclerView>(R.id.messages_recycleView)
            // The discussion opens with the message it was started with.
            waitUntil { find(messages, "Quand la recevrai-je ?") != null }
            screen.findViewById<EditText>(R.id.message_edt).setText("Merci d'avance.")
            screen.findViewById<View>(R.id.send_message_btn).performClick()
            waitUntil { find(messages, "Merci d'avance.") != null }
        }
    }
}
