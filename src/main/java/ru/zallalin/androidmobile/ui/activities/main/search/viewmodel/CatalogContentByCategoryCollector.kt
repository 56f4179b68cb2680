/*
 * Turns each emitted list of category buttons into one optional catalog model. It reads the
 * current profile, builds a filter map from the selected items, asks the backend for a single item
 * and emits a paging-backed model only when that request returns content, otherwise null.
 * CatalogContentByCategoryFlow creates it around the downstream collector.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.main.search.models.CatalogCategoryModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton

internal class CatalogContentByCategoryCollector(
    private val downstream: FlowCollector<CatalogCategoryModel?>,
    private val category: EnumCatalogCategory,
    private val viewModel: MainSearchViewModel
) : FlowCollector<List<MenuItemCategoryButton>> {
    override suspend fun emit(value: List<MenuItemCategoryButton>) {
        // Suspends until the profile flow yields a value, so each emission uses the profile
        // current at that moment.
        val profile = authManager.currentProfile.first()
        // Button alias -> comma-joined aliases of its selected items, without whitespace
        val filters = value.associate { button ->
            val alias = button.alias
            // Buttons with nothing selected still map to an empty string, and whitespace inside
            // aliases is stripped too: selected aliases "a b", null and "c" give "ab,c". Duplicate
            // button aliases keep the last entry.
            val selectedAliases = button.items
                .filter { it.selected }
                .mapNotNull { it.alias }
                .joinToString(separator = ",")
                .filterNot { it.isWhitespace() }

            alias to selectedAliases
        }

        val requestParam = appContext.getString(category.requestParam)
        // A single item is enough to tell whether the category has any content
        val result = networkClient.getCategoryByFilters(
            profile.isChild(),
            requestParam,
            filters,
            0,
            1
        )
        // A non-Success result is handled like an empty one, so the downstream receives null.
        val items = if (result is ResultWrapper.Success) result.value.items.orEmpty() else emptyList()
        val model = if (items.isNotEmpty()) {
            // The paging data reuses the same profile, request parameter and filters as the probe.
            CatalogCategoryModel(viewModel.buildCatalogCategoryPagingData(profile, requestParam, filters))
        } else null

        downstream.emit(model)
    }
}
