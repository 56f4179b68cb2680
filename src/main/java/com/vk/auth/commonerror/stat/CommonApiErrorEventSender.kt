/*
 * Reports a shown API error as one analytics event. It flattens an ApiRawError into a service
 * name, a method, error text and codes. It maps both the error's preferred view type and the view
 * actually used onto the stat scheme's ErrorView. The result is sent as a single
 * TypeErrorShownItem through CommonApiErrorEventBuilder. VkRawError and OauthRawError fill the
 * fields from their own data, while any other error kind gets "undefined" placeholders and nulls.
 */
package com.vk.auth.commonerror.stat

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.commonerror.error.api.OauthRawError
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.stat.sak.model.builders.CommonApiErrorEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak.ErrorView
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeErrorShownItem

/**
 * Placeholder used for any text field the error kind cannot supply.
 */
private const val UNDEF = "undefined"

internal object CommonApiErrorEventSender {

    /**
     * Send api error of moment when obtain [actualView]
     */
    fun sendEvent(
        apiError: ApiRawError,
        actualView: ApiErrorViewType,
        source: EventScreen = EventScreen.NOWHERE
    ) {
        val serviceName: String
        val errorMethod: String
        val description: String?
        val method = apiError.method
        val errorCode: String?
        val errorSubcode: String?
        val error: String


        // Example: "auth.validate" gives service "auth" and method "validate". A method with no
        // dot gives errorMethod UNDEF, and segments after the second are dropped.
        if (apiError is VkRawError) {
            // VK api methods look like "<service>.<method>"
            val splitMethod = method.split(".")
            serviceName = splitMethod.getOrNull(0) ?: UNDEF
            errorMethod = splitMethod.getOrNull(1) ?: UNDEF
            description = apiError.errorMessage
            error = apiError.error ?: UNDEF
            errorCode = apiError.errorCode.toString()
            errorSubcode = apiError.errorSubcode.toString()
        } else if (apiError is OauthRawError) {
            serviceName = apiError.method
            errorMethod = UNDEF
            description = apiError.errorDescription
            error = apiError.error
            errorCode = null
            errorSubcode = null
        } else {
            serviceName = apiError.method
            errorMethod = UNDEF
            description = null
            error = UNDEF
            errorCode = null
            errorSubcode = null
        }

        // The message is reported only when the error was not shown inline in an input. For INPUT
        // errorMsg is null, while description is still sent.
        val errorMsg = if (actualView != ApiErrorViewType.INPUT) description else null

        // ALERT, CUSTOM and SKIP all collapse into ErrorView.ALERT, so the event cannot tell them
        // apart.
        val commonErrorView = when (apiError.viewType) {
            ApiErrorViewType.INPUT -> ErrorView.INPUT
            ApiErrorViewType.FULLSCREEN -> ErrorView.FULLSCREEN
            ApiErrorViewType.ALERT,
            ApiErrorViewType.CUSTOM,
            ApiErrorViewType.SKIP -> ErrorView.ALERT
        }

        // Same mapping, applied to the view really used. It can differ from the error's own
        // viewType, for example when an input strategy falls back to an alert.
        val currentErrorView = when (actualView) {
            ApiErrorViewType.INPUT -> ErrorView.INPUT
            ApiErrorViewType.FULLSCREEN -> ErrorView.FULLSCREEN
            ApiErrorViewType.ALERT,
            ApiErrorViewType.CUSTOM,
            ApiErrorViewType.SKIP -> ErrorView.ALERT
        }

        // Arguments are positional and several are Strings, so their order must match
        // TypeErrorShownItem's constructor exactly. A swap would compile and silently mislabel
        // fields.
        val eventParams = TypeErrorShownItem(
            serviceName,
            currentErrorView,
            error,
            errorMethod,
            commonErrorView,
            description,
            errorMsg,
            errorCode,
            errorSubcode
        )
        CommonApiErrorEventBuilder(source, eventParams).buildAndSend()
    }

}
