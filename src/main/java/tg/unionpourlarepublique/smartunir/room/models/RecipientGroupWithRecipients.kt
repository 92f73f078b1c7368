package tg.unionpourlarepublique.smartunir.room.models

/**
 * Pairs a group with a separate list of non-null recipients, kept apart from the group's own
 * nested list.
 */
class RecipientGroupWithRecipients
{
	var recipientGroup : RecipientGroup? = null
	var recipients : MutableList<Recipient>? = null
}
