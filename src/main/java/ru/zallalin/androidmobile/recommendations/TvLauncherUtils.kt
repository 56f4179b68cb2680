/*
 * Reads and writes Android TV launcher rows through the TvContractCompat content provider, and
 * builds launcher programs and legacy recommendation notifications from ContentItem tiles. The two
 * query helpers load every row and filter in memory; getProfileProgramId builds on
 * getPreviewPrograms, and removeFromWatchNext builds on getWatchNextPrograms. The builder methods
 * return unsaved PreviewProgram.Builder objects, so inserting them is left to the caller. The
 * profile program is found again by PROFILE_PROGRAM_INTERNAL_ID, which buildProfilesProgram writes
 * as its internal provider id. buildNotification blocks the calling thread while the poster image
 * loads.
 */
package ru.zallalin.androidmobile.recommendations

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.concurrent.ExecutionException

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash
import ru.zallalin.androidmobile.ui.utils.getBigImage
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.network.model.ContentItem

/**
 * Helper methods for managing recommendations.
 */
object TvLauncherUtils {

    /**
     * Shared tag for every log call in this object.
     */
    private const val TAG = "RecommendationsUtils"

    /**
     * Returns the list of preview programs, only those of [channelId] if it is given
     */
    fun getPreviewPrograms(context: Context, channelId: Long? = null): MutableList<PreviewProgram> {
        // Any exception is only logged, so a failed or null query gives an empty list, the same as
        // a query with no rows.
        val programs = mutableListOf<PreviewProgram>()
        try {
            // No selection or sort order is passed, so all rows the provider returns are read and
            // the channel filter is applied in memory below.
            val cursor = context.contentResolver.query(
                TvContractCompat.PreviewPrograms.CONTENT_URI,
                PreviewProgram.PROJECTION,
                null,
                null,
                null
            )
            // moveToFirst is false on an empty cursor, so the do-while body never runs for zero
            // rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val program = PreviewProgram.fromCursor(cursor)
                    // A null channelId keeps every row; otherwise only rows whose channel id
                    // equals it are kept.
                    if (channelId == null || channelId == program.channelId) {
                        programs.add(program)
                    }
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
        return programs
    }

    /**
     * Returns Profile Program Id
     */
    fun getProfileProgramId(context: Context, channelId: Long): Long? {
        // Finds the row that buildProfilesProgram tagged. The result is null when the channel has
        // no such row or the query failed, and the first match in cursor order wins if there are
        // several.
        return getPreviewPrograms(context, channelId).find {
            it?.internalProviderId == PROFILE_PROGRAM_INTERNAL_ID
        }?.id
    }

    /**
     * Returns the list of watch next programs
     */
    fun getWatchNextPrograms(context: Context): MutableList<WatchNextProgram> {
        val programs = mutableListOf<WatchNextProgram>()
        try {
            val cursor = context.contentResolver.query(
                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                WatchNextProgram.PROJECTION,
                null,
                null,
                null
            )

            // Same cursor walk as getPreviewPrograms, but every Watch Next row is kept with no
            // filter.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val program = WatchNextProgram.fromCursor(cursor)
                    programs.add(program)
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error retrieving Watch Next programs", e)
        }
        return programs
    }

    /**
     * Build a video preview program Builder for a channel.
     */
    fun buildProgram(channelId: Long, tile: ContentItem, priority: Int): PreviewProgram.Builder {
        // Falls back to getImage when the big image is null or empty, so a tile whose big image is
        // "" uses its regular image.
        val image = if (tile.getBigImage().isNullOrEmpty()) tile.getImage() else tile.getBigImage()
        return PreviewProgram.Builder().apply {
            setChannelId(channelId)
            setInternalProviderId(tile._id)
            // Inverts priority so that lower numbers rank higher: priority 0 gives Int.MAX_VALUE
            // and priority 5 gives Int.MAX_VALUE - 5. A negative priority overflows, so -1 wraps
            // to Int.MIN_VALUE.
            setWeight(Int.MAX_VALUE - priority)
            setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
            setTitle(tile.title)
            setDescription(tile.description.orEmpty())
            setGenre(tile.genresAsString)
            setPosterArtUri(Uri.parse(image))
            setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9)
            setIntentUri(Uri.parse(deeplinkManager.buildStringForProgram(tile)))
        }
    }

    /**
     * Removes the program with the given internal provider id from Watch Next on the launcher.
     * @return Uri of the removed watch next program, or null if nothing was removed
     */
    @Synchronized
    fun removeFromWatchNext(context: Context, internalProviderId: String?): Uri? {
        // The object-level @Synchronized lock makes concurrent removals run one at a time. The
        // result stays null unless exactly one row is deleted.
        var watchNextUri: Uri? = null
        // Takes the first Watch Next row whose internal provider id equals the argument, so a null
        // argument matches a row with a null id.
        val program = getWatchNextPrograms(context).find {
            it?.internalProviderId == internalProviderId
        }
        if (program == null) {
            Log.e(TAG, "No program found in Watch Next with content ID $internalProviderId")
        }
        if (program != null) {
            val programUri = TvContractCompat.buildWatchNextProgramUri(program.id)
            val deleteCount =
                context.contentResolver.delete(programUri, null, null)
            // Only a count of exactly one is a success; 0 means no row was deleted.
            if (deleteCount == 1) {
                Log.d(
                    TAG,
                    "Content successfully removed from watch next"
                )
                watchNextUri = programUri
            } else {
                Log.e(
                    TAG,
                    "Content failed to be removed from watch next (delete count $deleteCount)"
                )
            }
        }
        return watchNextUri
    }

    /**
     * Marker stored as the internal provider id of the profile program and compared in
     * getProfileProgramId.
     */
    const val PROFILE_PROGRAM_INTERNAL_ID = "profile_program"

    /**
     * Build a Profiles program for a channel.
     */
    fun buildProfilesProgram(context: Context, channelId: Long, image: String?): PreviewProgram.Builder {
        return PreviewProgram.Builder().apply {
            setChannelId(channelId)
            // The highest possible weight, which ties with a tile program built with priority 0.
            setWeight(Int.MAX_VALUE)
            setInternalProviderId(PROFILE_PROGRAM_INTERNAL_ID)
            setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
            setTitle(localizationHelper.getString(R.string.recommendations_channel_change_profile_title))
            // The poster URL is URL_MAIN with the image path appended; a null image is
            // interpolated as the text "null".
            setPosterArtUri(Uri.parse("${debugConfigHandler.URL_MAIN}$image"))
            setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_1_1)
            setIntentUri(Uri.parse(deeplinkManager.buildStringForProfiles()))
        }
    }

    /**
     * Updates an existing preview channel with [channelId].
     */
    fun updatePreviewChannelInternal(
        context: Context,
        channelId: Long,
        upgrade: PreviewChannel
    ) {
        // Updates the channel row by id; the affected-row count is ignored.
        val channelUri = TvContractCompat.buildChannelUri(channelId)
        context.contentResolver.update(channelUri, upgrade.toContentValues(), null, null)
    }

    /**
     * Builds a recommendation notification for [tile].
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun buildNotification(context: Context, tile: ContentItem): Notification {
        // Same big-image fallback as buildProgram.
        val image = if (tile.getBigImage().isNullOrEmpty()) tile.getImage() else tile.getBigImage()
        val bitmap = with(context) {

            /**
             * Blocks the calling thread until Glide has loaded the bitmap.
             */
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(RequestOptions().override(1280, 720))
                .centerCrop()
                .submit()
            // get() waits for Glide to finish. A failed load surfaces as the ExecutionException
            // declared by @Throws.
            val bitmap = futureTarget.get()
            /** Clear the resources for this request  */
            Glide.with(context).clear(futureTarget)
            bitmap
        }

        // Pending intents that differ only in extras count as equal, but data and action are part
        // of the comparison. With request code 0 and FLAG_UPDATE_CURRENT, tiles that differ in
        // rawUrl or title therefore get separate pending intents.
        val intent = Intent(context, ActivitySplash::class.java).apply {
            data = Uri.parse("startru://start${tile.rawUrl}")
            action = tile.title
        }
        // FLAG_IMMUTABLE is only added on API 23 and higher; older versions get
        // FLAG_UPDATE_CURRENT alone.
        val pendingIntent =
            TaskStackBuilder.create(context)
                .addParentStack(ActivitySplash::class.java)
                .addNextIntent(intent)
                .getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                )

        // The notification is ongoing, local only and categorised as a recommendation. All of
        // these notifications share the group "start".
        return NotificationCompat.Builder(context)
            .setContentTitle(tile.title)
            .setLocalOnly(true)
            .setOngoing(true)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setCategory(Notification.CATEGORY_RECOMMENDATION)
            .setGroup("start")
            .setLargeIcon(bitmap)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()
    }
}
