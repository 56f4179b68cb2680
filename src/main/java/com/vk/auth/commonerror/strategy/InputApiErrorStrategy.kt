/*
 * Tries to show the error inline in an input field and otherwise hands it to reserveStrategy. This
 * way a screen with no input delegate, or one that declines, still shows the error in some other
 * form. The returned type is what was really shown: INPUT on success, or else whatever the reserve
 * strategy returns.
 */
package com.vk.auth.commonerror.strategy

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.uierrors.UiErrorData

internal class InputApiErrorStrategy(
    error: ApiRawError,
    private val reserveStrategy: CommonApiErrorStrategy,
    private val defaultMessage: String
) : CommonApiErrorStrategy(error) {

    override fun run(
        commonViewDelegate: CommonApiErrorViewDelegate,
        inputViewDelegate: InputApiErrorViewDelegate?
    ): ApiErrorViewType {
        // A null input delegate skips the inline attempt entirely and goes straight to the reserve
        // strategy.
        if (inputViewDelegate != null) {
            val showInputError = inputViewDelegate.showInputError(
                when (val err = error) {
                    is VkRawError -> UiErrorData.Input(
                        message = err.errorMessage,
                        rawError = err
                    )
                    is OauthRawError -> UiErrorData.Input(
                        message = err.errorDescription,
                        rawError = err
                    )
                    else -> UiErrorData.Input(
                        message = defaultMessage,
                        rawError = err
                    )
                }
            )
            // A false result means the delegate could not place the error in an input, so control
            // falls through to the reserve.
            if (showInputError) {
                return ApiErrorViewType.INPUT
            }
        }
        // The reserve gets the same delegates, so reserve strategies can be chained.
        return reserveStrategy.run(commonViewDelegate, inputViewDelegate)
    }

}
