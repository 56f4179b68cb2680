/*
 * Holds a nullable status string and a non-null is_everytime flag.
 */
package ru.zallalin.androidmobile.models.api_models

data class PinStatusModel(
    val is_everytime: Boolean,
    val status: String?
)
