package com.vk.api.external.exceptions

import com.vk.api.sdk.exceptions.VKApiException

/**
 * An error the OAuth host answered with ({"error", "error_description"}).
 */
class VKWebAuthException(
    val httpCode: Int,
    val authError: String?,
    val errorDescription: String? = null,
) : VKApiException("$authError: $errorDescription") {

    val isAccessTokenExpired: Boolean get() = authError == INVALID_TOKEN

    companion object {
        const val INVALID_TOKEN = "invalid_token"
    }
}
