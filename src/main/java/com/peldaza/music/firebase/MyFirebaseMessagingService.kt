/*
 * Turns incoming push data messages into local notifications and reports new push tokens. Messages
 * with type "infor" post a text notification that opens MainActivity, while type "video" with a
 * non-zero album_id posts one that opens VideoActivity with a Song built from the payload. Other
 * types, and video messages whose album_id is 0, post nothing. On a new token, the token is stored
 * in SharePreference, then the device's ANDROID_ID is sent through the injected
 * UpdateFirebaseViewModel.
 */
package com.peldaza.music.firebase

import android.content.Intent
import android.provider.Settings
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.request.UpdateFirebaseRequest
import com.peldaza.music.api.view_model.UpdateFirebaseViewModel
import com.peldaza.music.main.MainActivity
import com.peldaza.music.video.VideoActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily through Koin, so the view model is only created the first time onNewToken
     * uses it.
     */
    private val updateFirebaseViewModel: UpdateFirebaseViewModel by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.v("check_firebase DataDownload Message: %s", remoteMessage.data)
        if (remoteMessage.data["type"] == "infor") {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("url", "screen_chat")
            // Starts MainActivity as the root of a fresh task, replacing any task the app already
            // has.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            NotificationUtils.raiseNotificationWithIDPlace(
                applicationContext,
                remoteMessage.data["body"],
                null,
                intent
            )
        } else if (remoteMessage.data["type"] == "video") {
            val id: Int = remoteMessage.data["id"]?.toInt()!!
            val albumId: Int = remoteMessage.data["album_id"]?.toInt()!!
            // An album_id of 0 ends handling, so no notification is raised for that message.
            if (albumId != 0) {
                // The same link value also goes to the notification as its image source, where a
                // bare id becomes a YouTube thumbnail URL.
                val link: String = remoteMessage.data["link"]!!
                val intent = VideoActivity.getIntent(
                    applicationContext, Song(id, albumId, link), albumId,
                    4
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                NotificationUtils.raiseNotificationWithIDPlace(
                    applicationContext,
                    remoteMessage.data["body"],
                    remoteMessage.data["link"],
                    intent
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved before the request is built, so it is already stored when the view
        // model runs.
        SharePreference.firebase_token = token
        val android_id: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Only the ANDROID_ID is passed in the request object.
        updateFirebaseViewModel.getData(UpdateFirebaseRequest(android_id))
    }
}
