/*
 * Turns any throwable into a raw error record that carries a view type, then picks the display
 * strategy that matches that view type. The first `when` sorts the exception: IO errors, VK API
 * errors, detailed auth errors (whose error text may hold an embedded VK API error), other auth
 * errors, and everything else. The second `when` maps the view type to an alert, input, fullscreen
 * or skip strategy and fills in default texts from string resources. The object keeps no state
 * apart from the lazily read application context.
 */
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

internal object CommonApiErrorFactory {

    /**
     * Read on first access only. The SKIP branch is the only one that never touches it, so every
     * other view type needs AuthLibBridge to supply a context by then.
     */
    private val appContext by lazy { AuthLibBridge.appContext }

    fun create(exception: Throwable): CommonApiErrorStrategy {
        // `when` takes the first branch that matches, so the IO check wins over the type checks
        // below. The detailed auth branch must also stay above the general AuthException branch.
        val rawError = when {
            VkAuthErrorsUtils.isIOError(exception) -> {
                ApiRawError(method = "unknown", viewType = ApiErrorViewType.FULLSCREEN)
            }
            exception is VKApiExecutionException -> {
                // Error code 14 always becomes SKIP, whatever view type the exception itself
                // reports.
                val type = if (exception.code == 14) {
                    ApiErrorViewType.SKIP
                } else {
                    exception.viewType
                }
                VkRawError(
                    method = exception.apiMethod,
                    viewType = type ?: ApiErrorViewType.CUSTOM,
                    errorMessage = exception.detailMessage,
                    errorCode = exception.code,
                    errorSubcode = exception.subcode,
                    error = exception.errorMsg
                )
            }
            // Example: if the error text is plain text, or JSON without "error_code", it becomes
            // an OauthRawError. If it is JSON with "error_code", it is rebuilt as a VK API error.
            exception is AuthException.DetailedAuthException -> {
                val authAnswer = exception.authAnswer
                // Missing fields become empty strings, so the raw error never holds nulls for
                // these texts.
                val errorObject = authAnswer.error.orEmpty().toJsonSafe()
                val vkApiException = if (errorObject.has("error_code")) {
                    VKApiExecutionException.parse(errorObject)
                } else {
                    null
                }
                if (vkApiException == null) {
                    OauthRawError(
                        method = "oauth",
                        viewType = authAnswer.viewType ?: ApiErrorViewType.CUSTOM,
                        error = authAnswer.error.orEmpty(),
                        errorType = authAnswer.errorType.orEmpty(),
                        errorDescription = authAnswer.errorDescription.orEmpty()
                    )
                } else {
                    VkRawError.mapFromVKApiException(
                        apiException = vkApiException
                    )
                }
            }
            exception is AuthException -> {
                ApiRawError("oauth", ApiErrorViewType.CUSTOM)
            }
            else -> {
                ApiRawError("unknown", ApiErrorViewType.CUSTOM)
            }
        }

        // The exhaustive `when` over the enum means any new ApiErrorViewType needs its own branch
        // here.
        val strategy = when (rawError.viewType) {
            // The input strategy gets an alert strategy for the same error as its reserveStrategy,
            // with the same default title and message an ALERT error would get.
            ApiErrorViewType.INPUT -> {
                with(appContext) {
                    val alertStrategy = AlertApiErrorStrategy(
                        error = rawError,
                        defaultTitle = getString(R.string.vk_auth_error),
                        defaultMessage = getString(R.string.vk_auth_unknown_error)
                    )
                    InputApiErrorStrategy(
                        error = rawError,
                        reserveStrategy = alertStrategy,
                        defaultMessage = getString(R.string.vk_auth_unknown_error)
                    )
                }
            }
            ApiErrorViewType.ALERT -> {
                AlertApiErrorStrategy(
                    error = rawError,
                    defaultTitle = appContext.getString(R.string.vk_auth_error),
                    defaultMessage = appContext.getString(R.string.vk_auth_unknown_error)
                )
            }
            // The fullscreen defaults are the no-internet texts, which fits IO errors because they
            // are the ones sent to FULLSCREEN above.
            ApiErrorViewType.FULLSCREEN -> {
                FullscreenApiErrorStrategy(
                    error = rawError,
                    defaultTitle = appContext.getString(R.string.vk_auth_error_no_internet),
                    defaultMessage = appContext.getString(R.string.vk_auth_error_no_internet_hint)
                )
            }
            // CUSTOM, which is also the fallback for a missing view type, is shown exactly like
            // ALERT.
            ApiErrorViewType.CUSTOM -> {
                AlertApiErrorStrategy(
                    error = rawError,
                    defaultTitle = appContext.getString(R.string.vk_auth_error),
                    defaultMessage = appContext.getString(R.string.vk_auth_unknown_error)
                )
            }
            ApiErrorViewType.SKIP -> {
                SkipApiErrorStrategy(
                    error = rawError
                )
            }
        }

        return strategy
    }

}
