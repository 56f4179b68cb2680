/*
 * Builds search menu buttons from API category data, each holding a list of selectable options:
 * filters from a CategoryFilters, sort from a list of CategorySorts, and a clear button. The
 * companion factories set the initial selection. Options carry a mutable selected flag, so the
 * no-argument copy duplicates them as well.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.models.api_models.category.CategoryFilters
import ru.zallalin.androidmobile.models.api_models.category.CategorySorts

@Parcelize
data class MenuItemCategoryButton(
    val title: String?,
    val alias: String?,
    val type: Type,
    private val rawItems: List<MenuItemFiltersItem>?
) : Parcelable {

    /**
     * Never null: an absent list reads as empty, so callers need no null check.
     */
    val items: List<MenuItemFiltersItem>
        get() = rawItems.orEmpty()

    /** How many of the items are selected. */
    val selectedCount: Int
        get() = items.count { it.selected }


    /**
     * Copies each option as well, so toggling selected on the copy leaves this button's options
     * unchanged.
     */
    fun copy(): MenuItemCategoryButton {
        return copy(
            title = title,
            alias = alias,
            type = type,
            rawItems = rawItems?.map { it.copy() }
        )
    }

    companion object {
        /**
         * Drops options whose title is null or empty, counts a missing total as 0, leaves all
         * unselected and orders by total, highest first; totals 3, null, 7 give 7, 3, 0.
         */
        fun fromRaw(raw: CategoryFilters?): MenuItemCategoryButton {
            return MenuItemCategoryButton(
                title = raw?.title,
                alias = raw?.alias,
                type = Type.FILTER,
                rawItems = raw?.items
                    ?.filter { !it.title.isNullOrEmpty() }
                    ?.map {
                        MenuItemFiltersItem(
                            alias = it.alias,
                            title = it.title,
                            total = it.total ?: 0,
                            selected = false
                        )
                    }
                    ?.sortedByDescending { it.total }
            )
        }

        fun fromRaw(rawList: List<CategorySorts>?): MenuItemCategoryButton? {
            val defaults = rawList?.filter { it.default == true }?.toMutableList()
            // A null or empty list gives no button, so rawList is non-null from here on.
            if (defaults.isNullOrEmpty() && rawList.isNullOrEmpty()) return null
            if (defaults.isNullOrEmpty() && rawList.isNullOrEmpty().not()) {
                defaults?.add(0,rawList!![0])
            }
            val items = rawList!!.map {
                MenuItemFiltersItem(
                    alias = it.alias,
                    title = it.title,
                    total = 1,
                    selected = it.default == true
                )
            }
            return MenuItemCategoryButton(
                title = null,
                alias = "sort",
                type = Type.SORT,
                rawItems = items
            ).also {
                // Fall back to the first sort option when none is marked as default
                val items = it.items
                // Items reads the same list held in rawItems, so setting the flag here changes the
                // returned button's own option.
                if (items.none { item -> item.selected } && items.isNotEmpty()) {
                    items[0].selected = true
                }
            }
        }

        /**
         * Has no options, so its selectedCount is 0.
         */
        fun buildClearButton(): MenuItemCategoryButton {
            return MenuItemCategoryButton(
                title = null,
                alias = "clear",
                type = Type.CLEAR,
                rawItems = null
            )
        }
    }

    enum class Type { FILTER, SORT, CLEAR }
}
