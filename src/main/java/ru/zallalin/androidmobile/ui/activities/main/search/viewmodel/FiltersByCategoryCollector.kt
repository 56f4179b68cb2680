/*
 * Passes each button list downstream, appending a clear button when at least one FILTER button has
 * a selected item.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.ui.activities.main.search.models.MenuItemCategoryButton

internal class FiltersByCategoryCollector(
    private val downstream: FlowCollector<List<MenuItemCategoryButton>>
) : FlowCollector<List<MenuItemCategoryButton>> {
    override suspend fun emit(value: List<MenuItemCategoryButton>) {
        val filterButtons = value.filter {
            it.type == MenuItemCategoryButton.Type.FILTER
        }
        val isEnableClearButton = filterButtons.any { button ->
            button.items.count { it.selected } > 0
        }
        // Works on a copy, so the upstream list is not mutated, and the clear button always goes
        // last. Selections on non-FILTER buttons never enable it.
        val buttons = value.toMutableList().apply {
            if (isEnableClearButton) add(MenuItemCategoryButton.buildClearButton())
        }

        downstream.emit(buttons)
    }
}
