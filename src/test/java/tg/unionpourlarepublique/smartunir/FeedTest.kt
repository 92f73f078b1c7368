/*
 * Exercises a signed-in member's screens against the API server: home tabs, and the paged feed
 * with like, share, reply, details and video. It also covers an image post's picture, a countdown
 * that hides the feed, post details with comments, comment submission and the share-media
 * discussion button. Each test first makes a member through Api.member, then checks what the
 * screens show and what Room stored.
 */
package tg.unionpourlarepublique.smartunir

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.activities.MoocActivity
import tg.unionpourlarepublique.smartunir.activities.PostCommentActivity
import tg.unionpourlarepublique.smartunir.activities.PostDetailsActivity
import tg.unionpourlarepublique.smartunir.activities.StartDiscussionActivity
import tg.unionpourlarepublique.smartunir.adapters.PostAdapter
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.repositories.PostRepository

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * A getter, so each use asks AppDatabase for its post DAO afresh.
     */
    private val posts get() = AppDatabase.getDatabase(Api.app)!!.postDao()

    @Test
    fun homeTabsSwitchBetweenPostsForumsAndOrganizations() {
        Api.member("+22890114400", "Yao", "Mensah")
        open(MainActivity::class.java) { main ->
            val tabs = main.findViewById<TabLayout>(R.id.tabs)
            assertEquals(3, tabs.tabCount)
            tabs.getTabAt(2)!!.select()
            assertEquals(2, main.findViewById<ViewPager>(R.id.container).currentItem)
            tabs.getTabAt(0)!!.select() // the chosen tab outlives the screen
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp") // a phone: the first load (12 posts) covers the rows on screen
    fun theFeedPagesOlderPostsAndLikesSharesRepliesAndOpensThem() {
        Api.member("+22890114411", "Afi", "Dogbe")
        PostRepository.getInstance(Api.app).deletePosts() // posts other tests stored would stand between the pages
        open(MainActivity::class.java) { main ->
            val list = main.findViewById<RecyclerView>(R.id.recycler_view)
            val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
            waitUntil { swipe.visibility == View.VISIBLE }
            pull(swipe)
            val adapter = list.adapter as PostAdapter
            // Post 25 must be listed after the pull before paging starts.
            waitUntil { adapter.currentList?.snapshot()?.any { it?.post?.postId == 25L } == true }
            // Each pass scrolls to the current last row, so every new page triggers the next older
            // request; the loop ends once post 2 has been loaded.
            waitUntil {
                list.scrollToPosition(adapter.itemCount - 1)
                adapter.currentList?.snapshot()?.any { it?.post?.postId == 2L } == true
            }
            val first = { // back at the top, where pages still landing may move the list
                waitUntil { list.scrollToPosition(0); row(list, "Bonne semaine à tous") != null }
                row(list, "Bonne semaine à tous")!!
            }
            first().findViewById<View>(R.id.action_like).performClick()
            // The like count is read from Room after the like is stored, and the row must then
            // show that same number rather than a fixed value.
            val likes = posts.findOneByPostData(25).await { it.post?.postIsLiked == true }.post!!.postLikesCount
            waitUntil { first().findViewById<TextView>(R.id.likes_counts).text.toString() == "$likes" } // the row shows it
            first().findViewById<View>(R.id.action_share).performClick()
            posts.findOneByPostData(25).await { it.post!!.postSharesCount > 0 }
            first().findViewById<View>(R.id.action_reply).performClick()
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            // nextStartedActivity consumes this Intent, so the row click below is the next one
            // read.
            assertEquals(PostCommentActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
            first().performClick()
            val details = shadowOf(main).nextStartedActivity
            assertEquals(PostDetailsActivity::class.java.name, details.component?.className)
            assertEquals(25L, details.getLongExtra(PostDetailsActivity.ARG_POST_ID, 0))
            val video = row(list, "Revivez la rencontre d'hier")!!.findViewById<View>(R.id.card_image)
            // The video card must have a height before it is clicked. The movie extra must then
            // carry the post's media URL.
            assertTrue(video.height > 0)
            video.performClick()
            assertEquals("https://example.org/media/p23.mp4", shadowOf(main).nextStartedActivity.getStringExtra("movie"))
        }
    }

    @Test
    fun anImagePostsDetailsShowItsPicture() {
        Api.member("+22890114466", "Edem", "Kpeglo")
        // Details for post 2 open first; its stored media is then given a content URI, which the
        // open screen must pick up.
        open(PostDetailsActivity::class.java, Intent().putExtra(PostDetailsActivity.ARG_POST_ID, 2L)) { screen ->
            val media = posts.findOneByPostData(2).await().postMedia!!.apply { postMediaSource = "content://media/external/images/media/2" }
            // The write runs on a new thread that is joined, so the row is saved before the wait
            // starts.
            Thread { AppDatabase.getDatabase(Api.app)!!.postMediaDao().insert(media) }.apply { start(); join() }
            val image = screen.findViewById<View>(R.id.post_image)
            // Reads, by reflection, the model field of the request kept in the image view's tag;
            // it stays null until a request is attached.
            val asked = { image.tag?.let { request -> request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request) } }
            waitUntil { asked() == media.postMediaSource } // what Glide is asked to show
        }
    }

    @Test
    fun aCountdownInTheFutureHidesTheFeedAndLoadsTheSharedMediaAndMoocPages() {
        // The date is one hour ahead in milliseconds. It is set before anything is fetched and
        // cleared in finally, so later tests run without it.
        System.setProperty("stub.countdown.until", (System.currentTimeMillis() + 3_600_000).toString())
        try {
            Api.member("+22890114422", "Kodjo", "Amavi")
            open(MainActivity::class.java) { main ->
                waitUntil { main.findViewById<View>(R.id.swiperefresh).visibility == View.GONE }
                assertEquals(View.VISIBLE, main.findViewById<View>(R.id.include_view).visibility)
                main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_share_media
                // The WebView is looked up through the fragment tag on each call, since the
                // fragment's view may not exist yet when the tab is chosen.
                val page = { main.supportFragmentManager.findFragmentByTag("ShareMediaFrag")?.view?.findViewById<WebView>(R.id.webview) }
                waitUntil { page()?.let { shadowOf(it).lastLoadedUrl } != null }
                assertTrue(shadowOf(page()).lastLoadedUrl.startsWith("https://")) // not open to the network
                assertEquals(View.VISIBLE, main.findViewById<View>(R.id.progressBar).visibility)
            }
            open(MoocActivity::class.java) { assertTrue(shadowOf(it.findViewById<WebView>(R.id.webview)).lastLoadedUrl.startsWith("https://")) }
        } finally {
            System.clearProperty("stub.countdown.until")
        }
    }

    @Test
    fun postDetailsShowTheCommentsAndLikeThePost() {
        Api.member("+22890114433", "Esi", "Agbo")
        open(PostDetailsActivity::class.java, Intent().putExtra(PostDetailsActivity.ARG_POST_ID, 1L)) { screen ->
            waitUntil { screen.findViewById<TextView>(R.id.post_content).text.contains("Bienvenue") }
            val comments = screen.findViewById<RecyclerView>(R.id.comments_recycler_view)
            waitUntil { (comments.adapter?.itemCount ?: 0) > 0 }
            screen.findViewById<View>(R.id.action_like).performClick()
            posts.findOneByPostData(1).await { it.post?.postIsLiked == true }
        }
    }

    @Test
    fun aCommentIsSubmittedThenTheDetailsOpenAgain() {
        Api.member("+22890114444", "Kofi", "Adjo")
        open(PostCommentActivity::class.java, Intent().putExtra(PostCommentActivity.ARG_POST_ID, 4L)
            .putExtra(PostCommentActivity.ARG_ORGANIZATION_PSEUDO, "@femmes")) { screen ->
            val content = screen.findViewById<EditText>(R.id.content)
            // Submitting an empty comment must set an error at once. The second submit, with text,
            // must reopen details for post 4 and store the comment under that post.
            screen.findViewById<View>(R.id.submit_btn).performClick()
            assertNotNull(content.error)
            content.setText("Je serai présent.")
            screen.findViewById<View>(R.id.submit_btn).performClick()
            waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
            assertEquals(4L, shadowOf(screen).nextStartedActivity.getLongExtra(PostDetailsActivity.ARG_POST_ID, 0))
            AppDatabase.getDatabase(Api.app)!!.commentDao().findAllForPost(4).await { l -> l.any { it.postCommentContent == "Je serai présent." } }
        }
    }

    @Test
    fun theShareMediaTabOffersADiscussion() {
        Api.member("+22890114455", "Ami", "Tete")
        open(MainActivity::class.java) { main ->
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_share_media
            // fabShareMedia exists only once the share-media fragment's view is in place, so its
            // lookup is awaited before the click.
            waitUntil { main.findViewById<View>(R.id.fabShareMedia) != null }
            main.findViewById<View>(R.id.fabShareMedia).performClick()
            assertEquals(StartDiscussionActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }
}
