/*
 * Holds a success flag, code, message and a non-null DataNotifyProduct payload.
 */
package ru.zallalin.androidmobile.models.api_models

data class PostContentNotifyResponse(
    val success: Boolean?,
    val code: String?,
    val message: String?,
    val data: DataNotifyProduct
)
