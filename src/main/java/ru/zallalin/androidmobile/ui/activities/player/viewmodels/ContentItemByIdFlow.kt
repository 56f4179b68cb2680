/*
 * Wraps any flow so each emitted value, cast to a content item, is replaced downstream by its
 * child matching the given id.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.models.api_models.ContentItem

class ContentItemByIdFlow(
    private val flow: Flow<Any?>,
    private val id: String?,
) : Flow<ContentItem?> {
    override suspend fun collect(collector: FlowCollector<ContentItem?>) {
        flow.collect(ContentItemByIdCollector(collector, id))
    }
}
