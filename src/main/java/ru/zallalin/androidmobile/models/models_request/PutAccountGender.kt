/*
 * Request body holding a nullable gender string for an account update.
 */
package ru.zallalin.androidmobile.models.models_request

data class PutAccountGender (
    val gender: String?
)
