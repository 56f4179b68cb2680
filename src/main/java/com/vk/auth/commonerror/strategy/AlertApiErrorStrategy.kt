/*
 * Shows an API error as an alert through the common view delegate. The title is always
 * defaultTitle. The message comes from the VK error message or the OAuth description, and
 * defaultMessage is used only for other error kinds. It returns ALERT as the view type used, so
 * callers can record what was displayed.
 */
package com.vk.auth.commonerror.strategy

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.uierrors.UiErrorData

internal class AlertApiErrorStrategy(
    error: ApiRawError,
    private val defaultTitle: String,
    private val defaultMessage: String
) : CommonApiErrorStrategy(error) {

    override fun run(
        commonViewDelegate: CommonApiErrorViewDelegate,
        inputViewDelegate: InputApiErrorViewDelegate?
    ): ApiErrorViewType {
        // The error is bound to a local in the when subject so the is-checks can smart-cast it;
        // the property getter alone would not allow that.
        commonViewDelegate.showAlertError(
            when (val err = error) {
                is VkRawError -> UiErrorData.Alert(
                    message = err.errorMessage,
                    title = defaultTitle,
                    rawError = err
                )
                is OauthRawError -> UiErrorData.Alert(
                    message = err.errorDescription,
                    title = defaultTitle,
                    rawError = err
                )
                else -> UiErrorData.Alert(
                    message = defaultMessage,
                    title = defaultTitle,
                    rawError = err
                )
            }
        )
        // ALERT is returned unconditionally, because showAlertError gives no result to check.
        return ApiErrorViewType.ALERT
    }

}
