/*
 * Builds and posts the app's notifications. The single public entry point first registers the
 * notification channel, then builds the notification. It loads an optional image through Glide,
 * which blocks the calling thread, and attaches a PendingIntent when an intent is given. Every
 * notification gets a new id taken from the current time. Each one carries the app name as its
 * title, the default notification sound and auto-cancel.
 */
package com.peldaza.music.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.peldaza.music.R
import com.bumptech.glide.Glide
import timber.log.Timber

class NotificationUtils {
    companion object {
        /**
         * Runs on every call. On API 26+, registering a channel id that already exists leaves its
         * importance and behavior as they were.
         */
        private fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "channel_name"
                val description = "channel_description"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel =
                    NotificationChannel(
                        context.packageName + ".channel", name,
                        importance
                    )
                channel.description = description
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        /**
         * If linkImage is null or cannot become a valid URL, the notification keeps BigTextStyle
         * and has no image. If notificationIntent is null, no tap action is attached.
         */
        fun raiseNotificationWithIDPlace(
            context: Context,
            message: String?,
            linkImage: String?,
            notificationIntent: Intent?
        ) {
            createNotificationChannel(context)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(
                context,
                context.packageName + ".channel"
            )
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(message)
                ).setGroupSummary(true)
            notificationBuilder.setSmallIcon(R.drawable.ic_music_note)
            var link_image = linkImage
            // a value without "http" is taken as a YouTube video id
            if (link_image != null && !link_image.contains("http")) {
                link_image = "https://img.youtube.com/vi/" + link_image + "/hqdefault.jpg"
            }
            if (link_image != null && !URLUtil.isValidUrl(link_image)) {
                link_image = null
            }
            if (link_image != null) {
                try {
                    val futureTarget = Glide.with(context)
                        .asBitmap()
                        .load(link_image)
                        .submit()
                    // get() blocks until Glide delivers the bitmap. Any failure is logged and the
                    // notification is still posted, with the text style and no image.
                    val myBitmap = futureTarget.get()
                    notificationBuilder
                        .setLargeIcon(myBitmap)
                        .setStyle(NotificationCompat.BigPictureStyle().bigPicture(myBitmap))
                } catch (e: Exception) {
                    Timber.v("load_image error %s", e.message)
                }
            }
            notificationBuilder.color = ContextCompat.getColor(context, R.color.logo_background)
            // get unique integer id
            val id = System.currentTimeMillis().toInt()
            val notificationManager: NotificationManagerCompat
            if (notificationIntent != null) {
                // The notification's own id as request code, so each one keeps its own extras.
                val contentIntent = PendingIntent.getActivity(
                    context,
                    id, notificationIntent, 0
                )
                notificationManager = NotificationManagerCompat.from(context)
                notificationBuilder.setSound(defaultSoundUri)
                notificationBuilder.setContentIntent(contentIntent)
                val notification = notificationBuilder.build()
                // FLAG_AUTO_CANCEL removes the notification once the user taps it and its content
                // intent fires.
                notification.flags = Notification.FLAG_AUTO_CANCEL
                notificationManager.notify(id, notification)
            } else {
                // Same posting steps as above, but with no content intent.
                notificationManager = NotificationManagerCompat.from(context)
                notificationBuilder.setSound(defaultSoundUri)
                val notification = notificationBuilder.build()
                notification.flags = Notification.FLAG_AUTO_CANCEL
                notificationManager.notify(id, notification)
            }
        }
    }
}
