package ru.zallalin.androidmobile.db.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.zallalin.androidmobile.db.model_db.OnboardingFeatureEntity
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature

/**
 * The feature pop-ups in the app's database, in a table of its own outside Room's schema (made at
 * first use; Room's own `onboarding_features` was dropped in 23→24).
 */
class OnboardingFeaturesDao(private val database: RoomDatabase) {

    private val db: SupportSQLiteDatabase
        get() = database.openHelper.writableDatabase.apply {
            execSQL(
                "CREATE TABLE IF NOT EXISTS `onboarding_features` (`campaign_id` TEXT NOT NULL, `type` TEXT, " +
                    "`title` TEXT, `description` TEXT, `call_to_action_text` TEXT, `img` TEXT, `deeplink` TEXT, " +
                    "`for_kids` INTEGER, `virtual` INTEGER, `campaign_start_date` INTEGER, `campaign_end_date` INTEGER, " +
                    "`wasShown` INTEGER NOT NULL, PRIMARY KEY(`campaign_id`))"
            )
        }

    /** Adds the campaigns not kept yet; a kept one keeps whether it was shown. */
    fun setOnboardingFeaturesList(list: List<OnboardingFeatureEntity>) {
        list.forEach { item ->
            db.insert("onboarding_features", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                put("campaign_id", item.campaign_id)
                put("type", item.type?.name)
                put("title", item.title)
                put("description", item.description)
                put("call_to_action_text", item.call_to_action_text)
                put("img", item.img)
                put("deeplink", item.deeplink)
                put("for_kids", item.for_kids)
                put("virtual", item.virtual)
                put("campaign_start_date", item.campaign_start_date)
                put("campaign_end_date", item.campaign_end_date)
                put("wasShown", item.wasShown)
            })
        }
    }

    /** Drops the campaigns that ended before [now] (seconds). */
    fun deleteOldOnboardingFeatures(now: Long) {
        db.delete("onboarding_features", "`campaign_end_date` < ?", arrayOf(now))
    }

    fun setWasShown(campaignId: String?) {
        db.update("onboarding_features", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("wasShown", true) }, "`campaign_id` = ?", arrayOf(campaignId.orEmpty()))
    }

    fun getOnboardingFeaturesList(): List<OnboardingFeatureEntity> =
        db.query("SELECT * FROM `onboarding_features`").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toEntity() else null }.toList()
        }

    private fun Cursor.toEntity(): OnboardingFeatureEntity {
        fun text(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        fun long(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }
        return OnboardingFeatureEntity(
            text("campaign_id").orEmpty(), text("type")?.let { OnboardingFeature.FeatureType.valueOf(it) },
            text("title"), text("description"), text("call_to_action_text"), text("img"), text("deeplink"),
            long("for_kids")?.let { it != 0L }, long("virtual")?.let { it != 0L },
            long("campaign_start_date"), long("campaign_end_date"), long("wasShown") == 1L
        )
    }
}
