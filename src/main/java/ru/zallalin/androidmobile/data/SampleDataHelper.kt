/*
 * Extension helpers that search a ContentItem tree by uid. findChild walks the whole tree
 * depth-first. The episode helpers assume a fixed series, seasons, episodes layout and look only
 * two levels down. isOriginalContent checks the hashtags for one fixed alias.
 */
package ru.zallalin.androidmobile.data

import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag

// Возвращает ContentItem с нужным uid, или null если не найден
fun ContentItem.findChild(targetUid: String?): ContentItem? {
    // Если текущий item - то что нужно, вернуть его
    if (targetUid == this.uid) {
        return this
    }

    // Если нет дочерних, вернуть null
    if (this.items == null) {
        return null
    }

    // Если есть дочерние, то глубоким поиском поиск в них
    for (item in this.items) {
        // Returns the first match in pre-order, so a match in an earlier sibling's subtree wins
        // over later siblings.
        val targetItem: ContentItem? = item.findChild(targetUid)
        if (targetItem != null) {
            return targetItem
        }
    }
    return null
}

fun ContentItem.findSeasonByEpisode(targetUid: String?): ContentItem? {
    // Only SERIES items are searched; any other product type returns null even when a grandchild
    // matches.
    if(productType == ProductType.SERIES) {
        items?.forEach { season ->
            season.items?.forEach { episode ->
                if (episode.uid == targetUid) {
                    // Returns the season that holds the episode; forEach is inline, so this return
                    // leaves the whole function.
                    return season
                }
            }
        }
    }
    return null
}

/**
 * Unlike findSeasonByEpisode, there is no product type check, so any item with two levels of
 * children is searched.
 */
fun ContentItem.findEpisodeByUid(targetUid: String?): ContentItem? {
    items?.forEach { season ->
        season.items?.forEach { episode ->
            if(episode.uid == targetUid) {
                return episode
            }
        }
    }
    return null
}

fun ContentItem.indexOfEpisodeByUid(targetUid: String?): Int {
    // Flattens the episodes of every season into one ordered list, so the index counts across
    // seasons: with seasons of 3 and 2 episodes, season two's second episode gets 4. Seasons with
    // null items add nothing.
    val episodes = items?.flatMap { it.items?: arrayListOf() }?: arrayListOf()
    for ((index, item) in episodes.withIndex()) {
        if(item.uid == targetUid) {
            return index
        }
    }
    // -1 means not found, which includes an item with no seasons.
    return -1
}




fun ContentItem.isOriginalContent(): Boolean {
    return !hashtags.isNullOrEmpty() && hashtags.any { it.getAlias() == "originalnye-serialy-start" }
}
