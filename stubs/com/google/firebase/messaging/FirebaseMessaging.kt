// Stand-in for Firebase Cloud Messaging's client: com.google.firebase:firebase-messaging is served, but its token
// needs FirebaseApp set up for a Google project and Google's installation and messaging servers, none of which can be
// had here. getToken() gives this install's registration token, made the first time and kept in the app's preferences.
package com.google.firebase.messaging

import android.content.Context
import com.belrotor.app.TrybeApplication
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Task {
            // Once stored, this token never changes, unlike an FCM token, which Google's servers
            // issue and may replace.
            val prefs = TrybeApplication.instance.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            synchronized(this) {
                prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            }
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic fun getInstance() = instance
    }
}
