/*
 * Refreshes the TV launcher's recommendation surfaces from the network. A WorkManager worker calls
 * synchronize, which fetches featured content and the first continue-watching item for the
 * selected profile. On Android O and later, the featured items fill one preview channel with a
 * program per item plus a profile program. On older versions they become notifications, and the
 * database keeps them so the next run can cancel them. The continue-watching item then creates,
 * updates or clears a single Watch Next entry, and failures inside the steps are mostly logged and
 * swallowed.
 */
package ru.zallalin.androidmobile.recommendations

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.db.AppDatabase
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.db.entity.RecommendationEntity
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.helpers.TvLauncherConnectivityInterceptor
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.buildNotification
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.buildProfilesProgram
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.buildProgram
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.getPreviewPrograms
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.getProfileProgramId
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.getWatchNextPrograms
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.removeFromWatchNext
import ru.zallalin.androidmobile.recommendations.TvLauncherUtils.updatePreviewChannelInternal
import ru.zallalin.androidmobile.ui.model.getFullTitle
import ru.zallalin.androidmobile.ui.utils.SharedPrefs
import ru.zallalin.androidmobile.ui.utils.getHorizontal
import ru.zallalin.androidmobile.ui.utils.getHorizontalBig
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.RecommendationNetworkClient
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContinueWatchingItem

/**
 * All logic lives in the companion, so synchronize and the channel helpers can be called with a
 * context and database without a worker instance.
 */
class RecommendationsUpdateWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        /**
         * These fixed provider ids are how the app's channel and its Watch Next entry are told
         * apart from other entries the provider returns.
         */
        private const val MAIN_CHANNEL_INTERNAL_ID = "main_channel"
        private const val WATCH_NEXT_INTERNAL_ID = "watch_next"

        private const val TAG = "RecommendationsUpdateWorker"

        /**
         * Featured items are handled before continue-watching, and the Watch Next step runs even
         * when the featured request returned null.
         */
        suspend fun synchronize(context: Context, database: AppDatabase) {
            // Launcher channels and recommendations exist only on TV devices
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                return
            }

            // With no stored auth data the token is null and is still handed to the interceptor.
            val authToken = SharedPrefs(context).authData?.authentication_token
            val networkClient = RecommendationNetworkClient(
                TvLauncherConnectivityInterceptor(context, authToken),
                debugConfigHandler.URL_MAIN
            )

            val profileData = getProfileData(database)
            // No selected profile means child mode is off and no profile program is written.
            val childMode = profileData?.child ?: false
            val serverCode = localizationHelper.getAppInterfaceLocale().serverCode
            val locales = localizationHelper.getAppContentLocalesForQuery()

            val featuredItems = networkClient.getFeaturedSync(
                childMode, serverCode, locales
            )
            // A null response skips this whole block, so existing channel programs or
            // notifications stay as they were.
            featuredItems?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val webTitle = localizationHelper.getString(
                        if (childMode) {
                            R.string.recommendations_channel_title_child
                        } else {
                            R.string.feature_atv_title
                        }
                    )

                    // -1 is treated as "no stored channel id"; a stored id is passed to setChannel
                    // once and then cleared from the database.
                    val channel = database.recommendationsDao().getRecentChannelId()
                    val channelId = setChannel(context, webTitle, channel)
                    if (channel != -1L) {
                        database.recommendationsDao().deleteAllChannels()
                    }

                    channelId?.let {
                        setPrograms(context, it, profileData, featuredItems)
                    }
                } else {
                    setNotifications(context, database, featuredItems)
                }
            }

            // Any non-success result becomes null, which makes setWatchNext remove the existing
            // Watch Next entry.
            val continueWatchingRow = when (val response = networkClient.getContinueWatching(
                childMode, serverCode, locales
            )) {
                is AbstractNetworkClient.ResultWrapper.Success -> response.value
                else -> null
            }

            val continueWatchingItem = continueWatchingRow?.items?.firstOrNull()
            setWatchNext(context, continueWatchingItem)
        }

        private suspend fun getProfileData(database: AppDatabase) =
            database.profileDao().getProfileSelected()

        /**
         * Errors yield an empty list, which leads setChannel to publish a new channel.
         */
        private fun getAllChannels(context: Context): List<PreviewChannel> {
            return try {
                val previewChannelHelper = PreviewChannelHelper(context)
                previewChannelHelper.allChannels
            } catch (e: Exception) {
                Log.e("setChannel", e.message, e)
                listOf()
            }
        }

        @Synchronized
        private fun setChannel(context: Context, channelTitle: String?, oldChannelId: Long): Long? {
            val builder = PreviewChannel.Builder()
            val drawable = context.resources.getDrawable(R.mipmap.ic_launcher)
            val channelTitle =
                channelTitle ?: context.getString(R.string.app_name)
            val appChannel = builder.setInternalProviderId(MAIN_CHANNEL_INTERNAL_ID)
                .setDescription("")
                .setLogo(drawable.toBitmap())
                .setAppLinkIntentUri(Uri.parse("startru://start"))
                .setDisplayName(channelTitle)
                .build()

            // A stored id is updated first; the first channel from the provider is then updated or
            // published independently, so the same channel may be updated twice.
            if (oldChannelId != -1L) {
                updatePreviewChannelInternal(context, oldChannelId, appChannel)
            }

            val channels = getAllChannels(context)
            // The first listed channel is reused whatever its internal provider id, unlike
            // setProfileProgram, which matches MAIN_CHANNEL_INTERNAL_ID.
            var channelId: Long? = channels.firstOrNull()?.id
            if (channelId != null) {
                PreviewChannelHelper(context).updatePreviewChannel(
                    channelId, appChannel
                )
            } else {
                try {
                    // A failed publish returns null, and the caller then skips writing programs.
                    channelId = PreviewChannelHelper(context).publishChannel(appChannel)
                } catch (e: Throwable) {
                    return null
                }
            }

            // This also fires when the list was empty and a channel was just published, since
            // none() is true for an empty list.
            if (channels.none { it.isBrowsable }) {
                TvContractCompat.requestChannelBrowsable(context, channelId)
            }

            return channelId
        }

        /**
         * Removes stale programs, refreshes the profile program, then updates or publishes one
         * program per item, passing index + 1 (1 for the first item) to buildProgram.
         */
        private fun setPrograms(
            context: Context,
            channelId: Long,
            profileData: ProfileDataEntity?,
            recommendations: List<ContentItem>
        ) {
            if (channelId == -1L) return

            val showPrograms = getPreviewPrograms(context, channelId)
            try {
                showPrograms.forEach {
                    // A program is removed when its id is -1 or its provider id matches no item's
                    // _id. With an empty item list every program is removed, including the profile
                    // program, which setProfileProgram then writes again. One try wraps the loop,
                    // so the first failure stops the remaining deletions.
                    if (it.id == -1L || recommendations.none { item -> it.internalProviderId == item._id }) {
                        PreviewChannelHelper(context).deletePreviewProgram(it.id)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }

            setProfileProgram(context, profileData, channelId)

            recommendations.forEachIndexed { index, item ->

                try {
                    val program = buildProgram(channelId, item, index + 1).build()
                    // Only programs that matched an item survived deletion, so looking them up in
                    // the pre-deletion snapshot finds programs that still exist.
                    val programId = showPrograms.firstOrNull { it.internalProviderId == item._id }
                    if (programId != null) {
                        PreviewChannelHelper(context).updatePreviewProgram(programId.id, program)
                    } else {
                        PreviewChannelHelper(context).publishPreviewProgram(program)
                    }
                } catch (e: Exception) {
                    // Each item has its own try, so one bad item does not stop the rest.
                    Log.e(TAG, e.message, e)
                }
            }
        }

        /**
         * Without a channel id, the channel is found by MAIN_CHANNEL_INTERNAL_ID, and nothing is
         * written if none matches.
         */
        fun setProfileProgram(
            context: Context,
            profileData: ProfileDataEntity?,
            channelId: Long? = null
        ) {
            if (profileData == null) return

            try {
                val currentChannelId = channelId ?: getAllChannels(context)
                    .firstOrNull { it.internalProviderId == MAIN_CHANNEL_INTERNAL_ID }?.id

                if (currentChannelId != null) {
                    val programId =
                        getProfileProgramId(context,currentChannelId)
                    val program =
                        buildProfilesProgram(context,currentChannelId, profileData.avatar).build()
                    if (programId != null) {
                        PreviewChannelHelper(context).updatePreviewProgram(
                            programId,
                            program
                        )
                    } else {
                        PreviewChannelHelper(context).publishPreviewProgram(
                            program
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }

        /**
         * Returns -1 when there is nothing to show, the program id after an update or publish, and
         * null when publishing or the whole step fails.
         */
        @Synchronized
        fun setWatchNext(context: Context, watchingItem: ContinueWatchingItem?): Long? {
            try {
                val watchNextProgram = getWatchNextPrograms(context).firstOrNull {
                    it.internalProviderId == WATCH_NEXT_INTERNAL_ID
                }

                // Without an item, an existing entry is removed and -1 returned; with neither an
                // entry nor an item, -1 is returned directly.
                if (watchNextProgram != null && watchingItem == null) {
                    removeFromWatchNext(context, WATCH_NEXT_INTERNAL_ID)
                    return -1
                } else if (watchingItem == null) {
                    return -1
                }

                // Copying the existing program keeps its other fields and only overwrites the ones
                // set below.
                val watchNextBuilder = if (watchNextProgram == null) {
                    WatchNextProgram.Builder()
                } else {
                    WatchNextProgram.Builder(watchNextProgram)
                }

                // The big horizontal image is used when it is non-empty; otherwise the plain
                // horizontal image is used, which may be null.
                var backgroundImageUrl: String? = if (watchingItem.getHorizontalBig().isNullOrEmpty().not()) {
                    watchingItem.getHorizontalBig()
                } else {
                    watchingItem.getHorizontal()
                }

                if (backgroundImageUrl != null) {
                    // The size parameter is appended with the right separator: "img.jpg" becomes
                    // "img.jpg?size=1280x768", and "img.jpg?w=1" becomes
                    // "img.jpg?w=1&size=1280x768".
                    backgroundImageUrl += if (backgroundImageUrl.contains("?")) "&" else "?"
                    backgroundImageUrl += "size=1280x768"
                }
                val program = watchNextBuilder
                    .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                    .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                    .setTitle(watchingItem.getFullTitle() ?: "")
                    .setDescription(watchingItem.description ?: "")
                    .setInternalProviderId(WATCH_NEXT_INTERNAL_ID)
                    .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                    .setDurationMillis(watchingItem.duration_2.toInt())
                    .setLastPlaybackPositionMillis(watchingItem.position.toInt())
                    .setPosterArtUri(Uri.parse(backgroundImageUrl))
                    .setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9)
                    .setIntentUri(Uri.parse(deeplinkManager.buildStringForCW(watchingItem)))
                    .build()

                // A failed update is only logged, and the existing id is still returned.
                return if (watchNextProgram != null) {
                    val id = watchNextProgram.id
                    try {
                        PreviewChannelHelper(context).updateWatchNextProgram(
                            program,
                            watchNextProgram.id
                        );
                    } catch (e: Exception) {
                        Log.e(TAG, e.message, e)
                    }
                    return id;
                } else {
                    try {
                        val id = PreviewChannelHelper(context).publishWatchNextProgram(program)
                        Log.d(TAG, "Added program to watch next row: $program")
                        id
                    } catch (e: Exception) {
                        Log.e(TAG, "Unable to add program to watch next row")
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
            return null
        }

        /**
         * Cancels the notifications from the previous run, posts one per item, and then stores the
         * items so the next run can cancel them.
         */
        private fun setNotifications(
            context: Context,
            database: AppDatabase,
            recommendations: List<ContentItem>
        ) {
            try {
                val notificationManager =
                    NotificationManagerCompat.from(context)

                // Notification ids come from the title's hashCode, so the stored titles recreate
                // the previous ids. A null title maps to 0, and items with equal titles share an
                // id, so the later one replaces the earlier.
                for (item in database.recommendationsDao().getAllRecommendations()) {
                    notificationManager.cancel(
                        item.title?.hashCode() ?: 0
                    )
                }

                for (item in recommendations) {
                    try {
                        val notification = buildNotification(context, item)
                        notificationManager.notify(
                            item.title?.hashCode() ?: 0,
                            notification
                        )
                    } catch (e: Exception) {
                        Log.e(TAG, e.message, e)
                    }
                }

                // If cancelling fails, the outer catch skips this, and the stored list keeps the
                // old items.
                database.recommendationsDao().updateAllRecommendations(
                    recommendations.map { RecommendationEntity(it) }
                )
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
    }

    /**
     * runAttemptCount starts at 0, so synchronize runs at most six times (counts 0 to 5) before
     * the worker gives up with failure.
     */
    override fun doWork(): Result {
        if (this.runAttemptCount > 5) {
            return Result.failure()
        }
        return try {
            // The coroutine is awaited, so success is returned only after it completes;
            // exceptions thrown inside synchronize reach this catch and cause a retry.
            runBlocking {
                synchronize(context, AppDatabase.getInstance(context))
            }
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            Result.retry()
        }
    }
}
