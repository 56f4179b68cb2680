/*
 * Pairs a catalog category with whether its tab is selected, unselected by default.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

data class SearchTabItem(val type: EnumCatalogCategory, var selected: Boolean = false)
