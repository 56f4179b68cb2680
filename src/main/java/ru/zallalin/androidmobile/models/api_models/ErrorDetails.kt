/*
 * Holds nullable fields of an error response; any may be absent.
 */
package ru.zallalin.androidmobile.models.api_models

data class ErrorDetails (
    val email: String?,
    val phone: String?,
    val code: String?,
    val error: String?,
    val device_type: String?,
    val expired: Float?
)
