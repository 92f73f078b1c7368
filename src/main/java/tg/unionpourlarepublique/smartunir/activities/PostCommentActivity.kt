/*
 * Lets the signed-in user write a comment on a post and then shows that post's details. The screen
 * shows the user's avatar and the organization pseudo taken from the intent extras. On submit, the
 * text goes to PostViewModel.submitComment with the user id and postId, then PostDetailsActivity
 * opens for the same post. The user observer fills currentUser and detaches after the first
 * non-null user. postId and organizationPseudo are read from extras in onCreate, before any click
 * can use them.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_post_comment.*
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.PostViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class PostCommentActivity : AppCompatActivity() {

    private lateinit var organizationPseudo: String
    var postId: Long = 0
    lateinit var postViewModel: PostViewModel
    private lateinit var userViewModel: UserViewModel
    var currentUser: User? = null
    private lateinit var userObserver: Observer<User>

    companion object {
        const val ARG_ORGANIZATION_PSEUDO = "ARG_ORGANIZATION_PSEUDO"
        const val ARG_POST_ID = "ARG_POST_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_comment)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // Each emitted user is stored in currentUser. Once a non-null user arrives, its image is
        // loaded into user_image and the observer unregisters itself, so later emissions do not
        // reload the avatar.
        userObserver = Observer { user ->
            currentUser = user
            if (currentUser != null) {
                Glide.with(this)
                    .load(currentUser?.userImage)
                    .crossFade()
                    .into(user_image)
                userViewModel
                    .findCurrentUser()
                    .removeObserver(userObserver)
            }
        }
        userViewModel.findCurrentUser().observe(this, userObserver)

        postViewModel = ViewModelProvider(this).get(PostViewModel::class.java)

        // Without extras, postId stays 0 and organizationPseudo is never assigned.
        intent.extras?.let {
            // The !! throws when the pseudo extra is absent.
            organizationPseudo = it.getString(ARG_ORGANIZATION_PSEUDO)!!
            organization_pseudo.text = organizationPseudo
            // getLong returns 0 when ARG_POST_ID is missing.
            postId = it.getLong(ARG_POST_ID)
        }

        submit_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Empty or whitespace-only text, e.g. "   ", is refused: focus moves to the field
                // and an error message shows on it.
                if (content.text.isBlank() || content.text.length == 0) {
                    content.requestFocus()
                    content.error = "Veillez remplir le champ"
                } else {
                    content.error = null
                    // After a 100 ms delay the comment is submitted and the details screen opens
                    // with the same ARG_POST_ID key. finish() then removes this form from the back
                    // stack.
                    Handler().postDelayed({
                        postViewModel.submitComment(
                            currentUser?.userId!!,
                            postId,
                            content.text.toString()
                        )
                        val intent = Intent(this@PostCommentActivity, PostDetailsActivity::class.java)
                        intent.putExtra(ARG_POST_ID, postId)
                        startActivity(intent)
                        finish()
                    }, 100)
                }
            }
        })
    }
}
