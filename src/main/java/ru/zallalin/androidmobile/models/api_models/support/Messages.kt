/*
 * Wraps a list of MessageData with code, message and success status, all nullable.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Messages(
    val code: String?,
    val data: List<MessageData>?,
    val message: String?,
    val success: Boolean?
)
