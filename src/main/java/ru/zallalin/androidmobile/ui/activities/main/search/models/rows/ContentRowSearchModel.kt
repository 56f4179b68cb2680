/*
 * Groups content hits into one search row; the item count equals the list size and the weight is
 * always 3.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.rows

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel

data class ContentRowSearchModel(
    val items: List<ContentSearchItemModel>,
) : AbstractRowSearchModel() {
    override val weight: Int
        get() = 3

    override val itemsTotalCount: Int
        get() = items.size
}
