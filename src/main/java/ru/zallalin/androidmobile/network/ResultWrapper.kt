/*
 * Wraps a call outcome as a success value, an error with optional code and body, or a payload-free
 * network failure.
 */
package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.data.EnumServerResponse

sealed class ResultWrapper<out T> {

    data class Success<T>(val value: T) : ResultWrapper<T>()
    data class GenericError(val code: Int? = null, val error: ErrorBody?) : ResultWrapper<Nothing>() {
        val serverError: EnumServerResponse?
            get() = EnumServerResponse.getEnumByErrorBody(error)
    }

    object NetworkError : ResultWrapper<Nothing>()
}
