package ru.zallalin.androidmobile.ui.activities.collection_detail.fragments

import ru.zallalin.androidmobile.models.api_models.ContentItem

interface ICollectionDetailListener {
    fun onProductClick(item: ContentItem)
}
