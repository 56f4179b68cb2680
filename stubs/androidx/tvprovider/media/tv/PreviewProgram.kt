/*
 * Stand-in for AndroidX's TV provider library (see TvContractCompat): a program of a preview
 * channel on the launcher's home screen.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract.PreviewPrograms

class PreviewProgram private constructor(values: ContentValues) : TvRow(values) {

    val channelId: Long get() = values.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID) ?: -1L

    class Builder : TvRow.ProgramBuilder<Builder>() {
        fun setChannelId(channelId: Long) = put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
        fun setWeight(weight: Int) = put(PreviewPrograms.COLUMN_WEIGHT, weight)
        fun setGenre(genre: String?) = put(TvContractCompat.PreviewProgramColumns.COLUMN_GENRE, genre)
        fun build() = PreviewProgram(ContentValues(values))
    }

    companion object {
        val PROJECTION = arrayOf(
            PreviewPrograms._ID, PreviewPrograms.COLUMN_CHANNEL_ID, PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            PreviewPrograms.COLUMN_WEIGHT, PreviewPrograms.COLUMN_TYPE, PreviewPrograms.COLUMN_TITLE,
            PreviewPrograms.COLUMN_SHORT_DESCRIPTION, TvContractCompat.PreviewProgramColumns.COLUMN_GENRE, PreviewPrograms.COLUMN_POSTER_ART_URI,
            PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, PreviewPrograms.COLUMN_INTENT_URI,
        )

        fun fromCursor(cursor: Cursor) = PreviewProgram(valuesOf(cursor))
    }
}
