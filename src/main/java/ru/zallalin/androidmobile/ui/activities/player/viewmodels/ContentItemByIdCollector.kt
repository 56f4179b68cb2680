package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.data.findChild
import ru.zallalin.androidmobile.models.api_models.ContentItem

// Maps each upstream content item to its child with the given id.
class ContentItemByIdCollector<in T>(
    private val collector: FlowCollector<ContentItem?>,
    private val id: String?,
) : FlowCollector<T> {
    /**
     * Unchecked cast: a non-ContentItem value throws ClassCastException and fails the collecting
     * flow.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as ContentItem).findChild(id))
    }
}
