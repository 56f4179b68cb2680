/*
 * Plain nullable model for one option inside a category filter group.
 */
package ru.zallalin.androidmobile.models.api_models.category

data class CategoryFilterItem(
    var alias: String?,
    var title: String?,
    var total: Int?
)
