package ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces

import ru.zallalin.network.model.ContentItem

/**
 * Callbacks from the TV content card's panels (seasons, recommendations) to their host activity:
 * which panel to show next, and playback. [fromAbove] is false when focus left the next panel
 * upwards to reach the one asked for.
 */
interface IContentDetailCommonListener {
    fun showInfo(fromAbove: Boolean = true)
    fun showDescription(fromAbove: Boolean = true)
    fun showSeasonsSeries(fromAbove: Boolean = true)
    fun showRecommendations(fromAbove: Boolean = true)
    fun watchContent(contentItem: ContentItem?)
    fun watchTrailer(url: String?)
}
