// Stand-in for Firebase's instance id (Firebase cannot answer here): a random push token made once
// per install, kept in the app's preferences, delivered through a play-services Task.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() {
            val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            val preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            // The returned task is already complete here; Firebase's completes later, once its
            // servers answer.
            return Tasks.forResult(object : InstanceIdResult { override val token = token })
        }

    companion object {
        private val instance = FirebaseInstanceId()
        fun getInstance() = instance
    }
}
