/*
 * Turns each upstream content item into the list of episode models for one season, sending one
 * list downstream per item. Subscription status is read again for every item and only decides
 * which packshot each episode shows.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

/**
 * Maps each emitted content item to the episode models of the season
 * whose uid or id equals [seasonId].
 */
class SeasonEpisodesCollector(
    private val downstream: FlowCollector<List<ContentDetailSeriaModel>>,
    private val seasonId: String?
) : FlowCollector<ContentItem> {

    override suspend fun emit(item: ContentItem) {
        // Suspends for the first value of the payment flow on every item, so a change in
        // subscription status takes effect from the next emitted item.
        val hasActiveSubscription = authManager.paymentInfo.first().hasActiveSubscription()
        // A null seasonId matches only a season whose uid or id is null. A null items list or no
        // matching season gives an empty list.
        val seasonItem = item.items?.firstOrNull { it.uid == seasonId || it.id == seasonId }
        val episodes = seasonItem?.items ?: emptyList()

        // Changes the episode objects in place, giving each one the parent item's title before
        // mapping.
        episodes.onEach {
            it.setParentTitle(item.title)
        }

        // A missing number or duration becomes 0, missing badge lists become empty, and
        // restrictions stays null when the episode has none.
        val result = episodes.map { episode ->
            ContentDetailSeriaModel(
                id = episode.uid,
                alias = episode.alias,
                isChild = episode.forKids,
                title = episode.title,
                description = episode.description,
                number = episode.number ?: 0,
                duration = episode.duration ?: 0L,
                announcement = episode.getAnnouncement(),
                progress = episode.progress,
                playbackOptions = episode.playbackOptions,
                packshot = if (hasActiveSubscription) episode.getPackshot() else episode.packshotFreeOrNot,
                badges = episode.getAllBadges() ?: emptyList(),
                filteredBadges = episode.getSeriaBadges() ?: emptyList(),
                restrictions = episode.restrictions?.map { it.id }
            )
        }

        // Even an empty list is sent, so downstream gets one result for each upstream item.
        downstream.emit(result)
    }
}
