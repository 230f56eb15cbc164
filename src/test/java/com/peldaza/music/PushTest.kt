/*
 * Builds MyFirebaseMessagingService with Robolectric and feeds it RemoteMessage bundles. The
 * shadow NotificationManager then shows which messages post a notification and where each
 * notification's content intent leads. Last, the test checks that a new token is both stored and
 * received by the test server. opened finds a notification by its text and reads the intent saved
 * inside its PendingIntent.
 */
package com.peldaza.music

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song
import com.peldaza.music.firebase.MyFirebaseMessagingService
import com.peldaza.music.main.MainActivity
import com.peldaza.music.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {
    private val manager
        get() = shadowOf(
            ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        )

    /** The content intent of the notification posted with [text]. */
    private fun opened(text: String): Intent {
        // single throws when no notification, or more than one, has this text, so every message
        // here uses a distinct body.
        val n = manager.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text }
        return shadowOf(n.contentIntent).savedIntent
    }

    @Test
    fun messagesRaiseNotificationsAndNewTokenIsStoredAndSent() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A video message with album_id 0 and a message of an unknown type post nothing.
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "video", "id" to "5", "album_id" to "0", "body" to "x")))
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "other", "body" to "y")))
        assertTrue(manager.allNotifications.isEmpty())

        // An info message opens MainActivity with "screen_chat" as its url extra.
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "infor", "body" to "News today")))
        val info = opened("News today")
        assertEquals(MainActivity::class.java.name, info.component!!.className)
        assertEquals("screen_chat", info.getStringExtra("url"))

        // A video message opens VideoActivity with the song serialized as JSON: the id becomes
        // Song.id, the link becomes Song.url, the album_id becomes the album extra, and the
        // play_from extra is 4.
        val video = bundleOf("type" to "video", "id" to "5", "album_id" to "2", "link" to "UMFxFkM_R5K", "body" to "New song")
        service.onMessageReceived(RemoteMessage(video))
        val play = opened("New song")
        assertEquals(VideoActivity::class.java.name, play.component!!.className)
        val song = Gson().fromJson(play.getStringExtra(VideoActivity.KEY_SONG), Song::class.java)
        assertEquals(5, song.id)
        assertEquals("UMFxFkM_R5K", song.url)
        assertEquals(2, play.getIntExtra(VideoActivity.KEY_ALBUM, 0))
        assertEquals(4, play.getIntExtra(VideoActivity.KEY_PLAY_FROM, 0))
        // A second video message with a new id must not replace the first intent; each
        // notification keeps its own song.
        video.putString("id", "6")
        video.putString("body", "Next song")
        service.onMessageReceived(RemoteMessage(video))
        fun songOf(text: String) = Gson().fromJson(opened(text).getStringExtra(VideoActivity.KEY_SONG), Song::class.java).id
        assertEquals(listOf(5, 6), listOf(songOf("New song"), songOf("Next song")))

        // The new token is saved to SharePreference at once, and the server receives it under the
        // device key afterwards.
        service.onNewToken("token-new")
        assertEquals("token-new", SharePreference.firebase_token)
        waitUntil { server.tokens["test-device"] == "token-new" }
    }
}
