/*
 * Holds the fields of a server error reply for Moshi; each defaults to null, so any may be
 * missing.
 */
package ru.zallalin.androidmobile.network

import com.squareup.moshi.JsonClass
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.ErrorDetails

@JsonClass(generateAdapter = true)
data class ErrorBody(
    val code: String? = null,
    val message: String? = null,
    val data: ErrorData? = null,
    val details: ErrorDetails? = null
)
