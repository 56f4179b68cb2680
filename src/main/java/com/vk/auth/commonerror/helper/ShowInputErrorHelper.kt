/*
 * Input-error delegate that picks one optional callback by the raw error's kind and code, and
 * reports whether anything ran. VK errors are matched by numeric code and OAuth errors by their
 * error string. Other raw errors go only to the common-message callback. A matched code whose
 * callback is null returns false instead of falling back.
 */
package com.vk.auth.commonerror.helper

import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.uierrors.UiErrorData

class ShowInputErrorHelper(
    private val onCodeRequiredArgsNotFound: Callback? = null,
    private val onCodePhoneParamPhone: Callback? = null,
    private val onCodePhoneAlreadyUsed: Callback? = null,
    private val onCodeNotFound: Callback? = null,
    private val onCodeSignUpCodeIncorrect: Callback? = null,
    private val onIncorrectLoginData: Callback? = null,
    private val onCodeUserHasNeitherPasswordNorPhone: Callback? = null,
    private val onCodeAccessDenied: Callback? = null,
    private val onInputRawError: ((UiErrorData.Input) -> Unit)? = null,
    private val onInputCommonMessage: ((UiErrorData.Input) -> Unit)? = null
) : InputApiErrorViewDelegate {

    override fun showInputError(data: UiErrorData.Input): Boolean {
        when (val error = data.rawError) {
            is VkRawError -> {
                // Example: code 1004 with onCodePhoneAlreadyUsed unset returns false even when
                // onInputCommonMessage is set. Only unlisted codes use onInputRawError, or
                // onInputCommonMessage when that is null.
                return when (error.errorCode) {
                    15 -> runCallbackIfPresent(onCodeAccessDenied, data)
                    100 -> runCallbackIfPresent(onCodeRequiredArgsNotFound, data)
                    104 -> runCallbackIfPresent(onCodeNotFound, data)
                    106 -> runCallbackIfPresent(onCodeUserHasNeitherPasswordNorPhone, data)
                    1000 -> runCallbackIfPresent(onCodePhoneParamPhone, data)
                    1004 -> runCallbackIfPresent(onCodePhoneAlreadyUsed, data)
                    1110 -> runCallbackIfPresent(onCodeSignUpCodeIncorrect, data)
                    else -> runIfPresent(onInputRawError ?: onInputCommonMessage, data)
                }
            }
            is OauthRawError -> {
                // Only the OAuth error string is compared here; errorType and errorDescription are
                // not used.
                return when (error.error) {
                    "need_authcheck", "invalid_client" -> runCallbackIfPresent(onIncorrectLoginData, data)
                    else -> runIfPresent(onInputCommonMessage, data)
                }
            }
        }
        // Raw errors of any other type are handled only by the common-message callback.
        return runIfPresent(onInputCommonMessage, data)
    }

    /**
     * Declared as a functional interface, so callers can pass lambdas for the coded callbacks.
     */
    fun interface Callback {
        fun run(data: UiErrorData.Input)
    }

    private fun runIfPresent(action: ((UiErrorData.Input) -> Unit)?, input: UiErrorData.Input): Boolean {
        // invoke returns Unit, which is non-null, so the elvis returns false only when action is
        // null.
        action?.invoke(input) ?: return false
        return true
    }

    private fun runCallbackIfPresent(callback: Callback?, input: UiErrorData.Input): Boolean {
        return if (callback != null) {
            callback.run(input)
            true
        } else false
    }
}
