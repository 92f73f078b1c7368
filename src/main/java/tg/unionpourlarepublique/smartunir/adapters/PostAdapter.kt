/*
 * Binds paged posts into item_post rows: an organization header, an HTML preview, counts for
 * comments, likes and shares, and a media card chosen by post type. PagedListAdapter supplies the
 * items and uses DIFF_CALLBACK to decide which rows to redraw. onBindViewHolder fills the recycled
 * view and replaces its click listeners each time. Those listeners either start an activity or
 * call PostViewModel's likeUnlike or sharePost with the userId given at construction. A null post,
 * preview, count or like flag throws NullPointerException partway through binding.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_post.view.*

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MovieDetailsActivity
import tg.unionpourlarepublique.smartunir.activities.PostCommentActivity
import tg.unionpourlarepublique.smartunir.activities.PostDetailsActivity
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.PostData
import tg.unionpourlarepublique.smartunir.viewmodels.PostViewModel

/**
 * mContext loads images through Glide and shows the like-failure toast. userId is passed unchanged
 * to every like and share call.
 */
class PostAdapter(val mContext : Context, val postViewModel: PostViewModel, val userId:Long)
    : PagedListAdapter<PostData, PostAdapter.PostViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by postId. A matched row is redrawn when its type, preview, like state
         * or counts change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostData>() {
            // Two items whose post is null both yield a null id, so null == null makes them count
            // as the same item.
            override fun areItemsTheSame(
                oldPost: PostData,
                newPost: PostData
            ): Boolean = oldPost.post?.postId == newPost.post?.postId

            // Organization, media, link and elapsed time are not compared. A change only there
            // keeps the old drawing until one of the listed post fields also differs.
            override fun areContentsTheSame(
                oldPost: PostData,
                newPost: PostData
            ): Boolean = oldPost.post?.postType == newPost.post?.postType &&  oldPost.post?.postPreview  == newPost.post?.postPreview &&
                    oldPost.post?.postIsLiked == newPost.post?.postIsLiked && oldPost.post?.postLikesCount == newPost.post?.postLikesCount &&
                    oldPost.post?.postSharesCount == newPost.post?.postSharesCount && oldPost.post?.postCommentsCount == newPost.post?.postCommentsCount

        }
    }

    /**
     * Holds no view references; binding reaches each child through the synthetic accessors on
     * itemView.
     */
    class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view:View =LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false)
        return PostViewHolder(view)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {

        // getItem may return null when the list has placeholders. The view is then not bound and
        // keeps whatever it last showed.
        getItem(position)?.let { currentPost ->

            Glide.with(mContext).load(currentPost.organization?.organizationImage).crossFade().into(holder.itemView.organization_logo)

            holder.itemView.organization_name.text = currentPost.organization?.organizationName

            holder.itemView.organization_pseudo.text = currentPost.organization?.organizationPseudo
            holder.itemView.post_elapsed_time.text =  currentPost.post?.elapseTime

            // Visibility is set back on every bind because views are recycled. The preview is
            // parsed as HTML in legacy mode, and a null post or preview throws before any count is
            // set.
            holder.itemView.post_content.visibility = View.VISIBLE
            holder.itemView.post_content.text =
                HtmlCompat.fromHtml(currentPost.post?.getPostPreviewFormatted() ?: throw NullPointerException(), HtmlCompat.FROM_HTML_MODE_LEGACY)


            //count of comments of post

            when {
                (currentPost.post?.postCommentsCount ?: throw NullPointerException()) > 0 -> {
                    // A positive count is shown as plain text, so 12 becomes "12". A count of 0
                    // takes the branch that hides the view.
                    holder.itemView.comments_count.text =
                        String.format("%s",currentPost.post?.postCommentsCount)
                    // The view is made visible again because a recycled row may have hidden it for
                    // a post with no comments.
                    holder.itemView.comments_count.visibility = View.VISIBLE
                }
                else -> {
                    // GONE rather than INVISIBLE, so the empty count takes no space in the row.
                    holder.itemView.comments_count.visibility = View.GONE
                }
            }

            //reply button

            holder.itemView.action_reply.setOnClickListener(object :  View.OnClickListener{
                // Each bind installs a new listener, which captures this bind's currentPost rather
                // than an earlier post shown by the same view.
                override fun onClick(view: View?) {
                    // The comment screen starts 100 ms after the tap. The Handler is created in
                    // the click callback, so it posts on the thread that delivered the click. It
                    // passes the post id and the organization pseudo as extras.
                    view?.let { v->
                    Handler().postDelayed(Runnable {
                        val intent = Intent(v.context,PostCommentActivity::class.java).apply {
                            putExtra("ARG_POST_ID", currentPost.post?.postId)
                            putExtra("ARG_ORGANIZATION_PSEUDO", currentPost.organization?.organizationPseudo)
                        }
                        v.context.startActivity(intent)
                    }, 100)
                    }
                }

            })


            //likes count


            when {
                // The icon depends only on postIsLiked: a solid red heart when true, an outline
                // when false. A null flag throws.
                currentPost.post?.postIsLiked ?: throw NullPointerException() -> {
                    holder.itemView.action_like.setImageDrawable(ContextCompat
                        .getDrawable(holder.itemView.context, R.drawable.ic_heart_solid_red_svg))

                }
                else->
                holder.itemView.action_like.setImageDrawable(ContextCompat
                    .getDrawable(holder.itemView.context, R.drawable.ic_twitter_like_outline))
            }

            when {
                (currentPost.post?.postLikesCount ?: throw NullPointerException()) > 0 -> {
                    holder.itemView.likes_counts.text = String.format("%s",currentPost.post?.postLikesCount)
                     holder.itemView.likes_counts.visibility = View.VISIBLE
                }
                else -> {
                    holder.itemView.likes_counts.visibility = View.GONE
                }
            }

            //like button

            holder.itemView.action_like.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Only onFailure is overridden, and it shows a short connection toast. On
                    // success this listener changes nothing, so the icon and count stay as bound
                    // from PostData.
                    postViewModel.likeUnlike(userId,currentPost.post?.postId ?: throw NullPointerException()).observe(object :
                        RetrofitListener() {
                        override fun onFailure() {
                            Toast.makeText(mContext, "V\u00e9rifier votre connexion internet",Toast.LENGTH_SHORT).show()
                        }

                    })
                }

            })
            //shares count

            when {
                (currentPost.post?.postSharesCount?: throw NullPointerException())> 0 -> {
                    holder.itemView.share_counts.text = String.format("%s",currentPost.post?.postSharesCount)
                     holder.itemView.share_counts.visibility = View.VISIBLE
                }
                else -> {
                    holder.itemView.share_counts.visibility = View.GONE
                }
            }

            //share button

            holder.itemView.action_share.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // The result of sharePost is not observed, so a failed share shows no message
                    // from this adapter.
                    postViewModel.sharePost(userId,currentPost.post?.postId ?: throw NullPointerException())
                }

            })





            //post details actions

            holder.itemView.setOnClickListener(object: View.OnClickListener{
                // Tapping anywhere on the row opens PostDetailsActivity for this post's id.
                override fun onClick(view: View?) {
                    view?.let {
                        launchDetailsActivity(it,currentPost.post?.postId?: throw NullPointerException())
                    }
                }

            })



            // Each listed type sets the visibility of both cards. Any other value, including null,
            // touches neither card, leaving the visibility, image and listeners from the view's
            // previous bind.
            when(currentPost.post?.postType){

                "TYPE_WITH_IMAGE"->{
                    holder.itemView.card_image.visibility = View.VISIBLE

                    // On an image post the image card opens the same details screen as the row.
                    // This replaces any video listener left by an earlier bind of this view.
                    holder.itemView.card_image.setOnClickListener{
                        launchDetailsActivity(holder.itemView,currentPost.post?.postId ?: throw NullPointerException())
                    }

                    Glide.with(mContext)
                        .load(currentPost.postMedia?.postMediaSource)
                        .fitCenter()
                        .crossFade()
                        .into(holder.itemView.post_image)

                    // Hidden so a recycled row that last showed a link post does not show its link
                    // card under the image.
                    holder.itemView.card_link.visibility = View.GONE


                }
                "TYPE_WITH_LINK"->{
                    holder.itemView.card_image.visibility = View.GONE
                    holder.itemView.card_link.visibility = View.VISIBLE

                    Glide.with(mContext)
                        .load(currentPost.postLink?.postLinkImage)
                        .fitCenter()
                        .crossFade()
                        .into(holder.itemView.link_image)

                    // Title and host are set as given, so a null postLink leaves both text views
                    // empty.
                    holder.itemView.link_title.text = currentPost.postLink?.postLinkTitle

                    holder.itemView.link_host.text = currentPost.postLink?.postLinkHost
                }
                "TYPE_SIMPLE"->{
                    holder.itemView.card_image.visibility = View.GONE
                    holder.itemView.card_link.visibility = View.GONE
                }
                "TYPE_WITH_VIDEO"->{
                    holder.itemView.card_image.visibility = View.VISIBLE
                    holder.itemView.card_link.visibility = View.GONE
                    // The card shows a play sign, not the picture of a post this row showed before.
                    Glide.clear(holder.itemView.post_image)
                    holder.itemView.post_image.setImageResource(R.drawable.ic_video)
                    // Opens MovieDetailsActivity with the media source under the "movie" extra
                    // instead of the details screen. This stays on the view until an image post
                    // rebinds it.
                    holder.itemView.card_image.setOnClickListener {
                        it.context.startActivity(Intent(it.context, MovieDetailsActivity::class.java).putExtra("movie", currentPost.postMedia?.postMediaSource))
                    }
                }
            }
        }

    }

    /**
     * Shared by the row click and the image-card click, so both open details with the same single
     * extra, the post id under ARG_POST_ID.
     */
    private fun launchDetailsActivity(v:View, postId:Long) {
        val intent = Intent(v.context,PostDetailsActivity::class.java).apply {
            putExtra("ARG_POST_ID", postId)
        }
        v.context.startActivity(intent)
    }


}
