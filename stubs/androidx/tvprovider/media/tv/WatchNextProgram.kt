/*
 * Stand-in for AndroidX's TV provider library (see TvContractCompat): a program of the launcher's
 * Watch Next row.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract.WatchNextPrograms

class WatchNextProgram private constructor(values: ContentValues) : TvRow(values) {

    class Builder(program: WatchNextProgram? = null) :
        TvRow.ProgramBuilder<Builder>(program?.toContentValues() ?: ContentValues()) {
        fun setWatchNextType(type: Int) = put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type)
        fun setLastEngagementTimeUtcMillis(time: Long) = put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time)
        fun setDurationMillis(duration: Int) = put(WatchNextPrograms.COLUMN_DURATION_MILLIS, duration)
        fun setLastPlaybackPositionMillis(position: Int) = put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position)
        fun build() = WatchNextProgram(ContentValues(values))
    }

    companion object {
        val PROJECTION = arrayOf(
            WatchNextPrograms._ID, WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
            WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, WatchNextPrograms.COLUMN_TYPE,
            WatchNextPrograms.COLUMN_TITLE, WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, WatchNextPrograms.COLUMN_DURATION_MILLIS,
            WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, WatchNextPrograms.COLUMN_POSTER_ART_URI,
            WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, WatchNextPrograms.COLUMN_INTENT_URI,
        )

        fun fromCursor(cursor: Cursor) = WatchNextProgram(valuesOf(cursor))
    }
}
