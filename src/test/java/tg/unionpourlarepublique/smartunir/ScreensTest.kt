/*
 * Signs a user in, fills the Room database through the repositories' fetches and blocks on its
 * LiveData until the forum, project and post needed below are stored. Every screen is then opened,
 * run for half a second and destroyed, and the detail screens get stored ids as extras. Nothing is
 * asserted: the test fails only when a screen or an await throws, and an await throws after ten
 * seconds.
 */
package tg.unionpourlarepublique.smartunir

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tg.unionpourlarepublique.smartunir.activities.*
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.repositories.ForumRepository
import tg.unionpourlarepublique.smartunir.room.repositories.PostRepository
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository
import tg.unionpourlarepublique.smartunir.room.repositories.ProjectRepository

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun everyScreenOpensWithTheDataTheAppStored() {
        val user = Api.signIn("+22890001111")
        val db = AppDatabase.getDatabase(Api.app)!!
        RequestRepository.getInstance(Api.app).fetchParameters()
        ForumRepository.getInstance(Api.app).fetchForums(user.userId!!)
        ProjectRepository.getInstance(Api.app).fetchProjects(user.userId!!)
        // Forum 1 must appear in this list within ten seconds; first then picks it out.
        val forum = db.forumDao().findOtherForums(user.userId!!).await { l -> l.any { it.forumId == 1L } }.first { it.forumId == 1L } // one this user may read
        // Any row will do; the first supplies the project id used below.
        val project = db.projectDao().findOthersProjects(user.userId!!).await { it.isNotEmpty() }.first()
        PostRepository.getInstance(Api.app).fetchPost(user.userId!!, 1)
        // Waits until post 1 is stored with its organization, whose pseudo the comment screen
        // gets.
        val post = db.postDao().findOneByPostData(1).await { it.organization != null }

        // These screens get open's empty intent, so they open with no extras.
        for (screen in listOf(SplashActivity::class.java, RegistrationActivity::class.java, ConfirmAccountActivity::class.java,
            MainActivity::class.java, BecomeMemberActivity::class.java, CreateForumActivity::class.java, DiscussionActivity::class.java,
            MoocActivity::class.java, PresidentWordActivity::class.java,
            ProfileActivity::class.java, RealisationsActivity::class.java, StartDiscussionActivity::class.java, SubmitForumActivity::class.java,
            SubmitProjectActivity::class.java, SupportCenterActivity::class.java, SettingActivity::class.java, VotingActivity::class.java)) {
            open(screen)
        }
        open(PostDetailsActivity::class.java, Intent().putExtra(PostDetailsActivity.ARG_POST_ID, 1L))
        open(PostCommentActivity::class.java, Intent().putExtra(PostCommentActivity.ARG_POST_ID, 1L)
            .putExtra(PostCommentActivity.ARG_ORGANIZATION_PSEUDO, post.organization?.organizationPseudo))
        open(ForumDetailsActivity::class.java, Intent().putExtra(ForumDetailsActivity.ARG_FORUM_ID, forum.forumId))
        open(ProjectDetailsActivity::class.java, Intent().putExtra(ProjectDetailsActivity.ARG_PROJECT_ID, project.projectId))
        // The extra key is a bare string, and the URL is video.mp4 under Api.stub's base URL.
        open(MovieDetailsActivity::class.java, Intent().putExtra("movie", Api.stub.baseUrl() + "video.mp4"))
    }
}
