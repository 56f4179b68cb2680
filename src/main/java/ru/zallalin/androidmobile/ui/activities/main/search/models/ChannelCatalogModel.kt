/*
 * Abstract base for a titled catalog entry with an active flag and an item count that itemsTotal
 * reports as 0 when null.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

abstract class ChannelCatalogModel(
    val itemId: String?,
    val title: String?,
    val alias: String?,
    val iconId: Int? = null,
    private var itemsTotalValue: Int? = 0,
    var isActive: Boolean = false,
) {
    val itemsTotal: Int
        get() = itemsTotalValue ?: 0
}
