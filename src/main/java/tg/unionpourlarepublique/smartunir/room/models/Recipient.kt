/*
 * Holds one recipient that Gson reads from the annotated JSON keys; all three fields are nullable
 * and stay null until set, and the group is referenced only by its id.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class Recipient
{
	@SerializedName("recipient_id")
	var recipientId: Long? = null
	
	@SerializedName("recipient_name")
	var recipientName: String? = null
	
	@SerializedName("recipient_recipient_group_id")
	var recipientRecipientGroupId: Long? = null
	
	override fun toString(): String {
		return "Recipient(recipientId=$recipientId, recipientName=$recipientName, recipientRecipientGroupId=$recipientRecipientGroupId)"
	}
	

	companion object {
		const val TABLE_NAME = "recipients"
		const val COLUMN_RECIPIENT_ID = "recipient_id"
	}
}
