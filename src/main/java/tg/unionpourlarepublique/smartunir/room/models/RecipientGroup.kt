/*
 * Holds a recipient group as Gson reads it, with its members nested under one JSON key; toString
 * prints that list through each Recipient's own toString.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class RecipientGroup
{
	@SerializedName("recipient_group_id")
	var recipientGroupId: Long? = null
	
	@SerializedName("recipient_group_name")
	var recipientGroupName: String? = null
	
	// Both the list itself and each element in it may be null, so callers must check both before
	// use.
	@SerializedName("recipient_group_recipients")
	var recipientGroupRecipients: MutableList<Recipient?>? = null
	
	override fun toString(): String {
		return "RecipientGroup(recipientGroupId=$recipientGroupId, recipientGroupName=$recipientGroupName, recipientGroupRecipients=$recipientGroupRecipients)"
	}
	

	companion object {
		const val TABLE_NAME = "recipient_groups"
		const val COLUMN_RECIPIENT_GROUP_ID = "recipient_group_id"
	}
}
