/*
 * Pairs a list of MainRowData with an items_total count that is stored apart from the list's size.
 */
package ru.zallalin.androidmobile.models

data class MainRowsData(
        val items: List<MainRowData>,
        val items_total: Int
)
