/*
 * Shows one post with its comments and lets the user reply, like and share. onCreate reads the
 * post id from the launching intent and sets up the toolbar and both view models. It then waits
 * for the current user before asking PostViewModel to fetch the post and its comments. Results
 * reach the screen through LiveData observers, not return values: the stored post drives updateUi,
 * and the stored comment list drives CommentAdapter. updateUi rebinds every view and click
 * listener each time the observed post emits.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_post_details.*
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.adapters.CommentAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.PostComment
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.PostViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class PostDetailsActivity : AppCompatActivity() {

    private lateinit var postViewModel:PostViewModel
    private lateinit var userViewModel:UserViewModel
    /**
     * Holds the ARG_POST_ID extra read in onCreate, or 0 when the extra is absent. It keys every
     * fetch and query on this screen.
     */
    internal var postId:Long = 0
    /**
     * Filled by the user observer. The like and share handlers read userId from it, so those
     * buttons depend on a user having arrived.
     */
    internal var currentUser:User? = null
    internal lateinit var commentAdapter: CommentAdapter
    /**
     * Kept as a field so the observer can pass itself to removeObserver once a non-null user has
     * been handled.
     */
    internal var userObserver:Observer<User>? = null
    private lateinit var commentsRecyclerView:RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details)
        postId = intent.getLongExtra(ARG_POST_ID, 0)
        commentsRecyclerView = findViewById(R.id.comments_recycler_view)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }

        postViewModel = ViewModelProvider(this).get(PostViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        // Once the current user is known, load the post and its comments, then stop listening
        userObserver = object : Observer<User> {
            override fun onChanged(user: User?) {
                currentUser = user
                if(currentUser != null){
                    // Both fetches need the user's id as well as the post id. Their results are
                    // read back through the findOneById and findCommentForPost observers below.
                    postViewModel.fetchPost(currentUser!!.userId!!, postId)
                    postViewModel.fetchComments(currentUser!!.userId!!, postId)

                    // Every emission of the stored post calls updateUi again, which rebinds all
                    // views and replaces all click listeners.
                    postViewModel.findOneById(postId).observe(this@PostDetailsActivity, object : Observer<PostData> {
                        override fun onChanged(postData: PostData?) {
                            if(postData != null){
                                updateUi(postData)

                            }
                        }
                    })

                    // Detaching after the first non-null user means the fetches and the post
                    // observer are set up only once. A null emission skips this branch, so the
                    // observer stays attached and keeps waiting.
                    userViewModel.findCurrentUser().removeObserver(userObserver!!)
                }
            }
        }
        userViewModel.findCurrentUser().observe(this, userObserver!!)

        commentAdapter = CommentAdapter(postViewModel, postId)
        // The comment list is observed by post id alone, so it is wired up whether or not the
        // current user has arrived yet.
        postViewModel.findCommentForPost(postId).observe(this, object : Observer<List<PostComment>> {
            override fun onChanged(comments: List<PostComment>) {
                commentAdapter.updateAdapter(comments)
            }
        })
        commentsRecyclerView.adapter = commentAdapter
        commentsRecyclerView.setHasFixedSize(true)
        commentsRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Copies organization, post text, counters and the media card from the joined PostData into
     * the views, and attaches handlers that capture this particular currentPost.
     */
    internal fun updateUi(currentPost: PostData){
        Glide.with(applicationContext)
                .load(currentPost.organization?.organizationImage)
                .crossFade()
                .into(organization_logo)

        organization_name.text = currentPost.organization?.organizationName
        organization_pseudo.text = currentPost.organization?.organizationPseudo
        post_date_time.text = currentPost.post?.getHumanDateTime()
        // The formatted description is parsed as HTML in legacy mode, so markup in it renders as
        // styled text.
        post_content.text = HtmlCompat.fromHtml(currentPost.post?.getPostDescriptionFormatted()!!, HtmlCompat.FROM_HTML_MODE_LEGACY )

        // A counter label shows only when its count is positive. For example, 3 comments shows
        // "3", while 0 hides the label entirely instead of showing "0". The like and share
        // counters follow the same rule.
        if(currentPost.post?.postCommentsCount!! > 0){
            comments_count.text = currentPost.post?.postCommentsCount.toString()
            comments_count.visibility = View.VISIBLE
        }else{
            comments_count.visibility = View.GONE
        }
        action_reply.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The comment screen opens 100 ms after the tap, posted on a Handler tied to the
                // main thread's looper.
                Handler().postDelayed({
                    val intent = Intent(v?.context, PostCommentActivity::class.java)
                    // This literal key matches ARG_POST_ID, and the organization pseudo is passed
                    // alongside it.
                    intent.putExtra("ARG_POST_ID", currentPost.post?.postId)
                    intent.putExtra("ARG_ORGANIZATION_PSEUDO", currentPost.organization?.organizationPseudo)
                    v?.context?.startActivity(intent)
                }, 100)
            }
        })

        // The heart icon is chosen from postIsLiked: the solid red drawable when liked, the
        // outline drawable otherwise.
        if(currentPost.post?.postIsLiked!!){
            action_like.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_heart_solid_red_svg))
        }else{
            action_like.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_twitter_like_outline))
        }

        if(currentPost.post?.postLikesCount!! > 0){
            likes_counts.text = currentPost.post?.postLikesCount.toString()
            likes_counts.visibility = View.VISIBLE
        }else{
            likes_counts.visibility = View.GONE
        }
        action_like.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Only failure is handled here, with a connectivity toast. A successful call
                // triggers no action in this listener.
                postViewModel.likeUnlike(currentUser?.userId!!, currentPost.post?.postId!!).observe(object : RetrofitListener(){
                    override fun onFailure() {
                        Toast.makeText(applicationContext, "Vérifier votre connexion internet", Toast.LENGTH_SHORT).show()
                    }

                })
            }
        })

        if(currentPost.post?.postSharesCount!! > 0){
            share_counts.text = currentPost.post?.postSharesCount.toString()
            share_counts.visibility = View.VISIBLE
        }else{
            share_counts.visibility = View.GONE
        }

        action_share.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The result of sharePost is not observed here.
                postViewModel.sharePost(currentUser?.userId!!, currentPost.post?.postId!!)
            }
        })

        // postType selects which card is visible. A type that matches none of the three branches
        // leaves both cards' visibility untouched.
        when (currentPost.post?.postType){
            "TYPE_SIMPLE" ->{
                card_image.visibility = View.GONE
                card_link.visibility = View.GONE
            }
            "TYPE_WITH_IMAGE" ->{
                card_image.visibility = View.VISIBLE
                card_image.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Tapping the image does nothing
                    }
                })
                // Image posts take their picture from postMedia, as the feed's row does.
                Glide.with(applicationContext)
                        .load(currentPost.postMedia?.postMediaSource)
                        .fitCenter()
                        .crossFade()
                        .into(post_image)
                card_link.visibility = View.GONE
            }
            "TYPE_WITH_LINK" ->{
                card_image.visibility = View.GONE
                card_link.visibility = View.VISIBLE

                Glide.with(applicationContext)
                        .load(currentPost.postLink?.postLinkImage)
                        .fitCenter()
                        .crossFade()
                        .into(link_image)

                link_title.text = currentPost.postLink?.postLinkTitle
                link_host.text = currentPost.postLink?.postLinkHost

            }
        }
    }

    companion object{
        /**
         * This is the intent extra key read in onCreate, so callers must pass the post id under
         * this key as a Long.
         */
        const val ARG_POST_ID:String = "ARG_POST_ID"
    }}
