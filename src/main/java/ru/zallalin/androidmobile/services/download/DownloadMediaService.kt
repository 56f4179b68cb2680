/*
 * Runs ExoPlayer media downloads as a foreground service. Companion helpers wrap DownloadService's
 * static commands with this class. getDownloadManager takes the shared manager from DownloadUtil
 * and attaches a listener. That listener posts completed and failed notifications, and looks up
 * each download in the database to send start and finish analytics. getForegroundNotification
 * builds the progress notification from the same helper, and getScheduler supplies a
 * JobScheduler-based scheduler that can restart downloads once their requirements are met.
 */
package ru.zallalin.androidmobile.services.download

import android.app.Notification
import android.content.Context

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.database

/**
 * Arguments are: foreground notification id, progress update interval in milliseconds (1000),
 * channel id, channel name resource, and 0 for no channel description.
 */
class DownloadMediaService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    1000,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0,
) {

    companion object {
        /**
         * Per-download notifications start at this id plus one (see getDownloadManager), so they
         * never reuse the foreground notification's id.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1
        const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"
        /**
         * Job id used by PlatformScheduler when it registers with JobScheduler.
         */
        private const val JOB_ID = 1

        /** The next download's own notification id (the older `DownloadNotificationHelper` takes them). */
        var nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1

        /**
         * Passing false for foreground makes DownloadService deliver the command as an ordinary
         * service start rather than a foreground one. The add and remove-all helpers do the same.
         */
        fun sendRemoveDownload(context: Context, id: String) {
            sendRemoveDownload(
                context, DownloadMediaService::class.java, id, false
            )
        }

        fun sendAddDownload(context: Context, downloadRequest: DownloadRequest) {
            sendAddDownload(
                context, DownloadMediaService::class.java, downloadRequest, false
            )
        }

        fun sendRemoveAllDownloads(context: Context){
            sendRemoveAllDownloads(
                context, DownloadMediaService::class.java,false
            )
        }
    }

    override fun getDownloadManager(): DownloadManager {
        val downloadManager = DownloadUtil.getDownloadManager(this)
        val downloadNotificationHelper = DownloadUtil.getDownloadNotificationHelper(this)

        // The listener's counter starts at 2, giving each finished or failed download its own
        // notification id after the foreground one.
        downloadManager.addListener(TerminalStateNotificationHelper(this,downloadNotificationHelper,FOREGROUND_NOTIFICATION_ID + 1))
        return downloadManager
    }

    override fun getScheduler(): PlatformScheduler? {
        // PlatformScheduler relies on JobScheduler, which exists from API 21. Below that, null
        // means no scheduler, and downloads do not restart on their own.
        return if (Util.SDK_INT >= 21) {
            PlatformScheduler(this, JOB_ID)
        } else {
            null
        }
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // The two nulls are the content intent and the message text. The notification shows only
        // the icon, progress and any requirement that is not met.
        return DownloadUtil.getDownloadNotificationHelper(this)
            .buildProgressNotification(
                this,
                R.drawable.ic_download_ready,
                null,
                null,
                downloads,
                notMetRequirements
            )
    }

    internal class TerminalStateNotificationHelper(
        context: Context,
        private val notificationHelper: DownloadNotificationHelper,
        firstNotificationId: Int
    ) : DownloadManager.Listener {
        private val context: Context = context.applicationContext
        /**
         * Incremented after every terminal notification. With first id 2, the first completion
         * uses 2 and the next failure uses 3.
         */
        private var nextNotificationId: Int

        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            // Analytics run before the notification step, so QUEUED sends a start event even
            // though it posts no notification.
            when (download.state) {
                Download.STATE_QUEUED -> sendStartEvent(download)
                Download.STATE_COMPLETED -> sendFinishEvent(download)
            }
            val notification: Notification = when (download.state) {
                Download.STATE_COMPLETED -> {
                    // The request's custom data bytes are decoded as UTF-8 and shown as the
                    // message. The null argument is the content intent.
                    notificationHelper.buildDownloadCompletedNotification(
                        context,
                        R.drawable.ic_check,
                        null,
                        Util.fromUtf8Bytes(download.request.data)
                    )
                }
                Download.STATE_FAILED -> {
                    notificationHelper.buildDownloadFailedNotification(
                        context,
                        R.drawable.ic_check,
                        null,
                        Util.fromUtf8Bytes(download.request.data)
                    )
                }
                else -> return
            }
            NotificationUtil.setNotification(context, nextNotificationId++, notification)
        }

        private fun sendStartEvent(download: Download) {
            // Each event gets its own IO scope, so the database query runs off the main thread.
            // The scope is not tied to the service lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                // getDownload may return null, in which case all three analytics fields are sent
                // as null.
                database.downloadsDao().getDownload(download.request.id).run {
                    analytics.sendStartDownLoad(this?.id, this?.parentProductType, this?.parentId)
                }
            }
        }

        private fun sendFinishEvent(download: Download) {
            CoroutineScope(Dispatchers.IO).launch {
                database.downloadsDao().getDownload(download.request.id).run {
                    analytics.sendFinishDownLoad(this?.id, this?.parentProductType, this?.parentId)
                }
            }
        }

        /**
         * Runs after the property initializers and seeds the counter from the constructor
         * argument.
         */
        init {
            nextNotificationId = firstNotificationId
        }
    }

}
