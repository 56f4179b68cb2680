/*
 * One showcase row with its items; itemsTotal reports the server count, or 0 when it is absent.
 */
package ru.zallalin.androidmobile.models.api_models

data class ShowcaseRowData (
    val id: String?,
    val alias: String?,
    val title: String?,
    private val items_total: Int?,
    val items: List<ShowcaseContentItemData>
) {
    val itemsTotal: Int get() = items_total ?: 0
}
