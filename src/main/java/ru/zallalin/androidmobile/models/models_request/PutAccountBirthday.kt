/*
 * Request body holding a nullable birthday string for an account update.
 */
package ru.zallalin.androidmobile.models.models_request

data class PutAccountBirthday (
    val birthday: String?
)
