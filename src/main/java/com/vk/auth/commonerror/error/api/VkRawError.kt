/*
 * Raw VK API error with message, code, subcode and optional error text, built from an SDK
 * execution exception, with extension checks on the subcode.
 */
package com.vk.auth.commonerror.error.api

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException

class VkRawError(
    method: String,
    viewType: ApiErrorViewType,
    val errorMessage: String,
    val errorCode: Int,
    val errorSubcode: Int,
    val error: String?
) : ApiRawError(method, viewType) {

    companion object {
        /**
         * Copies each exception field one to one, except that a null view type becomes CUSTOM, so
         * the result always has a view type.
         */
        fun mapFromVKApiException(apiException: VKApiExecutionException): VkRawError =
            VkRawError(
                method = apiException.apiMethod,
                viewType = apiException.viewType ?: ApiErrorViewType.CUSTOM,
                errorMessage = apiException.detailMessage,
                errorCode = apiException.code,
                errorSubcode = apiException.subcode,
                error = apiException.errorMsg
            )
    }

}

/**
 * The birthday was refused as too old (subcode 1105) or too young (subcode 1106).
 */
fun VkRawError.isTooOldError(): Boolean = errorSubcode == 1105

fun VkRawError.isTooYoungError(): Boolean = errorSubcode == 1106
