/*
 * Groups channel hits into one search row; the item count tracks the list size and the weight
 * stays fixed at 3.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.rows

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ChannelSearchItemModel

data class ChannelRowSearchModel(
    val items: List<ChannelSearchItemModel>
) : AbstractRowSearchModel() {
    override val weight: Int
        get() = 3

    override val itemsTotalCount: Int
        get() = items.size
}
