/*
 * Wraps an upstream flow of category button lists so that every collection passes its items
 * through a FiltersByCategoryCollector wrapping the caller's collector.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton

class FiltersByCategoryFlow(
  private val flow: Flow<List<MenuItemCategoryButton>>
): Flow<List<MenuItemCategoryButton>> {
  override suspend fun collect(collector: FlowCollector<List<MenuItemCategoryButton>>) {
    flow.collect(FiltersByCategoryCollector(collector))
  }
}
