/*
 * Shows the messages of a forum in a RecyclerView, each with its author image, name, pseudo,
 * content and date. updateAdapter replaces the list and redraws all rows. Each bind decides
 * whether the author text comes from the message itself or from the current user's profile.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage
import tg.unionpourlarepublique.smartunir.room.models.User

class ForumMessageAdapter(private val context: Context, private val currentUser: User) : RecyclerView.Adapter<ForumMessageAdapter.ForumVewHolder>() {
    /**
     * Stays empty until updateAdapter is called, so the list shows zero rows.
     */
    private var forumMessages: List<ForumMessage> = ArrayList()

    class ForumVewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userPseudo: TextView = itemView.findViewById(R.id.user_pseudo)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var forumMessageContent: TextView = itemView.findViewById(R.id.forum_message_content)
        var forumMessageCreatedAt: TextView = itemView.findViewById(R.id.forum_message_created_at)
        val forumUserImage: ImageView = itemView.findViewById(R.id.forum_user_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumVewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_forum_message, parent, false)
        return ForumVewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return forumMessages.size
    }

    override fun onBindViewHolder(holder: ForumVewHolder, position: Int) {
        val forumMessage = forumMessages[position]

        // Loads the author image named by the message, which replaces any load still pending for
        // this recycled row.
        Glide.with(context).load(forumMessage.forumMessageUserImage).into(holder.forumUserImage)

        holder.forumMessageContent.text = forumMessage.forumMessageContent
        holder.forumMessageCreatedAt.text = forumMessage.forumMessageCreatedAtForDisplay

        // The message's own author fields are used when it comes from an organization or from
        // another user. Only a non-organization message whose sender id equals the current user's
        // id shows the current user's names. For example, an organization flag of 1 with the
        // user's own id still takes the names from the message.
        if (forumMessage.forumMessageFromOrganization != 0 || forumMessage.forumMessageFromId != currentUser.userId) {
            holder.userName.text = forumMessage.forumMessageUserName
            holder.userPseudo.text = forumMessage.forumMessageUserPseudo
        } else {
            holder.userName.text = "${currentUser.userFirstName} ${currentUser.userLastName}"
            holder.userPseudo.text = currentUser.userPseudo
        }
    }

    fun updateAdapter(forumMessages: List<ForumMessage>) {
        this.forumMessages = forumMessages
        notifyDataSetChanged()
    }

    /**
     * Ids are positions, not message ids, so they shift whenever a message is inserted earlier in
     * the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
