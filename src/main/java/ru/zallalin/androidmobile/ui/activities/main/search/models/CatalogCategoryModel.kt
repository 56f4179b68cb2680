/*
 * Holds a paged flow of catalog content items for one category.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

class CatalogCategoryModel(
    val items: Flow<PagingData<ContentCatalogModel>>
)
