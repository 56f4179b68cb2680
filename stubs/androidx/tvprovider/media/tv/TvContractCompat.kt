/*
 * Stand-in for AndroidX's TV provider library (androidx.tvprovider, which the registry does not
 * serve): the members the app's launcher recommendations call, on the platform's TvContract. The
 * rows go to the system's TV provider (authority android.media.tv), a host program of TV devices.
 */
package androidx.tvprovider.media.tv

import android.content.Context
import android.media.tv.TvContract
import android.net.Uri

object TvContractCompat {

    object PreviewProgramColumns {
        const val TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE
        const val ASPECT_RATIO_16_9 = TvContract.PreviewPrograms.ASPECT_RATIO_16_9
        const val ASPECT_RATIO_1_1 = TvContract.PreviewPrograms.ASPECT_RATIO_1_1
        const val COLUMN_GENRE = "genre"
    }

    object PreviewPrograms {
        val CONTENT_URI: Uri = TvContract.PreviewPrograms.CONTENT_URI
    }

    object WatchNextPrograms {
        val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
        const val WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
    }

    fun buildChannelUri(channelId: Long): Uri = TvContract.buildChannelUri(channelId)

    fun buildWatchNextProgramUri(watchNextProgramId: Long): Uri = TvContract.buildWatchNextProgramUri(watchNextProgramId)

    /** Asks the launcher to show the channel: it prompts the user, as the platform's request does. */
    fun requestChannelBrowsable(context: Context, channelId: Long) {
        TvContract.requestChannelBrowsable(context, channelId)
    }
}
