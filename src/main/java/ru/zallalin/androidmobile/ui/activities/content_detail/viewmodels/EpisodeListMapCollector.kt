/*
 * Turns each emitted content item into the episode list of one season and sends it downstream as
 * display models. For every item it reads the payment state, picks the season whose uid or id
 * equals seasonId, sets the item's title as each episode's parent title, then maps the episodes.
 * The packshot and the badges chosen depend on the subscription.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class EpisodeListMapCollector<T>(
    private val unsafeFlow: FlowCollector<List<ContentDetailSeriaModel>>,
    private val seasonId: String?
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // The cast throws ClassCastException when T is not ContentItem, so this collector only
        // works on content-item flows.
        it as ContentItem

        // Each first() call suspends until paymentInfo yields a value, and both lines run again
        // for every emitted item.
        val hasActiveSubscription = authManager.paymentInfo.first().hasActiveSubscription()
        val hasActiveLiteOnlySubscription = authManager.paymentInfo.first().hasActiveLiteOnlySubscription()

        // When items is null or no season matches (including a null seasonId against non-null
        // ids), the list below is empty and an empty list is still emitted.
        val selectedSeason = it.items
            ?.firstOrNull { season -> season.uid == seasonId || season.id == seasonId }
        
        val seriesList = selectedSeason?.items ?: emptyList()

        seriesList.forEach { series ->
            series.setParentTitle(it.title)
        }

        val list = seriesList.map { series ->
            val packshot = if (hasActiveSubscription) series.getPackshot() else series.packshotFreeOrNot
            val badges = series.getAllBadges() ?: listOf()
            // Free episodes show no premium badges to lite-only subscribers
            val seriaBadges: List<Badge> = if (series.is_free == true && hasActiveLiteOnlySubscription) {
                emptyList()
            } else {
                series.getSeriaBadgesWithPremium() ?: emptyList()
            }
            ContentDetailSeriaModel(
                series.uid,
                series.alias,
                series.forKids,
                series.title,
                series.description,
                series.number ?: 0,
                series.duration ?: 0,
                series.getAnnouncement(),
                series.progress,
                series.playbackOptions,
                packshot,
                badges,
                seriaBadges,
                series.restrictions?.map { restriction -> restriction.id }
            )
        }

        // This runs once per upstream item, so every content update replaces the whole list
        // downstream.
        unsafeFlow.emit(list)
    }
}
