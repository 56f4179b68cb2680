/*
 * Describes one showcase row of character items.
 */
package ru.zallalin.androidmobile.models.api_models

data class ShowcaseCharacterRowData(
    val id: String?,
    val alias: String?,
    val title: String?,
    private val items_total: Int?,
    val items: List<ShowcaseCharacterItemData>?
) {
    /**
     * Reads a missing items_total as 0, so callers always get a non-null count.
     */
    val itemsTotal: Int
        get() = items_total ?: 0
}
