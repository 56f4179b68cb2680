/*
 * Click callbacks for a product, given as a raw JSONObject or a ContentItem with a showMovie flag,
 * and for a collection by alias and title.
 */
package ru.zallalin.androidmobile.ui.listeners

import org.json.JSONObject

import ru.zallalin.androidmobile.models.api_models.ContentItem

interface IProductClickListener {
    fun onProductClick(item: JSONObject, showMovie: Boolean)
    fun onContentItemClick(item: ContentItem, showMovie: Boolean)
    fun onCollectionClick(alias: String, title: String)
}
