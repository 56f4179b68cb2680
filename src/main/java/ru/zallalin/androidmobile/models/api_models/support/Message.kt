/*
 * Holds an API response's code, payload, text and success flag.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Message(
    val code: String?,
    val data: MessageData?,
    val message: String?,
    val success: Boolean?,
)
