/*
 * Stand-in for AndroidX's TV provider library (see TvContractCompat): the common form of a channel's
 * or program's row, its columns as the platform's TvContract names them.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.provider.BaseColumns
import android.media.tv.TvContract

/** A row of the TV provider: the values it was built from or read back with. */
abstract class TvRow(protected val values: ContentValues) {

    val id: Long get() = values.getAsLong(BaseColumns._ID) ?: -1L
    val internalProviderId: String? get() = values.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID)

    /** The values to write: the row id stays the provider's. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove(BaseColumns._ID) }

    override fun toString(): String = "${javaClass.simpleName}$values"

    /** Sets a column; the builders of each row kind name theirs. */
    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B>>(protected val values: ContentValues = ContentValues()) {
        protected fun put(column: String, value: Any?): B {
            when (value) {
                null -> values.putNull(column)
                is String -> values.put(column, value)
                is Int -> values.put(column, value)
                is Long -> values.put(column, value)
                is Uri -> values.put(column, value.toString())
                else -> values.put(column, value.toString())
            }
            return this as B
        }

        fun setInternalProviderId(id: String?) = put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, id)
    }

    /** The columns preview and Watch Next programs share. */
    abstract class ProgramBuilder<B : ProgramBuilder<B>>(values: ContentValues = ContentValues()) : Builder<B>(values) {
        fun setTitle(title: String?) = put(TvContract.PreviewPrograms.COLUMN_TITLE, title)
        fun setDescription(description: String?) = put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description)
        fun setType(type: Int) = put(TvContract.PreviewPrograms.COLUMN_TYPE, type)
        fun setPosterArtUri(uri: Uri?) = put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri)
        fun setPosterArtAspectRatio(ratio: Int) = put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio)
        fun setIntentUri(uri: Uri?) = put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri)
    }

    companion object {
        internal fun valuesOf(cursor: Cursor): ContentValues = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }
    }
}
