/*
 * Shows an API error as a fullscreen screen through the common view delegate. The title is always
 * defaultTitle. The message is the VK error message, the OAuth description, or defaultMessage for
 * any other error kind. It returns FULLSCREEN so callers can record which view was used.
 */
package com.vk.auth.commonerror.strategy

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.uierrors.UiErrorData

internal class FullscreenApiErrorStrategy(
    error: ApiRawError,
    private val defaultTitle: String,
    private val defaultMessage: String
) : CommonApiErrorStrategy(error) {

    override fun run(
        commonViewDelegate: CommonApiErrorViewDelegate,
        inputViewDelegate: InputApiErrorViewDelegate?
    ): ApiErrorViewType {
        // The local binding in the when subject lets each branch smart-cast the error to its
        // concrete type.
        commonViewDelegate.showFullscreenError(
            when (val err = error) {
                is VkRawError -> UiErrorData.Fullscreen(
                    message = err.errorMessage,
                    title = defaultTitle,
                    rawError = err
                )
                is OauthRawError -> UiErrorData.Fullscreen(
                    message = err.errorDescription,
                    title = defaultTitle,
                    rawError = err
                )
                else -> UiErrorData.Fullscreen(
                    message = defaultMessage,
                    title = defaultTitle,
                    rawError = err
                )
            }
        )
        // FULLSCREEN is returned without condition, since the delegate call reports no success or
        // failure.
        return ApiErrorViewType.FULLSCREEN
    }

}
