/*
 * Single callback that receives a selected content item.
 */
package ru.zallalin.androidmobile.ui.adapters

import ru.zallalin.androidmobile.models.api_models.ContentItem

public interface IRaGenreCardNewListener {

    fun onItemSelected(item: ContentItem)
}
