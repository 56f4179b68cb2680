/*
 * Wraps a downstream collector so that each content item it receives is forwarded as its child
 * matching the id, with the parent's restrictions, or as null when findChild finds no match.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.models.api_models.ContentItem

internal class ContentItemByIdCollector(
    private val collector: FlowCollector<ContentItem?>,
    private val id: String?
) : FlowCollector<ContentItem> {
    override suspend fun emit(value: ContentItem) {
        // The found child takes over the parent's restrictions.
        collector.emit(value.findChild(id)?.copy(restrictions = value.restrictions))
    }
}
