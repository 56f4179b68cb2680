/*
 * Wraps a flow of ContentItem values so that each value is turned into a season's episode list and
 * selected episode by an EpisodeListBySeasonCollector.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class EpisodeListBySeasonFlow(
    private val unsafeTransform: Flow<ContentItem?>,
    private val viewModel: ContentDetailViewModel,
    private val seasonId: String?
) : Flow<Pair<MutableList<ContentDetailSeriaModel>, ContentDetailSeriaModel?>> {
    /**
     * Nothing runs until collect is called, and each call builds a new collector and collects the
     * upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Pair<MutableList<ContentDetailSeriaModel>, ContentDetailSeriaModel?>>) {
        unsafeTransform.collect(
            EpisodeListBySeasonCollector(
                collector,
                viewModel,
                seasonId
            )
        )
    }
}
