/*
 * Subclasses FirebaseMessagingService so the app can receive Firebase Cloud Messaging messages
 * through onMessageReceived.
 */
package tg.unionpourlarepublique.smartunir.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

}
