/*
 * Turns a flow of content items into a flow of the child matching the id, by collecting the source
 * through ContentItemByIdCollector.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.models.api_models.ContentItem

internal class ContentItemByIdFlow(
    private val source: Flow<ContentItem>,
    private val id: String?
) : Flow<ContentItem?> {
    /**
     * Each source item produces exactly one downstream emission, which may be null.
     */
    override suspend fun collect(collector: FlowCollector<ContentItem?>) {
        source.collect(ContentItemByIdCollector(collector, id))
    }
}
