/*
 * Adapts a flow of category button lists into a flow of optional catalog models by routing every
 * upstream list through CatalogContentByCategoryCollector.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.ui.activities.main.search.models.CatalogCategoryModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton

internal class CatalogContentByCategoryFlow(
    private val flow: Flow<List<MenuItemCategoryButton>>,
    private val category: EnumCatalogCategory,
    private val viewModel: MainSearchViewModel
): Flow<CatalogCategoryModel?> {
    override suspend fun collect(collector: FlowCollector<CatalogCategoryModel?>) {
        // Each call to collect re-collects the upstream flow with a new collector.
        flow.collect(CatalogContentByCategoryCollector(collector, category, viewModel))
    }
}
