/*
 * Holds only name constants: one table and its two columns, a recipient group id and a recipient
 * id.
 */
package tg.unionpourlarepublique.smartunir.room.models

class RecipientGroupBelonging {
    companion object {
        const val TABLE_NAME = "recipient_group_belongings"
        const val COLUMN_RECIPIENT_GROUP_ID = "recipient_group_belonging_recipient_group_id"
        const val COLUMN_RECIPIENT_ID = "recipient_group_belonging_recipient_id"
    }
}
