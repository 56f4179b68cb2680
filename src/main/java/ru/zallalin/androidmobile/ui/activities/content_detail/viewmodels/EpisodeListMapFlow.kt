/*
 * Adapts a content-item flow into a flow of episode lists by wrapping each downstream collector in
 * EpisodeListMapCollector. Collecting it again collects the source again.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class EpisodeListMapFlow(
    private val source: Flow<ContentItem>,
    private val seasonId: String?
): Flow<List<ContentDetailSeriaModel>> {
    override suspend fun collect(collector: FlowCollector<List<ContentDetailSeriaModel>>) {
        source.collect(EpisodeListMapCollector(collector, seasonId))
    }
}
