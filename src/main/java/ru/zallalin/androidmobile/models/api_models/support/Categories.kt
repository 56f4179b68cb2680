/*
 * Carries a nullable list of CategoryData alongside a code, message and success flag.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Categories(
    val code: String?,
    val data: List<CategoryData>?,
    val message: String?,
    val success: Boolean?
)
