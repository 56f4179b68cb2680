/*
 * One sort option with alias, title and a nullable default flag.
 */
package ru.zallalin.androidmobile.models.api_models.category

data class CategorySorts(
    var alias: String?,
    var default: Boolean?,
    var title: String?
)
