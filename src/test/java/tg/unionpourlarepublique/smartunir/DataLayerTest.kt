/*
 * Checks the Room layer and two model helpers without the network. A post saved with its media and
 * link reads back as one PostData, and a recipient group saves with its recipients. A countdown
 * parameter compares its date to now, and a post description turns mentions and hashtags into
 * coloured HTML.
 */
package tg.unionpourlarepublique.smartunir

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertPostAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertRecipientGroupAsyncTask
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Post
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia
import tg.unionpourlarepublique.smartunir.room.models.Recipient
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())!!

    @Test
    fun postIsStoredWithItsMediaAndLinkAndReadBackTogether() {
        val post = Post().apply {
            postId = 9001; postTitle = "Meeting"; postPreview = "Meeting"; postType = Post.TYPE_WITH_VIDEO; postPublishedAt = 1000; postIsLiked = false
            // Media and link point back to the post through their own post id fields, all set to
            // 9001 so they join to it.
            postMedia = PostMedia().apply { postMediaId = 9001; postMediaPostId = 9001; postMediaSource = "http://localhost/v.mp4" }
            postLink = PostLink().apply { postLinkId = 9001; postLinkPostId = 9001; postLinkHost = "example.org" }
        }
        InsertPostAsyncTask(db).execute(post)

        // The read waits until both media and link are attached, not just until the post row
        // exists.
        val data = db.postDao().findOneByPostData(9001).await { it.postMedia != null && it.postLink != null }
        assertEquals("Meeting", data.post?.postTitle)
        assertEquals("http://localhost/v.mp4", data.postMedia?.postMediaSource)
        assertEquals("example.org", data.postLink?.postLinkHost)
    }

    @Test
    fun recipientGroupIsStoredWithItsRecipients() {
        val group = RecipientGroup().apply {
            recipientGroupId = 77; recipientGroupName = "Bureau"
            recipientGroupRecipients = mutableListOf(
                Recipient().apply { recipientId = 771; recipientName = "A"; recipientRecipientGroupId = 77 },
                Recipient().apply { recipientId = 772; recipientName = "B"; recipientRecipientGroupId = 77 })
        }
        InsertRecipientGroupAsyncTask(db).execute(group)

        // The list may hold other groups, so the check waits for group 77 with both recipients and
        // then picks it out.
        val stored = db.recipientGroupDao().findAllWithRecipients()
            .await { groups -> groups.any { it.recipientGroup?.recipientGroupId == 77L && it.recipients?.size == 2 } }
            .first { it.recipientGroup?.recipientGroupId == 77L }
        // Names are sorted because the test does not fix the order in which recipients come back.
        assertEquals(listOf("A", "B"), stored.recipients?.mapNotNull { it.recipientName }?.sorted())
    }

    @Test
    fun countdownHoldsOnlyUntilItsDate() {
        val now = System.currentTimeMillis()
        // One minute after now counts as not elapsed and one minute before as elapsed; the date
        // goes in as milliseconds written as a string.
        assertTrue(AppParameter(1, AppParameter.COUNTDOWN_UNTIL, (now + 60_000).toString()).notElapsed)
        assertFalse(AppParameter(1, AppParameter.COUNTDOWN_UNTIL, (now - 60_000).toString()).notElapsed)
    }

    @Test
    fun postTextColoursMentionsAndHashtags() {
        // The double space collapses to one and the newline becomes a space. @ami is wrapped in
        // the mention font and #Togo in the hashtag font, as the expected string spells out.
        val post = Post().apply { postDescription = "Bravo  @ami pour #Togo\nmerci" }
        assertEquals(
            "Bravo ${Post.HTML_FONT_OPEN}@ami${Post.HTML_FONT_CLOSE} pour ${Post.HTML_FONT_OPEN_HASH_TAG}#Togo${Post.HTML_FONT_CLOSE} merci",
            post.getPostDescriptionFormatted())
    }
}
