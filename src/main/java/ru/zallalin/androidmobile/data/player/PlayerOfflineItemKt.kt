/*
 * Adapters that turn showcase and downloaded-content models into PlayerOfflineItem for the player.
 */
package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

/**
 * Season, episode, parentId and endTitleTime keep their null defaults.
 */
fun ShowcaseItem.toPlayerOfflineItem() = PlayerOfflineItem(id, uid, title, rating_age, restrictions = null)

/**
 * uid reuses id, so both fields carry the same value.
 */
fun DownloadedContentItem.toPlayerOfflineItem() = PlayerOfflineItem(
    id = id,
    uid = id,
    title = title,
    season = season,
    episode = episode,
    parentId = parentId,
    endTitleTime = endTitlesTime,
    rating_age = ratingAge,
    restrictions = restrictions
)
