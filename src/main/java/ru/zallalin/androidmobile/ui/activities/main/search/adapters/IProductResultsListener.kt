/*
 * Callback that receives the ContentCatalogModel of a clicked catalog item.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel

interface IProductResultsListener {
    fun onContentItemClickListener(item: ContentCatalogModel?)
}
