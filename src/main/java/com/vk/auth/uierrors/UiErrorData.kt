/*
 * Sealed set of three UI error shapes, each pairing a display message with the raw API error;
 * Alert and Fullscreen also carry a title, Input does not.
 */
package com.vk.auth.uierrors

import com.vk.auth.commonerror.error.api.ApiRawError

sealed class UiErrorData(
    val message: String,
    val rawError: ApiRawError
) {

    class Alert(
        message: String,
        val title: String,
        rawError: ApiRawError
    ) : UiErrorData(message, rawError)

    class Fullscreen(
        message: String,
        val title: String,
        rawError: ApiRawError
    ) : UiErrorData(message, rawError)

    class Input(
        message: String,
        rawError: ApiRawError
    ) : UiErrorData(message, rawError)
}
