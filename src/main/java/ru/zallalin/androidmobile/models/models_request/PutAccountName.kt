/*
 * Request body for renaming an account; name defaults to an empty string.
 */
package ru.zallalin.androidmobile.models.models_request

data class PutAccountName (
    val name: String = ""
)
