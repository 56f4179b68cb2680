package ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces

import ru.zallalin.network.model.ContentItem

/**
 * Callbacks from the TV content card's panels (info, seasons, recommendations) to their host activity:
 * which panel to show next, and playback. [fromAbove] is false when focus left the next panel
 * upwards to reach the one asked for. [updateInfo] asks the host to load the content again (after a
 * sign-in: [fromRefresh]); [playBackgroundTrailer] starts the background's trailer; [showCast] shows the cast panel.
 */
interface IContentDetailCommonListener {
    fun showInfo(fromAbove: Boolean = true)
    fun showDescription(fromAbove: Boolean = true)
    fun showSeasonsSeries(fromAbove: Boolean = true)
    fun showRecommendations(fromAbove: Boolean = true)
    fun watchContent(contentItem: ContentItem?)
    fun watchTrailer(url: String?)
    fun updateInfo(fromRefresh: Boolean = false)
    fun playBackgroundTrailer()
    fun showCast(fromAbove: Boolean = true)
}
