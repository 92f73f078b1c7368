// Stand-in for Firebase's push message (Firebase cannot answer here): the message's data.
package com.google.firebase.messaging

/**
 * Only data here; Firebase's message also has sender, id and notification.
 */
class RemoteMessage(val data: Map<String, String>)
