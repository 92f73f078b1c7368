/*
 * Lists conversations, each row showing the recipient's name, the subject and the last-update
 * text, and opens DiscussionActivity for the tapped conversation. Data arrives only through
 * updateAdapter, which replaces the list and redraws every row; until then the list is empty.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.DiscussionActivity
import tg.unionpourlarepublique.smartunir.room.models.DiscussionWithRecipient

class DiscussionAdapter : RecyclerView.Adapter<DiscussionAdapter.DiscussionVewHolder>()  {

    /**
     * Finds the three text views once when the holder is created, so binding only sets their text.
     */
    class DiscussionVewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recipient: TextView = itemView.findViewById(R.id.message_recipient)
        var subject: TextView = itemView.findViewById(R.id.message_subject)
        var updatedAt: TextView = itemView.findViewById(R.id.message_updatedAt)
    }

    private var discussions : List<DiscussionWithRecipient> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussionVewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_discussion, parent ,false)
        return DiscussionVewHolder(view)
    }

    override fun getItemCount(): Int = discussions.size

    fun updateAdapter(discussions : List<DiscussionWithRecipient>){
        this.discussions = discussions
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DiscussionVewHolder, position: Int) {
        val currentDiscussion = discussions[position]
        // recipient and discussion are nullable; when one is null its fields get null text, which
        // a TextView shows as empty.
        holder.recipient.text = currentDiscussion.recipient?.recipientName
        holder.subject.text = currentDiscussion.discussion?.discussionSubject
        holder.updatedAt.text = currentDiscussion.discussion?.discussionUpdatedAtForDisplay

        // The listener is set again on each bind, so a recycled row opens the discussion it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener{
            val context = it.context
            val intent = Intent(context, DiscussionActivity::class.java)
            // The extras use these literal keys, so the activity reading them must use the same
            // strings.
            intent.putExtra("RECIPIENT_NAME", currentDiscussion.recipient?.recipientName)
            intent.putExtra("SUBJECT", currentDiscussion.discussion?.discussionSubject)
            intent.putExtra("DISCUSSION_ID", currentDiscussion.discussion?.discussionId)
            it.context.startActivity(intent)
        }
    }
}
