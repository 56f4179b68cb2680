package ru.zallalin.androidmobile.db.dao

import android.content.ContentValues
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.zallalin.androidmobile.db.entity.RecommendationEntity

/**
 * The launcher recommendations' state in the app's database, in two tables of their own outside
 * Room's schema (made at first use): the notifications last posted, and launcher channel ids kept
 * from before, which the next run updates once and forgets.
 */
class RecommendationsDao(private val database: RoomDatabase) {

    private val db: SupportSQLiteDatabase
        get() = database.openHelper.writableDatabase.apply {
            execSQL("CREATE TABLE IF NOT EXISTS `recommendations` (`id` TEXT, `title` TEXT)")
            execSQL("CREATE TABLE IF NOT EXISTS `recommendation_channels` (`id` INTEGER PRIMARY KEY NOT NULL)")
        }

    /** The newest kept channel id, or -1 when none is kept. */
    fun getRecentChannelId(): Long =
        db.query("SELECT IFNULL(MAX(`id`), -1) FROM `recommendation_channels`").use { it.moveToFirst(); it.getLong(0) }

    fun deleteAllChannels() {
        db.delete("recommendation_channels", null, null)
    }

    fun getAllRecommendations(): List<RecommendationEntity> =
        db.query("SELECT `id`, `title` FROM `recommendations`").use { cursor ->
            generateSequence { if (cursor.moveToNext()) RecommendationEntity(cursor.getString(0), cursor.getString(1)) else null }.toList()
        }

    /** Replaces the posted list with [list]. */
    fun updateAllRecommendations(list: List<RecommendationEntity>) {
        val db = db
        db.beginTransaction()
        try {
            db.delete("recommendations", null, null)
            list.forEach { item ->
                db.insert("recommendations", 0, ContentValues().apply { put("id", item.id); put("title", item.title) })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
