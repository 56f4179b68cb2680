// Stand-in for VK's API SDK core (com.vk.api.sdk.exceptions): the error object a method answered
// with, {"error": {"error_code", "error_subcode", "error_msg", "error_text", "view", "ban_info"}}; an "execute"
// call that failed in parts carries them in [executeErrors].
package com.vk.api.sdk.exceptions

import android.os.Bundle
import org.json.JSONObject

open class VKApiExecutionException(
    val code: Int,
    val apiMethod: String,
    val hasLocalizedMessage: Boolean,
    val detailMessage: String,
    val extra: Bundle? = null,
    val executeErrors: List<VKApiExecutionException>? = null,
    val errorMsg: String? = null,
    val subcode: Int = -1,
    val viewType: ApiErrorViewType? = null,
) : VKApiException(detailMessage) {

    val isAccessTokenExpired: Boolean get() = code == CODE_AUTHORIZATION_FAILED

    val isMultiRequestError: Boolean get() = code == CODE_MULTI_REQUEST

    override fun toString(): String =
        "VKApiExecutionException{code=$code, subcode=$subcode, method=$apiMethod, message='$detailMessage'}"

    companion object {
        const val CODE_MULTI_REQUEST = Int.MIN_VALUE
        const val CODE_AUTHORIZATION_FAILED = 5

        /**
         * Reads the object under "error"; [method] names the call when the object does not.
         */
        fun parse(errorJson: JSONObject, method: String? = null): VKApiExecutionException {
            val code = errorJson.optInt("error_code", 0)
            val errorMsg = errorJson.optString("error_msg").takeIf { it.isNotEmpty() }
            val localized = errorJson.optString("error_text").takeIf { it.isNotEmpty() }
            val extra = Bundle().apply {
                errorJson.optString("captcha_sid").takeIf { it.isNotEmpty() }?.let { putString("captcha_sid", it) }
                errorJson.optString("captcha_img").takeIf { it.isNotEmpty() }?.let { putString("captcha_img", it) }
                errorJson.optString("redirect_uri").takeIf { it.isNotEmpty() }?.let { putString("redirect_uri", it) }
                errorJson.optJSONObject("ban_info")?.let { putString("ban_info", it.toString()) }
            }
            return VKApiExecutionException(
                code = code,
                apiMethod = errorJson.optString("method").takeIf { it.isNotEmpty() } ?: method.orEmpty(),
                hasLocalizedMessage = localized != null,
                detailMessage = localized ?: errorMsg.orEmpty(),
                extra = extra.takeIf { !it.isEmpty },
                errorMsg = errorMsg,
                subcode = errorJson.optInt("error_subcode", -1),
                viewType = ApiErrorViewType.from(errorJson.optString("view").takeIf { it.isNotEmpty() }),
            )
        }

        /**
         * One error standing for the failed parts of an "execute" call.
         */
        fun parseExecuteErrors(errors: List<VKApiExecutionException>, method: String): VKApiExecutionException =
            VKApiExecutionException(
                code = CODE_MULTI_REQUEST,
                apiMethod = method,
                hasLocalizedMessage = false,
                detailMessage = errors.joinToString("; ") { it.detailMessage },
                executeErrors = errors,
            )
    }
}
