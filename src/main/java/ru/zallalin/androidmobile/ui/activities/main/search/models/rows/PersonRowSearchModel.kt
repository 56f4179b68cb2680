/*
 * Groups person hits into one search row; the item count is read from the list size and the weight
 * is 3.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.rows

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel

data class PersonRowSearchModel(
    val items: List<PersonSearchItemModel>
) : AbstractRowSearchModel() {
    override val weight: Int
        get() = 3

    override val itemsTotalCount: Int
        get() = items.size
}
