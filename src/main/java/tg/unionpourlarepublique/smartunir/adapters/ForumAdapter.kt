/*
 * Shows a list of forums as cards in a RecyclerView, each with its author, title, date and image.
 * updateAdapter replaces the whole list. Each bind compares the forum's author id with the current
 * user's id to choose the author text, the approval status line and the badge icon. The badges
 * open short explanatory dialogs, and tapping a card starts ForumDetailsActivity with that forum's
 * id after a short delay.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.ForumDetailsActivity
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.User

class ForumAdapter(private val context: Context, private val currentUser: User) : RecyclerView.Adapter<ForumAdapter.ForumVewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until updateAdapter supplies data.
     */
    private var forums: List<Forum> = ArrayList()

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set values.
     */
    class ForumVewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userPseudo: TextView = itemView.findViewById(R.id.user_pseudo)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var title: TextView = itemView.findViewById(R.id.forum_title)
        var forumCreatedAt: TextView = itemView.findViewById(R.id.forum_created_at)
        val forumImage: ImageView = itemView.findViewById(R.id.forum_image)
        var forumStatus: TextView = itemView.findViewById(R.id.forum_status)
        val checkedBlueImageView: ImageView = itemView.findViewById(R.id.checked_blue_imageView)
        val checkedGreenImageView: ImageView = itemView.findViewById(R.id.checked_green_imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumVewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_forum, parent, false)
        return ForumVewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return forums.size
    }

    override fun onBindViewHolder(holder: ForumVewHolder, position: Int) {
        val forum = forums[position]

        // Glide loads the image asynchronously, and a new load into the same ImageView replaces
        // one still pending from the forum this recycled holder showed before.
        Glide.with(context).load(forum.forumImage).into(holder.forumImage)

        holder.title.text = forum.forumTitle
        holder.forumCreatedAt.text = forum.forumCreatedAtForDisplay

        // Built here so that the green badge dialog below shows the text that matches whether the
        // current user wrote this forum.
        val dialogMessageBuilder = StringBuilder()
        dialogMessageBuilder.append("\n\n")
        // For the current user's own forums, the row shows the user's profile names instead of the
        // forum's stored author fields, along with the blue badge and the approval status.
        if (forum.forumUserId == currentUser.userId) {
            holder.userName.text = "${currentUser.userFirstName} ${currentUser.userLastName}"
            holder.userPseudo.text = currentUser.userPseudo
            // Every visibility is set in both branches because holders are recycled; otherwise a
            // row could keep the badges or status of the forum it showed before.
            holder.checkedBlueImageView.visibility = VISIBLE
            holder.checkedGreenImageView.visibility = GONE
            holder.forumStatus.visibility = VISIBLE

            // Any non-zero forumIsApproved counts as approved: 1 shows the approval date, and 0
            // shows the pending text.
            holder.forumStatus.text = if (forum.forumIsApproved != 0) "Forum appouvé le ${forum.forumApprovedAtForDisplay}" else "Forum en attente d'être approuvé"

            dialogMessageBuilder.append("Il s'agit d'un forum privé dont vous êtes l'auteur.")
        } else {
            holder.userName.text = forum.forumUserName
            holder.userPseudo.text = forum.forumUserPseudo
            holder.checkedBlueImageView.visibility = GONE
            holder.checkedGreenImageView.visibility = GONE
            holder.forumStatus.visibility = GONE

            dialogMessageBuilder.append("Il s'agit d'un forum privé.")
        }

        // Applied after the author branch, so a private forum shows the green badge and not the
        // blue one, even when the current user wrote it.
        if (forum.forumType == "private") {
            holder.checkedBlueImageView.visibility = GONE
            holder.checkedGreenImageView.visibility = VISIBLE
        }

        // Listeners are set on every bind and replace the ones left by the forum this holder
        // showed earlier.
        holder.checkedBlueImageView.setOnClickListener {
            val builder = AlertDialog.Builder(holder.itemView.context)
            val messageBuilder = StringBuilder()
            messageBuilder.append("\n \n")
            messageBuilder.append("Il s'agit d'un forum dont vous êtes l'auteur.")
            builder.setMessage(messageBuilder)
            builder.setPositiveButton("Ok") { dialog, _ -> dialog.cancel() }
            builder.create().show()
        }

        holder.checkedGreenImageView.setOnClickListener {
            val builder = AlertDialog.Builder(holder.itemView.context)
            builder.setMessage(dialogMessageBuilder)
            builder.setPositiveButton("Ok") { dialog, _ -> dialog.cancel() }
            builder.create().show()
        }

        // A click on an item opens that forum
        holder.itemView.setOnClickListener {
            // The activity start is posted to run 100 ms later on the looper of the thread that
            // handled the click.
            Handler().postDelayed({
                context.startActivity(Intent(context, ForumDetailsActivity::class.java).putExtra(ForumDetailsActivity.ARG_FORUM_ID, forum.forumId))
            }, 100)
        }
    }

    /**
     * Replaces the whole list and redraws every row, because no finer change notification is sent.
     */
    fun updateAdapter(forums: List<Forum>) {
        this.forums = forums
        notifyDataSetChanged()
    }

    /**
     * Ids equal positions, so an item's id changes when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
