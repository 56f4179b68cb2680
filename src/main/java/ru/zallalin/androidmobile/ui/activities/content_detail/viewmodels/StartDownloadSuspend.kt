/*
 * Saves a download record for content under the current profile, then stores badge rows (the
 * parent's too for series) and asks Glide to preload each badge image.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import com.bumptech.glide.Glide

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType

internal suspend fun loadDownloadDetails(
    content: ContentItem,
    parentContent: ContentItem,
    downloadOptions: PlaybackOptions
) {
    // first() suspends until the profile flow emits, so the row is keyed to the profile current at
    // that moment.
    val profile = authManager.currentProfile.first ()
    val db = database.downloadsDao()
    db.insertDownload(
        DownloadContentEntity.buildFromContent(
            content,
            parentContent,
            profile.id,
            endTitlesTime = downloadOptions.end_titles_time
        )
    )
    // Only series parents add their own badges, stored under the parent uid.
    if (parentContent.productType == ProductType.SERIES) {
        parentContent.getAllBadges()?.forEach {
            if (parentContent.uid?.isNotEmpty() == true) {
                database.badgesDao().insertBadges(DownloadBadgeEntity.buildFromBadge(it,
                    parentContent.uid)
                )
                // Preloading only warms Glide's cache; this call does not wait for the image.
                it.image?.let { url ->
                    Glide.with(appContext)
                        .load(url)
                        .preload()
                }
            }
        }
    }
    content.getAllBadges()?.forEach {
        // Content badges are skipped when the parent uid is null or empty, even if content.uid is
        // set; otherwise they are keyed by content.uid, falling back to the parent uid.
        if (parentContent.uid?.isNotEmpty() == true) {
            database.badgesDao()
                .insertBadges(
                    DownloadBadgeEntity.buildFromBadge(
                        it,
                        content.uid ?: parentContent.uid
                    )
                )
            it.image?.let { url ->
                Glide.with(appContext)
                    .load(url)
                    .preload()
            }
        }
    }
}
