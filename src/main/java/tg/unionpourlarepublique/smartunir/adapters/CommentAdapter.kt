/*
 * Shows the comments of a post as RecyclerView rows built from item_comment, each with the
 * author's avatar loaded through Glide, plus name, pseudo, text and elapsed time. The list starts
 * empty, so nothing is drawn until updateAdapter hands in data, and each call swaps the whole list
 * and redraws every row.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.PostComment
import tg.unionpourlarepublique.smartunir.viewmodels.PostViewModel

class CommentAdapter(
    private val postViewModel: PostViewModel,
    private val postId: Long
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    private var postComments: List<PostComment> = emptyList()

    /**
     * Holds no view references, so onBindViewHolder looks up each child by id again on every bind.
     */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return CommentViewHolder(view)
    }

    override fun getItemCount() = postComments.size

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = postComments[position]

        // Glide loads the avatar asynchronously into the circular image and fades it in once it is
        // ready.
        Glide.with(holder.itemView.context).load(comment.postCommentUserImage)
            .crossFade().into(holder.itemView.findViewById<CircleImageView>(R.id.organization_logo))

        holder.itemView.findViewById<TextView>(R.id.organization_name).text = comment.postCommentUserName
        holder.itemView.findViewById<TextView>(R.id.organization_pseudo).text = comment.postCommentUserPseudo
        holder.itemView.findViewById<TextView>(R.id.post_content).text =comment.postCommentContent
        holder.itemView.findViewById<TextView>(R.id.post_elapsed_time).text = comment.elapseTime
    }

    /**
     * Keeps the given list itself, not a copy, and notifyDataSetChanged rebinds all visible rows
     * without item animations.
     */
    fun updateAdapter(postComments: List<PostComment>) {
        this.postComments = postComments
        notifyDataSetChanged()
    }

}
