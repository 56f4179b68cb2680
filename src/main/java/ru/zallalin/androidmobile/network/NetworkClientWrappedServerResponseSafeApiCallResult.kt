/*
 * Runs a call that already returns a WrappedServerResponse and passes its result through
 * unchanged. A throwable from the call is caught and replaced by a failed response, so the caller
 * gets that response rather than the exception.
 */
package ru.zallalin.androidmobile.network

import java.io.IOException
import retrofit2.HttpException
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse

internal suspend inline fun <reified T_RESPONSE_DATA> NetworkClient.wrappedServerResponseSafeApiCallResult(
    crossinline apiCall: suspend () -> WrappedServerResponse<T_RESPONSE_DATA>
): WrappedServerResponse<T_RESPONSE_DATA> {
    return try {
       apiCall.invoke()
    }catch (throwable: Throwable){
        // Every failure passes false and "FAILURE" as the first two arguments and null as the
        // last; only the third, a message, differs by cause.
        return when(throwable){
            is IOException -> {
                WrappedServerResponse(
                    false,
                    "FAILURE",
                    "network error...",
                    null)
            }
            is HttpException -> {
                // If the error body can't be converted, the reply still fails, but with a null
                // message instead of the server's.
                try {
                    val errorResponse = convertErrorBody(throwable.response())
                    WrappedServerResponse(
                        false,
                        "FAILURE",
                        errorResponse?.message,
                        null)
                }catch (exception: Exception){
                    WrappedServerResponse(
                        false,
                        "FAILURE",
                        null,
                        null)
                }
            }
            else -> WrappedServerResponse(
                false,
                "FAILURE",
                null,
                null)
        }
    }
}
