/*
 * Pairs a Discussion with its Recipient; both stay null until assigned.
 */
package tg.unionpourlarepublique.smartunir.room.models

class DiscussionWithRecipient
{
    var discussion: Discussion?=null
    var recipient: Recipient?=null
}
