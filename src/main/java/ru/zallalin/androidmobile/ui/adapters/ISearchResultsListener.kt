/*
 * Single callback that receives a clicked content item.
 */
package ru.zallalin.androidmobile.ui.adapters

import ru.zallalin.androidmobile.models.api_models.ContentItem

interface ISearchResultsListener {
    fun onItemClickListener(item: ContentItem)
}
