/*
 * Answers a web app's request for the user's email. execute reads a user id from the request and
 * checks the EMAIL permission asynchronously. If granted, it asks the account API for a signed
 * email; otherwise it may show a confirmation sheet, and allowing it stores the permission before
 * fetching. Every outcome reaches the web app as a GET_EMAIL success or failure event through the
 * bridge. userId is written in execute and read by requestEmailFromAccount, so execute must run
 * first.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal class VkUiGetEmailCommand(val fragment: Fragment) : VkUiBaseCommand() {

    /**
     * Shared between execute and the later account request; it stays 0 until execute runs.
     */
    private var userId: Long = 0
    private fun requestEmail(granted: Boolean) {
        // Without an attached activity, nothing is shown and no event is sent.
        if (fragment.activity == null) return

        if (granted) {
            requestEmailFromAccount()
        } else {
            val isGetPermissionsCustom =
                bridge?.checkForBackgroundWork(JsApiMethodType.GET_EMAIL) ?: false
            // When the bridge is null or the check returns false, no sheet opens and the web app
            // gets no GET_EMAIL event here.
            if (!isGetPermissionsCustom) {
                return
            }

            superappUiRouter.openConfirmationScreen(
                SuperappUiRouterBridge.ClientPermission.Email,
                object : WebAppBottomSheetData.OnClickListener {
                    override fun onPositive() {
                        // Stores the permission, then fetches the email. If the handler or its
                        // result is null, nothing is subscribed and the allow event is not logged.
                        permissionsHandler?.addPermission(VkUiPermissionsHandler.Permissions.EMAIL)
                            ?.let {
                                disposables?.add(
                                    it.subscribe(
                                        ::retryEmailRequest,
                                        ::reportEmailError
                                    )
                                )
                                analytics?.addSettingsBoxEvent("get_email", "allow")
                            }
                    }

                    override fun onNegative() {
                        bridge?.sendEventFailed(
                            JsApiMethodType.GET_EMAIL,
                            VkAppsErrors.Client.USER_DENIED
                        )
                        analytics?.addSettingsBoxEvent("get_email", "deny")
                    }

                    // Dismissing the sheet is reported to the web app the same way as pressing the
                    // negative button.
                    override fun onCancel() {
                        bridge?.sendEventFailed(
                            JsApiMethodType.GET_EMAIL,
                            VkAppsErrors.Client.USER_DENIED
                        )
                        analytics?.addSettingsBoxEvent("get_email", "deny")
                    }

                    private fun retryEmailRequest(granted: Boolean) {
                        requestEmailFromAccount()
                    }

                    private fun reportEmailError(it: Throwable) {
                        bridge?.sendEventFailed(JsApiMethodType.GET_EMAIL, it)
                    }
                }
            )
            analytics?.addSettingsBoxEvent("get_email", "show")
        }
    }

    private fun requestEmailFromAccount() {
        disposables?.add(
            superappApi.account.sendAccountGetEmail(userId)
                .subscribe(::sendEmailSuccess, ::sendEmailFailure)
        )
    }

    override fun execute(data: String?) {
        // A null payload gives 0. A non-numeric string throws NumberFormatException before any
        // permission check.
        userId = data?.toLong() ?: 0L

        // The trailing lambda reports USER_DENIED to the web app.
        checkPermissionAsync(VkUiPermissionsHandler.Permissions.EMAIL, ::requestEmail) {
            bridge?.sendEventFailed(JsApiMethodType.GET_EMAIL, VkAppsErrors.Client.USER_DENIED)
        }
    }

    private fun sendEmailSuccess(accountSignedResponse: AccountSignedResponse) {
        // The web app receives the signature under "sign" and the response data under "email".
        val result = JSONObject()
        result.put("sign", accountSignedResponse.sign)
        result.put("email", accountSignedResponse.data)

        bridge?.sendEventSuccess(JsApiMethodType.GET_EMAIL, result)
    }

    private fun sendEmailFailure(throwable: Throwable) {
        bridge?.sendEventFailed(JsApiMethodType.GET_EMAIL, throwable)
    }

}
