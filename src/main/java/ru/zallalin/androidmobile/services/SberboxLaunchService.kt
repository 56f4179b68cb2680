package ru.zallalin.androidmobile.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash
import ru.zallalin.androidmobile.ui.utils.SharedPrefs

/**
 * Сервис для проксирования запуска приложения из надстройки.
 */
class SberboxLaunchService : Service() {

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "sberbox_launch_service"
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(giveIntent: Intent?, flags: Int, startId: Int): Int {
        with(this) {
            // The flag is saved before ActivitySplash can start, so the launch path can read it.
            SharedPrefs(this).sberboxTarget = true

            val startIntent = Intent(this, ActivitySplash::class.java)

            val startPendingIntent = PendingIntent.getActivity(
                this,
                0,
                startIntent,
                // Начиная с Android 12 (S+) требуется указать FLAG_IMMUTABLE или FLAG_MUTABLE
                PendingIntent.FLAG_IMMUTABLE,
            )

            val notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentIntent(startPendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()

            // startForeground is called before stopSelf, so the service meets the foreground-start
            // requirement and then ends at once. The channel NOTIFICATION_CHANNEL_ID must already
            // exist.
            startForeground(1,  notification)
            stopSelf()
        }

        return super.onStartCommand(giveIntent, flags, startId)
    }

}
