/*
 * Stand-in for the system's TV provider (authority android.media.tv), a host program of TV devices
 * that the launcher reads its channels, preview programs and Watch Next row from: the same tables
 * and paths as the platform's TvContract names, in an in-memory database. A TV device has it; a
 * test sets it up as the device's (Robolectric has none).
 */
package ru.zallalin.tvlauncher

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.tv.TvContract
import android.media.tv.TvContract.Channels
import android.media.tv.TvContract.PreviewPrograms
import android.media.tv.TvContract.WatchNextPrograms
import androidx.tvprovider.media.tv.TvContractCompat
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

class SystemTvProvider : ContentProvider() {

    private val tables = mapOf(
        "channel" to channelColumns,
        "preview_program" to programColumns,
        "watch_next_program" to watchNextColumns,
    )

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = tables.forEach { (table, columns) ->
                db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${columns.joinToString(", ")})")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }.writableDatabase
        return true
    }

    /** The table a path names and the row id that follows it, if any. */
    private fun target(uri: Uri): Pair<String, String?> {
        val table = uri.pathSegments.firstOrNull()?.takeIf { it in tables } ?: throw IllegalArgumentException("Unknown URI $uri")
        return table to uri.pathSegments.getOrNull(1)
    }

    private fun where(id: String?, selection: String?) = listOfNotNull(id?.let { "_id = ?" }, selection).joinToString(" AND ").ifEmpty { null }

    private fun args(id: String?, selectionArgs: Array<String>?) = (listOfNotNull(id) + selectionArgs.orEmpty()).toTypedArray()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (table, id) = target(uri)
        return db.query(table, projection, where(id, selection), args(id, selectionArgs), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        val row = ContentValues(values).apply { put(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME, context?.packageName) }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, id) = target(uri)
        return db.update(table, values, where(id, selection), args(id, selectionArgs))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, id) = target(uri)
        return db.delete(table, where(id, selection), args(id, selectionArgs))
    }

    override fun getType(uri: Uri): String? = null

    /** A channel's logo (channel/<id>/logo), kept as a file of the provider's. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (_, id) = target(uri)
        val file = File(context!!.cacheDir, "tv-channel-logo-$id.png")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    private companion object {
        val channelColumns = listOf(Channels.COLUMN_PACKAGE_NAME, Channels.COLUMN_TYPE, Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DESCRIPTION, Channels.COLUMN_APP_LINK_INTENT_URI, Channels.COLUMN_INTERNAL_PROVIDER_ID,
            "${Channels.COLUMN_BROWSABLE} INTEGER DEFAULT 0")
        val programColumns = listOf(PreviewPrograms.COLUMN_PACKAGE_NAME, PreviewPrograms.COLUMN_CHANNEL_ID,
            PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, PreviewPrograms.COLUMN_WEIGHT, PreviewPrograms.COLUMN_TYPE,
            PreviewPrograms.COLUMN_TITLE, PreviewPrograms.COLUMN_SHORT_DESCRIPTION, TvContractCompat.PreviewProgramColumns.COLUMN_GENRE,
            PreviewPrograms.COLUMN_POSTER_ART_URI, PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, PreviewPrograms.COLUMN_INTENT_URI)
        val watchNextColumns = listOf(WatchNextPrograms.COLUMN_PACKAGE_NAME, WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
            WatchNextPrograms.COLUMN_TYPE, WatchNextPrograms.COLUMN_TITLE, WatchNextPrograms.COLUMN_SHORT_DESCRIPTION,
            WatchNextPrograms.COLUMN_DURATION_MILLIS, WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
            WatchNextPrograms.COLUMN_POSTER_ART_URI, WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, WatchNextPrograms.COLUMN_INTENT_URI)
    }
}
