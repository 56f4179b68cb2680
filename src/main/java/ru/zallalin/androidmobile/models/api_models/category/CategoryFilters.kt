/*
 * Groups filter options under one alias and title; items start empty.
 */
package ru.zallalin.androidmobile.models.api_models.category

data class CategoryFilters(
    var alias: String?,
    var title: String?,
    var items: ArrayList<CategoryFilterItem> = arrayListOf()
)
