/*
 * Response wrapper of code, message and success around RatedContentData; every field nullable.
 */
package ru.zallalin.androidmobile.models.api_models

data class RatedContentAll(
    val code: String?,
    val data: RatedContentData?,
    val message: String?,
    val success: Boolean?
)
