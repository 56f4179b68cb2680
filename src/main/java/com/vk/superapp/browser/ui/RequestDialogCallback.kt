/*
 * Handles the outcome of the request dialog for a mini app: confirming sends the request through
 * the superapp API behind a progress indicator and reports success or the API error to the web
 * side, while cancelling or dismissing reports SHOW_REQUEST_BOX as denied by the user. The
 * cancelled flag is shared by the three handlers, so a dismiss that follows a cancel or a confirm
 * sends no second failure.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.extensions.wrapProgress
import org.json.JSONObject

public class RequestDialogCallback(
    private val browserView: VkBrowserView,
    private val application: WebApiApplication,
    private val userInfo: WebUserShortInfo,
    private val text: String,
    private val extra: String,
): SuperappUiRouterBridge.OnDialogCallback {

    // Set once the user has answered, so a later dismiss sends no extra failure
    private var cancelled = false

    override fun onCancel() {
        cancelled = true
        browserView.browser.sendFailureEvent(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onDismiss() {
        if (!cancelled) {
            browserView.browser.sendFailureEvent(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED)
        }
    }

    override fun onOk() {
        // Set before the request starts, so a dismiss that follows does not report a denial while
        // the request is running.
        cancelled = true
        browserView.disposables.add(
            superappApi.app.sendAppRequest(
                application.id,
                userInfo.id,
                text,
                extra,
            ).wrapProgress(browserView.context)
                .subscribe(
                    { onRequestAccepted(browserView, it) },
                    { onRequestFailed(browserView, it) }
                )
        )
    }


    /**
     * The boolean result is not inspected; any successful response is reported as success true.
     */
    private fun onRequestAccepted(browserView: VkBrowserView, result: Boolean) {
        val response = JSONObject().put("success", true)
        browserView.browser.sendSuccessEvent(JsApiMethodType.SHOW_REQUEST_BOX, response)
    }

    private fun onRequestFailed(browserView: VkBrowserView, throwable: Throwable) {
        browserView.browser.sendEventFailed(
            JsApiMethodType.SHOW_REQUEST_BOX,
            VkAppsErrors.createForApi(throwable)
        )
    }
}
