/*
 * Groups catchup hits into one search row; its item count is the list size and its fixed weight is
 * 2.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.rows

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel

data class CatchupRowSearchModel(
    val items: List<CatchupSearchItemModel>
) : AbstractRowSearchModel() {
    override val weight: Int
        get() = 2

    override val itemsTotalCount: Int
        get() = items.size
}
