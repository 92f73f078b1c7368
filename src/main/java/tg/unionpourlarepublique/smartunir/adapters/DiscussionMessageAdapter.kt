/*
 * Draws the messages of one conversation as chat bubbles from item_discussion_message, whose
 * layout holds both a left and a right bubble. Each bind shows one side and hides the other
 * according to who sent the message, and updateAdapter replaces the whole list and redraws every
 * row.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage

class DiscussionMessageAdapter : RecyclerView.Adapter<DiscussionMessageAdapter.MessageViewHolder>() {
    /**
     * Looks up both bubbles' views once per holder, so a bind only switches visibility and sets
     * text.
     */
    class MessageViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var constraintLayoutLeft = itemView.findViewById<ConstraintLayout>(R.id.constraintLayoutLeft)
        var messageContentLeft = itemView.findViewById<TextView>(R.id.message_content_left)
        var messageDateLeft = itemView.findViewById<TextView>(R.id.message_date_left)

        var constraintLayoutRight = itemView.findViewById<ConstraintLayout>(R.id.constraintLayoutRight)
        var messageContentRight = itemView.findViewById<TextView>(R.id.message_content_right)
        var messageDateRight = itemView.findViewById<TextView>(R.id.message_date_right)
    }

    private var discussionMessages: List<DiscussionMessage> = emptyList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_discussion_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int = discussionMessages.size


    fun updateAdapter(discussionMessages:List<DiscussionMessage>){
        this.discussionMessages = discussionMessages
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = discussionMessages[position]

        // A value of 1 puts the message on the left and 0 on the right; for example, a message
        // with 1 shows its content and date in the left bubble while the right one is GONE.
        when(message.discussionMessageFromRecipient){
            1 ->{
                holder.constraintLayoutLeft.visibility= View.VISIBLE
                // GONE rather than INVISIBLE, so the unused bubble takes no space; it is hidden on
                // every bind because a recycled holder may still show the side set for its
                // previous message.
                holder.constraintLayoutRight.visibility= View.GONE

                holder.messageContentLeft.text = message.discussionMessageContent
                holder.messageDateLeft.text = message.discussionMessageCreatedAtForDisplay
            }
            0 ->{
                holder.constraintLayoutRight.visibility= View.VISIBLE
                holder.constraintLayoutLeft.visibility= View.GONE

                holder.messageContentRight.text = message.discussionMessageContent
                holder.messageDateRight.text = message.discussionMessageCreatedAtForDisplay
            }

            else -> {}
        }
    }
}
