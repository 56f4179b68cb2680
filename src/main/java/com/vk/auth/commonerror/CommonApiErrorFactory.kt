package com.vk.auth.commonerror

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.common.R
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.commonerror.strategy.AlertApiErrorStrategy
import com.vk.auth.commonerror.strategy.CommonApiErrorStrategy
import com.vk.auth.commonerror.strategy.FullscreenApiErrorStrategy
import com.vk.auth.commonerror.strategy.InputApiErrorStrategy
import com.vk.auth.commonerror.strategy.SkipApiErrorStrategy
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.toJsonSafe
import com.vk.superapp.api.exceptions.AuthException

/**
 * Maps any failure thrown during auth into a strategy that decides how the error is shown; every
 * input yields a strategy, since unmatched throwables fall to the last branch.
 */
internal object CommonApiErrorFactory {

    private val appContext by lazy { AuthLibBridge.appContext }

    fun create(exception: Throwable): CommonApiErrorStrategy {
        val rawError = when {
            // I/O errors are checked first so a network failure always gets the fullscreen
            // no-internet screen, whatever the exception type.
            VkAuthErrorsUtils.isIOError(exception) -> {
                ApiRawError(method = "unknown", type = ApiErrorViewType.FULLSCREEN)
            }
            exception is VKApiExecutionException -> {
                // Code 14 is forced to SKIP, so this error never shows generic UI here, whatever
                // view type the server sent.
                val type = if (exception.code == 14) {
                    ApiErrorViewType.SKIP
                } else {
                    exception.viewType
                }
                VkRawError(
                    method = exception.apiMethod,
                    type = type ?: ApiErrorViewType.CUSTOM,
                    error = exception.detailMessage,
                    errorCode = exception.code,
                    subcode = exception.subcode,
                    errorMsg = exception.errorMsg
                )
            }
            exception is AuthException.DetailedAuthException -> {
                val authAnswer = exception.authAnswer
                val errorObject = authAnswer.error.toJsonSafe()
                // Only an error body carrying "error_code" is parsed as an API error; otherwise it
                // stays an OAuth error with its own type and description.
                val vkApiException = if (errorObject.has("error_code")) {
                    VKApiExecutionException.parse(errorObject)
                } else {
                    null
                }
                if (vkApiException == null) {
                    OauthRawError(
                        authMethod = "oauth",
                        type = authAnswer.viewType ?: ApiErrorViewType.CUSTOM,
                        error = authAnswer.error,
                        errorType = authAnswer.errorType,
                        errorDescription = authAnswer.errorDescription
                    )
                } else {
                    VkRawError.mapFromVKApiException(
                        e = vkApiException
                    )
                }
            }
            // This must stay after the DetailedAuthException branch, or detailed errors would
            // match here and lose their parsed data.
            exception is AuthException -> {
                ApiRawError("oauth", ApiErrorViewType.CUSTOM)
            }
            else -> {
                ApiRawError("unknown", ApiErrorViewType.CUSTOM)
            }
        }

        // The when is exhaustive over ApiErrorViewType, so a new view type will not compile until
        // it gets a branch here.
        val strategy = when (rawError.viewType) {
            ApiErrorViewType.INPUT -> {
                // INPUT keeps an alert as fallback, for when no input field can show the message.
                with(appContext) {
                    val alertStrategy = AlertApiErrorStrategy(
                        rawError = rawError,
                        title = getString(R.string.vk_auth_error),
                        message = getString(R.string.vk_auth_unknown_error)
                    )
                    InputApiErrorStrategy(
                        rawError = rawError,
                        fallback = alertStrategy,
                        defaultInputMessage = getString(R.string.vk_auth_unknown_error)
                    )
                }
            }
            ApiErrorViewType.ALERT -> {
                AlertApiErrorStrategy(
                    rawError = rawError,
                    title = appContext.getString(R.string.vk_auth_error),
                    message = appContext.getString(R.string.vk_auth_unknown_error)
                )
            }
            ApiErrorViewType.FULLSCREEN -> {
                FullscreenApiErrorStrategy(
                    rawError = rawError,
                    title = appContext.getString(R.string.vk_auth_error_no_internet),
                    message = appContext.getString(R.string.vk_auth_error_no_internet_hint)
                )
            }
            // CUSTOM reuses the alert strategy with the generic error title and text.
            ApiErrorViewType.CUSTOM -> {
                AlertApiErrorStrategy(
                    rawError = rawError,
                    title = appContext.getString(R.string.vk_auth_error),
                    message = appContext.getString(R.string.vk_auth_unknown_error)
                )
            }
            ApiErrorViewType.SKIP -> {
                SkipApiErrorStrategy(
                    rawError = rawError
                )
            }
        }

        return strategy
    }

}
