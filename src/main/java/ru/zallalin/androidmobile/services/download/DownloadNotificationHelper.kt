/*
 * Builds notifications for ExoPlayer downloads: one combined progress notification for active
 * downloads, and a separate end-state notification for each completed or failed download. Each
 * download id gets a notification id once, taken from DownloadMediaService's shared counter and
 * cached in notificationIds. A later end-state notification for the same download therefore
 * replaces the earlier one, and cancelling clears it and forgets the mapping. The progress
 * notification is only returned to the caller, while the end-state builders also post their
 * notification through NotificationUtil.
 */
package ru.zallalin.androidmobile.services.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util

import ru.zallalin.androidmobile.R

class DownloadNotificationHelper(_context: Context, private val channelId: String) {

    companion object {
        const val ACTION_STOP_DOWNLOAD = "CANCEL_DOWNLOAD"
        const val EXTRA_CONTENT_ID = "content_id"
        const val EXTRA_STOP_REASON = "stop_reason"
    }

    /**
     * The application context is stored, so the helper does not keep an Activity alive.
     */
    private val context: Context = _context.applicationContext
    private val GROUP_KEY = "ru.zallalin.androidmobile.DOWNLOADS"

    private var summaryNotification: Notification =
        NotificationCompat.Builder(context, channelId)
            .setContentTitle("START")
            .setSmallIcon(R.drawable.notification_icon)
            .setGroup(GROUP_KEY)
            .setGroupSummary(true)
            .build()

    private var requestCode = 0
    /**
     * The cancel action carries no content id, so stop reason 1 applies to every download.
     */
    private val cancelIntent = Intent(context, DownloadMediaService::class.java)
        .apply {
            action =
                DownloadService.ACTION_SET_STOP_REASON
            putExtra(EXTRA_CONTENT_ID, null as String?)
            putExtra(
                EXTRA_STOP_REASON,
                1
            )
        }
    /**
     * FLAG_IMMUTABLE is added only from API 23, where it exists. With request code 0 and
     * FLAG_UPDATE_CURRENT, an equal existing PendingIntent is reused and its extras are refreshed.
     */
    private val cancelPendingIntent = PendingIntent.getService(
        context,
        requestCode,
        cancelIntent,
        if (Util.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
    )
    /**
     * This action is built once and attached to every progress notification as its only action.
     */
    private val action =
        NotificationCompat.Action(
            R.drawable.ic_downloads,
            context.resources.getString(R.string.cancel_button),
            cancelPendingIntent
        )


    /**
     * Maps a download request id to its notification id; only buildCancelNotification removes
     * entries.
     */
    private val notificationIds: HashMap<String, Int> = HashMap()

    /**
     * Returns a [Notification] for a progress (downloading, queued or restarting) state.
     */
    fun buildProgressNotification(
        downloads: List<Download>
    ): Notification {
        var totalPercentage = 0f
        var isNewDataAvailable = false
        var downloadsCount = 0
        var isUnknownPercentage = true
        var downloadsTitle = ""
        // Downloads being removed are skipped, and of the rest only downloading, queued and
        // restarting ones are counted. Completed, failed and stopped downloads add nothing to the
        // average or the text.
        for (i in downloads.indices) {
            val download = downloads[i]
            if (download.state == Download.STATE_REMOVING) {
                continue
            }
            if (download.state == Download.STATE_DOWNLOADING ||
                download.state == Download.STATE_QUEUED ||
                download.state == Download.STATE_RESTARTING
            ) {

                val downloadPercentage = download.percentDownloaded
                // -1 means the percentage is unknown
                if (downloadPercentage != -1f) {
                    totalPercentage += downloadPercentage
                    isUnknownPercentage = false
                }
                if (download.bytesDownloaded > 0) isNewDataAvailable = true
                // Each counted download's title, decoded from its request data, goes on its own
                // line of the message, which BigTextStyle shows in full.
                downloadsCount++
                downloadsTitle +=
                    Util.fromUtf8Bytes(download.request.data) + "\r\n"
            }
        }
        var indeterminatePercentage = true
        var currentPercentage = 0
        if (downloadsCount != 0) {
            // Downloads with an unknown percentage still count in the divisor. For example, one
            // download at 40% and one unknown give (40 + 0) / 2 = 20, truncated to an Int.
            currentPercentage = (totalPercentage / downloadsCount).toInt()
            // The bar is indeterminate only when no counted download reports a percentage but some
            // bytes have arrived. With no counted downloads it stays indeterminate at 0.
            indeterminatePercentage = isUnknownPercentage && isNewDataAvailable
        }

        // The notification is ongoing with a maximum of 100, has no content intent or group, and
        // shows the text as the message under an empty title.
        return buildNotification(
            null, R.drawable.notification_icon,
            null,
            downloadsTitle,
            "",
            100, currentPercentage,
            indeterminatePercentage,
            true,
            0,
            false,
            null,
            action
        )
    }

    /**
     * Returns a [Notification] for a download completed state.
     */
    fun buildDownloadCompletedNotification(
        download: Download,
        contentIntent: PendingIntent?

    ): Notification {
        // The notification is posted under the download's cached id before it is returned, so the
        // caller gets one that is already shown.
        val notification =
            buildEndStateNotification(download, R.drawable.notification_icon, contentIntent)
        val uid = download.request.id
        val notificationId = getNotificationId(uid)
        context.setNotification(notificationId, notification)
        return notification
    }

    /**
     * Returns a [Notification] for a download failed state.
     */
    fun buildDownloadFailedNotification(
        download: Download,
        contentIntent: PendingIntent?
    ): Notification {
        // Same as the completed case but with the close icon.
        val notification = buildEndStateNotification(download, R.drawable.ic_close, contentIntent)
        val uid = download.request.id
        val notificationId = getNotificationId(uid)
        context.setNotification(notificationId, notification)
        return notification
    }

    /**
     * The id is looked up (or allocated) before the mapping is removed, and posting null clears
     * the shown notification. The method always returns null.
     */
    fun buildCancelNotification(download: Download): Notification? {
        val uid = download.request.id
        val notificationId = getNotificationId(uid)
        notificationIds.remove(uid)
        context.setNotification(notificationId, null)
        return null
    }

    private fun buildEndStateNotification(
        download: Download,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?
    ): Notification {

        // The build's download requests carry the title as their data (UTF-8) and the content id
        // as their id.
        val title = Util.fromUtf8Bytes(download.request.data)
        val uid = download.request.id

        // The title is the download's name with an empty message. Progress 0 of 0, not
        // indeterminate, shows no bar, and the notification is neither ongoing nor given an
        // action.
        return buildNotification(
            uid,
            smallIcon,
            contentIntent,
            "",
            title, 0, 0,
            indeterminateProgress = false,
            ongoing = false,
            startTimeMs = 0,
            showWhen = false,
            groupTag = null
        )
    }

    private fun buildNotification(
        uidDownload: String?,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?,
        message: String?,
        title: String?,
        maxProgress: Int,
        currentProgress: Int,
        indeterminateProgress: Boolean,
        ongoing: Boolean,
        startTimeMs: Long,
        showWhen: Boolean,
        groupTag: String?,
        action: NotificationCompat.Action? = null
    ): Notification {
        // A new builder is made on each call, so nothing carries over between notifications.
        val builder = NotificationCompat.Builder(context, channelId)
        builder.apply {
            setSmallIcon(smallIcon)
            setContentTitle(title)
            setContentIntent(contentIntent)
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
            )
            setProgress(maxProgress, currentProgress, indeterminateProgress)

            setOngoing(ongoing)
            // Both callers pass 0 and showWhen false, so no timestamp is shown.
            setWhen(startTimeMs)
            setShowWhen(showWhen)
            setGroup(groupTag)
            if (action != null) {
                this.mActions.clear()
                addAction(action)
            }
        }

        return builder.build()
    }

    /**
     * Получение id уведомления по id загрузки; для новой загрузки id берется из счетчика DownloadMediaService
     */

    private fun getNotificationId(uidDownload: String?): Int? {
        // A null id allocates nothing and returns null, which setNotification then ignores. The
        // first call for an id takes the counter's value, for example 5, and advances it to 6;
        // later calls for that id return 5.
        uidDownload?.let {
            if (!notificationIds.containsKey(uidDownload))
                notificationIds.set(uidDownload, DownloadMediaService.nextNotificationId++)
        }
        return notificationIds[uidDownload]
    }

    private fun Context.setNotification(id: Int?, notification: Notification?) {
        // A null id skips posting, and a null notification cancels the one shown under that id.
        id?.let { NotificationUtil.setNotification(this, it, notification) }
    }

}
