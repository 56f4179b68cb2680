/*
 * Stand-in for AndroidX's TV provider library (see TvContractCompat): publishes, updates and
 * deletes the app's preview channels and programs and its Watch Next programs in the system's TV
 * provider, as the library does through the content resolver.
 */
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import java.io.IOException

class PreviewChannelHelper(private val context: Context) {

    private val resolver get() = context.contentResolver

    /** The app's preview channels (the provider answers each app with its own). */
    val allChannels: List<PreviewChannel>
        get() = resolver.query(TvContract.Channels.CONTENT_URI, PreviewChannel.PROJECTION, null, null, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) PreviewChannel.fromCursor(cursor) else null }
                .filter { it.toContentValues().getAsString(TvContract.Channels.COLUMN_TYPE) == TvContract.Channels.TYPE_PREVIEW }
                .toList()
        }.orEmpty()

    /** Inserts the channel and stores its logo; a channel whose logo can't be stored is taken back. */
    fun publishChannel(channel: PreviewChannel): Long {
        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, channel.toContentValues())
        if (uri == null || uri == Uri.EMPTY) throw NullPointerException("Channel insertion failed")
        val channelId = ContentUris.parseId(uri)
        val logoStored = channel.logo?.let { storeLogo(channelId, it) } ?: true
        if (!logoStored) {
            resolver.delete(TvContract.buildChannelUri(channelId), null, null)
            throw IOException("Failed to add logo, so channel (ID=$channelId) was not created")
        }
        return channelId
    }

    fun updatePreviewChannel(channelId: Long, update: PreviewChannel) {
        resolver.update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null)
        update.logo?.let { storeLogo(channelId, it) }
    }

    fun publishPreviewProgram(program: PreviewProgram): Long =
        resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues())?.let { ContentUris.parseId(it) } ?: -1L

    fun updatePreviewProgram(programId: Long, update: PreviewProgram) {
        resolver.update(TvContract.buildPreviewProgramUri(programId), update.toContentValues(), null, null)
    }

    fun deletePreviewProgram(programId: Long) {
        resolver.delete(TvContract.buildPreviewProgramUri(programId), null, null)
    }

    fun publishWatchNextProgram(program: WatchNextProgram): Long =
        resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, program.toContentValues())?.let { ContentUris.parseId(it) } ?: -1L

    fun updateWatchNextProgram(upgrade: WatchNextProgram, programId: Long) {
        resolver.update(TvContract.buildWatchNextProgramUri(programId), upgrade.toContentValues(), null, null)
    }

    private fun storeLogo(channelId: Long, logo: Bitmap): Boolean = try {
        resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))!!.use {
            logo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    } catch (e: Exception) {
        false
    }
}
