// Stand-in for Firebase's messaging service (Firebase cannot answer here): each intent it is
// started with is handed to onMessageReceived as a message of the intent's string extras.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    /**
     * Every intent is a message here; Firebase's acts only on messaging intents.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        onMessageReceived(RemoteMessage(extras?.keySet()?.associateWith { extras.getString(it).orEmpty() } ?: emptyMap()))
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
