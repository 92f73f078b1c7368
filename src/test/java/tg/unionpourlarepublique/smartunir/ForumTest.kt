/*
 * Exercises the forum screens end to end under Robolectric, against the app's Room database and
 * the server responses reached through Api. Each test signs a user in, opens a screen with open,
 * and polls with waitUntil until asynchronous loads reach the views or Room. It then checks list
 * rows, started intents, dialogs or stored forums. Tables are cleared on a background thread that
 * is joined before the next step, so the screen reacts to a write that has already finished. The
 * assertions rely on the fixture forums with ids 1, 2 and 3 and their titles.
 */
package tg.unionpourlarepublique.smartunir

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tg.unionpourlarepublique.smartunir.activities.*
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.repositories.ForumRepository

@RunWith(RobolectricTestRunner::class)
class ForumTest {
    /**
     * Declared as a getter, so getDatabase runs on every use rather than once when the test class
     * is built.
     */
    private val db get() = AppDatabase.getDatabase(Api.app)!!

    @Test
    fun forumsTabListsOwnAndOthersForumsAndOpensOne() {
        Api.signIn("+22890000001") // the seeded confirmed member, author of forums 1 and 3
        open(MainActivity::class.java) { main ->
            val own = main.findViewById<RecyclerView>(R.id.current_user_forum_recycleView)
            val others = main.findViewById<RecyclerView>(R.id.forums_recycleView)
            // Both lists fill asynchronously. The test waits until the user's own forum is in one
            // list and another author's forum is in the other, which shows that the two queries
            // split the forums.
            waitUntil { row(own, "Idées pour le quartier") != null && row(others, "Emploi des jeunes") != null }
            row(others, "Emploi des jeunes")!!.performClick()
            settle(150)
            // Under Robolectric the click starts nothing for real. The intent is read back from
            // the shadow to check its target and that "Emploi des jeunes" carries forum id 2.
            val next = shadowOf(main).nextStartedActivity
            assertEquals(ForumDetailsActivity::class.java.name, next.component?.className)
            assertEquals(2L, next.getLongExtra(ForumDetailsActivity.ARG_FORUM_ID, 0))
            // Room rejects queries on the main thread by default, hence the extra thread. join
            // makes the delete finish before the wait below begins.
            Thread { db.forumDao().deleteAll() }.apply { start(); join() } // as a new sign-in does
            // The empty message appears only once the observed list has been read again after the
            // delete.
            waitUntil { main.findViewById<View>(R.id.user_forum_empty_textView).visibility == View.VISIBLE }
            assertEquals(0, own.adapter!!.itemCount) // no deleted forum beside the empty message
        }
    }

    @Test
    fun forumDetailsShowsMessagesAndSendsOne() {
        val user = Api.signIn("+22892000010") // not a member of the private forum 3
        Thread { db.forumDao().deleteAll() }.apply { start(); join() } // forums listed to other users
        // Refills the forum table from the server for this user before the stored list is read.
        ForumRepository.getInstance(Api.app).fetchForums(user.userId!!)
        val listed = db.forumDao().findOtherForums(user.userId!!).await { l -> l.any { it.forumId == 1L } } // stored last
        // Forum 3 is left out of the expected set because this user is not a member of that
        // private forum.
        assertEquals(setOf(1L, 2L), listed.map { it.forumId }.toSet()) // those this user may post in
        open(ForumDetailsActivity::class.java, Intent().putExtra(ForumDetailsActivity.ARG_FORUM_ID, 1L)) { screen ->
            val messages = screen.findViewById<RecyclerView>(R.id.forum_messages_recycleView)
            waitUntil { find(messages, "Il faudrait plus d'éclairage public.") != null }
            assertEquals("Idées pour le quartier", screen.findViewById<TextView>(R.id.forum_title).text.toString())
            val input = screen.findViewById<EditText>(R.id.message_content)
            // Sending with an empty field must put the error on the input instead of posting
            // anything.
            screen.findViewById<View>(R.id.send_message_btn).performClick()
            assertEquals("Veuillez remplir ce camp", input.error?.toString())
            input.setText("Bonsoir de +22892000010")
            screen.findViewById<View>(R.id.send_message_btn).performClick()
            waitUntil { find(messages, "Bonsoir de +22892000010") != null }
            // A successful send clears the field, so the same text is not posted twice by
            // accident.
            assertEquals("", input.text.toString())
        }
    }

    @Test
    fun submitForumShowsSuccessAndStoresTheForum() {
        val user = Api.signIn("+22892000011")
        open(SubmitForumActivity::class.java) { screen ->
            screen.findViewById<EditText>(R.id.forum_title).setText("Forum des artisans")
            screen.findViewById<EditText>(R.id.forum_description).setText("Entraide entre artisans.")
            // The counter shows typed length over 480. "Entraide entre artisans." is 24 characters
            // long, which gives "24/480".
            assertEquals("24/480", screen.findViewById<TextView>(R.id.forum_description_character_count).text.toString())
            screen.findViewById<View>(R.id.submit_btn).performClick()
            sweet(SweetAlertDialog.SUCCESS_TYPE)
        }
        // single fails if the user ends up with anything other than exactly one forum of their
        // own, for example a duplicate insert.
        val stored = db.forumDao().findCurrentUserForums(user.userId!!).await { it.isNotEmpty() }.single()
        assertEquals("Forum des artisans", stored.forumTitle)
        // The screen offers no type to pick, so the stored forum comes back as "public".
        assertEquals("public", stored.forumType)
        open(ForumDetailsActivity::class.java, Intent().putExtra(ForumDetailsActivity.ARG_FORUM_ID, stored.forumId)) { screen ->
            val input = screen.findViewById<EditText>(R.id.message_content)
            input.setText("Premier message")
            screen.findViewById<View>(R.id.send_message_btn).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Ce forum n'est pas encore approuvé." } // the refusal is told
            // The refused text stays in the input, so the user does not lose it.
            assertEquals("Premier message", input.text.toString())
        }
    }

    @Test
    fun createForumSubmitsForAConfirmedMember() {
        // With no user stored, CreateForumActivity has no one to submit for.
        Thread { db.userDao().deleteAll() }.apply { start(); join() }
        open(CreateForumActivity::class.java) { screen -> // no user yet: refused, not a crash
            screen.findViewById<EditText>(R.id.forum_name).setText("Forum")
            screen.findViewById<EditText>(R.id.forum_description).setText("Un forum.")
            screen.findViewById<Button>(R.id.create_forum).performClick()
            sweet(SweetAlertDialog.ERROR_TYPE)
        }
        val user = Api.signIn("+22890000001")
        open(CreateForumActivity::class.java) { screen ->
            screen.findViewById<EditText>(R.id.forum_name).setText("Forum créé ${System.nanoTime()}")
            screen.findViewById<EditText>(R.id.forum_description).setText("Un nouveau forum.")
            screen.findViewById<Button>(R.id.create_forum).performClick()
            sweet(SweetAlertDialog.SUCCESS_TYPE)
        }
        // Passes only once the created forum has reached Room under this user's id.
        assertNotNull(db.forumDao().findCurrentUserForums(user.userId!!).await { l -> l.any { it.forumTitle!!.startsWith("Forum créé") } })
    }

}
