/*
 * Handles the web app's request for the user's phone number. execute stores the target user id and
 * then runs the PHONE permission check. If access is granted, fetchPhoneNumber asks the account
 * API for a signed number and sends the sign and the number back through the bridge. If it is not
 * granted, a bottom sheet asks the user: allowing stores the permission and then fetches the
 * number, while disallowing or dismissing the sheet answers USER_DENIED. Analytics records when
 * the sheet is shown and which choice the user made.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal class VkUiGetPhoneNumberCommand(val fragment: Fragment) : VkUiBaseCommand() {

    /**
     * Set by execute and read by fetchPhoneNumber, so execute must run before any fetch. It stays
     * 0 when no data is given.
     */
    private var userId: Long = 0

    override fun execute(data: String?) {
        // A null argument gives 0. Otherwise the text is parsed as a decimal long, so "42" yields
        // 42.
        userId = data?.toLong() ?: 0L
        checkPermissionAsync(
            VkUiPermissionsHandler.Permissions.PHONE,
            ::requestPhone
        ) {
            // This fallback lambda is passed to the permission check and answers the request with
            // USER_DENIED.
            bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED)
        }
    }

    /**
     * Takes the permission check's result. Granted goes straight to the fetch. Otherwise the user
     * is asked through a bottom sheet, but only if the bridge's background-work check passes. With
     * no attached activity, nothing is shown or sent, because the sheet's strings are read from
     * the activity.
     */
    private fun requestPhone(isGranted: Boolean) {
        fragment.activity?.let { activity ->
            if (isGranted) {
                fetchPhoneNumber()
            } else if (bridge?.checkForBackgroundWork(JsApiMethodType.GET_PHONE_NUMBER) == true) {
                val data = WebAppBottomSheetData.Builder()
                    .setIcon(R.drawable.vk_icon_phone_outline_56)
                    .setTitle(activity.getString(R.string.vk_apps_permissions_phone_title))
                    .setMessage(activity.getString(R.string.vk_apps_permissions_phone_subtitle))
                    .setPositiveButton(activity.getString(R.string.vk_apps_access_allow),
                        object : WebAppBottomSheetData.OnButtonClickedListener {
                            override fun onClicked() {
                                // The permission is stored through an observable, and the number
                                // is fetched only after it emits. An error from it is reported
                                // through the bridge instead. If the handler is null, nothing is
                                // subscribed and no allow event is logged.
                                permissionsHandler?.addPermission(VkUiPermissionsHandler.Permissions.PHONE)
                                    ?.let { observable ->
                                        disposables?.add(observable.subscribe({
                                            onPermissionGranted(this@VkUiGetPhoneNumberCommand, it)
                                        }) {
                                            onPermissionError(this@VkUiGetPhoneNumberCommand, it)
                                        })
                                        analytics?.addSettingsBoxEvent("get_phone_number", "allow")
                                    }
                            }
                        })
                    .setNegativeButton(activity.getString(R.string.vk_apps_access_disallow),
                        object : WebAppBottomSheetData.OnButtonClickedListener {
                            override fun onClicked() {
                                // An explicit refusal and a dismissal of the sheet (below) both
                                // answer USER_DENIED and log the same deny event.
                                bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED)
                                analytics?.addSettingsBoxEvent("get_phone_number", "deny")
                            }
                        })
                    .setOnCancelListener(object : WebAppBottomSheetData.OnCancelListener {
                        override fun onCancel() {
                            bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED)
                            analytics?.addSettingsBoxEvent("get_phone_number", "deny")
                        }
                    })
                    .build()
                // The show event is logged right after the sheet is handed to the router,
                // whichever button is pressed later.
                superappUiRouter.showBottomSheet(data)
                analytics?.addSettingsBoxEvent("get_phone_number", "show")
            }
        }
    }

    /**
     * These callbacks take the command as an explicit parameter and reach its bridge through it.
     */
    private companion object {
        /**
         * The emitted flag is not read, so any emission leads to the fetch.
         */
        fun onPermissionGranted(command: VkUiGetPhoneNumberCommand, isGranted: Boolean) = command.fetchPhoneNumber()

        fun onPermissionError(command: VkUiGetPhoneNumberCommand, error: Throwable) {
            command.bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, error)
        }

        /**
         * The success payload carries the response's sign under "sign" and its data under
         * "phone_number".
         */
        fun onPhoneNumberReceived(command: VkUiGetPhoneNumberCommand, accountSignedResponse: AccountSignedResponse) {
            command.bridge?.sendEventSuccess(
                JsApiMethodType.GET_PHONE_NUMBER,
                JSONObject().apply {
                    put("sign", accountSignedResponse.sign)
                    put("phone_number", accountSignedResponse.data)
                })
        }

        fun onPhoneNumberError(command: VkUiGetPhoneNumberCommand, error: Throwable) {
            command.bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, error)
        }
    }

    /**
     * Internal rather than private so the companion callbacks can call it. When disposables is
     * null the whole request is skipped, subscribe call included, because a safe call does not
     * evaluate its argument.
     */
    internal fun fetchPhoneNumber() {
        disposables?.add(superappApi.account.sendAccountGetPhoneNumber(userId).subscribe({
            onPhoneNumberReceived(
                this, it
            )
        }) { onPhoneNumberError(this, it) })
    }
}
