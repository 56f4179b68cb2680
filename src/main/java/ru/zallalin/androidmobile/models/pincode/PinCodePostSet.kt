/*
 * Response model holding only a status string, which may be null.
 */
package ru.zallalin.androidmobile.models.pincode

data class PinCodePostSet(
    val status: String?
)
