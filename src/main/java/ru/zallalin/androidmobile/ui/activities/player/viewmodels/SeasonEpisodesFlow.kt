/*
 * A cold flow that turns a stream of content items into per-item episode lists for one season.
 * Each collection starts a new collection of source through a fresh SeasonEpisodesCollector.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class SeasonEpisodesFlow(
    private val source: Flow<ContentItem>,
    private val seasonId: String?
) : Flow<List<ContentDetailSeriaModel>> {

    override suspend fun collect(collector: FlowCollector<List<ContentDetailSeriaModel>>) {
        // Upstream suspension and exceptions pass straight through to the caller.
        source.collect(SeasonEpisodesCollector(collector, seasonId))
    }
}
