package ru.zallalin.androidmobile.db.model_db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Badges are joined by matching their download_content_id to the content id.
 */
data class DownloadContentWithBadges(
    @Embedded val content: DownloadContentEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "download_content_id"
    )
    val badgesContent: List<DownloadBadgeEntity>
)
