package ru.zallalin.androidmobile.db.model_db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Badges are joined by matching their ref_id to the content id only, so rows that share an id but
 * have different profiles get the same badges.
 */
data class DownloadContentWithBadges(
    @Embedded val content: DownloadContentEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "ref_id"
    )
    val badgesContent: List<DownloadBadgeEntity>
)
