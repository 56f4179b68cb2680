/*
 * Converts a ResultWrapper from the network layer into a ServerResponse that carries a status
 * enum, an optional payload and optional error data. All three builders use the same mapping.
 * Success becomes Valid with data, GenericError gets its status from
 * EnumServerResponse.getEnumByMessage, and any other variant becomes Unknown with neither data nor
 * error. The builders differ only in how the success payload is produced.
 */
package ru.zallalin.androidmobile.data

import retrofit2.Response

import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.network.ResultWrapper

/**
 * The builders below never set both data and error, but either may still be null on its own path.
 */
class ServerResponse<T>(val type: EnumServerResponse, val data: T?, val error: ErrorData?) {
    companion object {
        fun <T> buildFromResponse(response: ResultWrapper<T>): ServerResponse<T> {
            // A GenericError without an HTTP code is classified as if the code were 400.
            return when (response) {
                is ResultWrapper.Success -> ServerResponse(
                    EnumServerResponse.Valid,
                    response.value,
                    null
                )
                is ResultWrapper.GenericError -> ServerResponse(
                    EnumServerResponse.getEnumByMessage(
                        response.error,
                        response.code ?: 400
                    ),
                    null,
                    response.error?.data
                )
                else -> ServerResponse(
                    EnumServerResponse.Unknown,
                    null,
                    null
                )
            }
        }

        /**
         * The success payload is ignored and a new PinCodeConfirmData is built instead; T only
         * lets any ResultWrapper be accepted.
         */
        fun <T> buildFromResponseRemindPin(response: ResultWrapper<T>): ServerResponse<PinCodeConfirmData> {
            return when (response) {
                is ResultWrapper.Success -> {
                    // Epoch seconds plus 60, with integer division dropping the milliseconds: at
                    // 10500 ms this gives 10 + 60 = 70.
                    val remindTime = (System.currentTimeMillis()/1000) + 60
                    ServerResponse(
                        type = EnumServerResponse.Valid,
                        data = PinCodeConfirmData(null, remindTime, null, null),
                        error = null
                    )
                }
                is ResultWrapper.GenericError -> ServerResponse(
                    EnumServerResponse.getEnumByMessage(
                        response.error,
                        response.code ?: 400
                    ),
                    null,
                    response.error?.data
                )
                else -> ServerResponse(
                    EnumServerResponse.Unknown,
                    null,
                    null
                )
            }
        }

        /**
         * For calls that return a Retrofit Response, the data is body(), which Retrofit leaves
         * null for unsuccessful HTTP responses, so a Valid result can carry null data.
         */
        fun <T> buildFromResultWrapperResponse(response: ResultWrapper<Response<T>>): ServerResponse<T> {
            return when (response) {
                is ResultWrapper.Success -> ServerResponse(EnumServerResponse.Valid, response.value.body(), null)
                is ResultWrapper.GenericError -> ServerResponse(
                    EnumServerResponse.getEnumByMessage(
                        response.error,
                        response.code ?: 400
                    ), null, response.error?.data
                )
                else -> ServerResponse(EnumServerResponse.Unknown, null, null)
            }
        }
    }
}
