/*
 * Receives Firebase push tokens and messages. Each new token goes to subscribeNotifyManager. Each
 * incoming message is first offered to the Mindbox SDK. Only when Mindbox reports that it did not
 * handle the message does createNotification build and post a notification of its own. That
 * notification opens ActivitySplash, may carry a deep link URI, and may show a big picture loaded
 * through Glide.
 */
package ru.zallalin.androidmobile.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import cloud.mindbox.mobile_sdk.Mindbox

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MindboxFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The Huawei service forwards its tokens the same way, so both push providers report
        // tokens through one call.
        subscribeNotifyManager.setPushToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {

        // Pairs a URL with the activity class, and is handed to Mindbox together with
        // ActivitySplash as the default activity.
        val intentMap = mapOf(
            "https://media-app.example/" to ActivitySplash::class.java,
        )

        // Messages not handled by Mindbox are shown as a plain notification
        if (!Mindbox.handleRemoteMessage(
                applicationContext,
                message,
                appContext.getString(R.string.notification_id),
                appContext.getString(R.string.notification_name),
                R.drawable.notification_icon,
                ActivitySplash::class.java,
                appContext.getString(R.string.notification_description),
                intentMap
            )
        ) {
            createNotification(message)
        }

    }

    private fun createNotification(message: RemoteMessage) {
        // Values in the data payload win over the notification block. Both can be absent, so title
        // and text may be null.
        val title = message.data["title"]
            ?: message.notification?.title
        val text = message.data["text"]
            ?: message.notification?.body
        val imageUrl = message.data["image_url"]
        val deeplinkUrl = message.data["deeplink_payload"]

        // This is the same string resource that is passed to Mindbox above, so both kinds of
        // notification use one channel id.
        val channelId = getString(R.string.notification_id)
        val nManager = NotificationManagerCompat.from(this)
        val intent = Intent(this, ActivitySplash::class.java)
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops any
        // existing task, so tapping always starts again from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        try {
            // If parsing throws, the intent carries no data and still opens the splash screen.
            intent.data = Uri.parse(deeplinkUrl)
        } catch (_: Exception) {

        }
        // FLAG_IMMUTABLE gives the mutability flag that newer Android versions require. The
        // request code is always 0, so intents that differ only in extras would share one
        // PendingIntent, while a different data URI keeps them apart.
        val appIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(
            this,
            channelId
        )
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(appIntent)
            .setAutoCancel(true)

        if (imageUrl != null) {
            // bitmap.get() blocks until Glide finishes loading, so image download time delays the
            // notification; a failed load posts it without the picture.
            val bitmap = Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .submit()
            try {
                notification.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap.get()))
            } catch (_: Exception) {
            } finally {
                // Releases the Glide request after the bitmap has been handed to the style, or
                // after the load failed.
                Glide.with(this).clear(bitmap)
            }
        }

        // Keeps only the low 32 bits of the millisecond clock, so the id may be negative. Two
        // messages posted in the same millisecond would share an id and replace each other.
        val notificationId = System.currentTimeMillis().toInt()
        // Without the POST_NOTIFICATIONS grant, the message is dropped without any notification.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        nManager.notify(notificationId, notification.build())
    }

}
