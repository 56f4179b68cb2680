/*
 * Top-level category payload: filter groups and sort options, both defaulting to empty lists.
 */
package ru.zallalin.androidmobile.models.api_models.category

data class CategoryResponse(
    var filters: ArrayList<CategoryFilters> = arrayListOf(),
    var sort: ArrayList<CategorySorts> = arrayListOf()
)
