/*
 * Stand-in for AndroidX's TV provider library (see TvContractCompat): the app's channel on the
 * launcher's home screen, with its logo.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.media.tv.TvContract.Channels
import android.net.Uri

class PreviewChannel private constructor(values: ContentValues, internal val logo: Bitmap?) : TvRow(values) {

    val isBrowsable: Boolean get() = values.getAsInteger(Channels.COLUMN_BROWSABLE) == 1

    class Builder : TvRow.Builder<Builder>(ContentValues().apply { put(Channels.COLUMN_TYPE, Channels.TYPE_PREVIEW) }) {
        private var logo: Bitmap? = null

        fun setDisplayName(name: String?) = put(Channels.COLUMN_DISPLAY_NAME, name)
        fun setDescription(description: String?) = put(Channels.COLUMN_DESCRIPTION, description)
        fun setAppLinkIntentUri(uri: Uri?) = put(Channels.COLUMN_APP_LINK_INTENT_URI, uri)
        fun setLogo(logo: Bitmap) = apply { this.logo = logo }
        fun build() = PreviewChannel(ContentValues(values), logo)
    }

    companion object {
        internal val PROJECTION = arrayOf(
            Channels._ID, Channels.COLUMN_TYPE, Channels.COLUMN_DISPLAY_NAME, Channels.COLUMN_DESCRIPTION,
            Channels.COLUMN_APP_LINK_INTENT_URI, Channels.COLUMN_INTERNAL_PROVIDER_ID, Channels.COLUMN_BROWSABLE,
        )

        internal fun fromCursor(cursor: Cursor) = PreviewChannel(valuesOf(cursor), null)
    }
}
