/*
 * Answers a mini app's geodata request over the JS bridge. execute splits on the raw argument. The
 * "from_vk_pay" marker only checks permissions that are already granted. Any other input is parsed
 * as JSON, location services are checked, runtime permissions are requested and, unless they were
 * granted beforehand, a confirmation sheet must be accepted before the GEO permission is
 * registered. Each completed path sends a success or failure event. The fromVkPay field is set on
 * each execute and read later by the async callbacks to pick numeric or boolean availability.
 */
package com.vk.superapp.browser.internal.commands

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.vk.permission.PermissionHelper
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.superappLocationBridge
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal class VkUiGetGeoCommand(
    private val hostFragment: Fragment,
    private val appId: Long,
    private val appName: String
) : VkUiBaseCommand() {

    /**
     * Kept as a field because sendUnavailable and the location callbacks run later; they see the
     * mode set by the most recent execute call.
     */
    private var fromVkPay = false

    override fun execute(data: String?) {
        fromVkPay = data == "from_vk_pay"

        // Null data or the VK Pay marker gives false. Otherwise data must be JSON, and JSONObject
        // throws on other text. For example, "{}" gives false and {"wait_for_result":true} gives
        // true.
        val waitForResult = data
            ?.takeIf { !fromVkPay }
            ?.let { JSONObject(it).optBoolean("wait_for_result", false) }
            ?: false

        if (fromVkPay) {
            // A null activity counts as not granted, so this path reports unavailable rather than
            // an error.
            val isGranted = hostFragment.activity?.let {
                PermissionHelper.allPermissionGranted(it, PermissionHelper.requiredLocationPermissions)
            } == true
            if (isGranted) {
                requestLocation(waitForResult)
            } else {
                sendUnavailable()
            }
        } else {
            val activity = hostFragment.activity
            if (activity == null) {
                bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }

            // Disabled location services are reported as a successful response with available
            // false, not as a failure.
            if (!superappLocationBridge.isLocationEnabled(activity)) {
                sendUnavailable()
            } else {
                // Captured before the request so showGeoBottomSheet can skip the confirmation
                // sheet when permission existed before this call.
                val isAlreadyGranted = PermissionHelper.allPermissionGranted(
                    activity,
                    PermissionHelper.requiredLocationPermissions
                )
                PermissionHelper.checkAndRequestPermissionsWithCallback(
                    activity,
                    PermissionHelper.requiredLocationPermissions,
                    PermissionHelper.locationPermissions,
                    activity.resources.getString(R.string.vk_apps_location_permission, appName),
                    grantedListener = object : (Boolean) -> Unit {
                        override fun invoke(checkBackgroundWork: Boolean) {
                            showGeoBottomSheet(isAlreadyGranted, checkBackgroundWork, waitForResult)
                        }
                    },
                    deniedListener = {
                        bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED)
                    }
                )
            }
        }
    }

    private fun showGeoBottomSheet(isAlreadyGranted: Boolean, checkBackgroundWork: Boolean, waitForResult: Boolean) {
        val activity = hostFragment.activity
        // The grant callback can fire after the activity is gone, so that case becomes an
        // unknown-error failure.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }

        if (isAlreadyGranted) {
            requestLocation(waitForResult)
        } else {
            // When the flag is set and the bridge check is not true, including when bridge is
            // null, no event is sent at all.
            if (checkBackgroundWork && bridge?.checkForBackgroundWork(JsApiMethodType.GET_GEODATA) != true) {
                return
            }
            superappUiRouter.openConfirmationScreen(
                SuperappUiRouterBridge.ClientPermission.Location,
                object : WebAppBottomSheetData.OnClickListener {

                    override fun onPositive() {
                        // Location is requested only after the permission observable succeeds, and
                        // its errors become failed events. If the handler or observable is null,
                        // nothing is sent and no "allow" event is logged.
                        permissionsHandler?.addPermission(VkUiPermissionsHandler.Permissions.GEO)?.let { observable ->
                            disposables?.add(
                                observable.subscribe(
                                    { requestLocation(waitForResult) },
                                    { bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, it) }
                                )
                            )
                            analytics?.addSettingsBoxEvent("get_geodata", "allow")
                        }
                    }

                    override fun onNegative() {
                        bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED)
                        analytics?.addSettingsBoxEvent("get_geodata", "deny")
                    }

                    // Dismissing the sheet is reported the same way as declining it.
                    override fun onCancel() {
                        bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED)
                        analytics?.addSettingsBoxEvent("get_geodata", "deny")
                    }
                }
            )
            // Logged right after the sheet is opened, before the user answers.
            analytics?.addSettingsBoxEvent("get_geodata", "show")
        }
    }

    /**
     * VK Pay callers get availability as 0/1 numbers, all others as booleans.
     */
    private fun sendUnavailable() {
        if (fromVkPay) {
            bridge?.sendEventSuccess(
                JsApiMethodType.GET_GEODATA,
                JSONObject().put("available", 0)
            )
        } else {
            bridge?.sendEventSuccess(
                JsApiMethodType.GET_GEODATA,
                JSONObject().put("available", false)
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation(waitForResult: Boolean) {
        val activity = hostFragment.activity

        // waitForResult selects the high-accuracy call with no extra argument. Otherwise the fast
        // variant is called with 3000.
        @Suppress("MissingPermission")
        val locationObservable = if (waitForResult) {
            superappLocationBridge.getCurrentLocationHighAccuracy(activity!!)
        } else {
            superappLocationBridge.getCurrentLocationHighAccuracyFast(activity!!, 3000)
        }

        disposables?.add(
            locationObservable
                .subscribe({
                    // A position of 0,0 is treated as unavailable.
                    if (it.latitude.toInt() == 0 && it.longitude.toInt() == 0) {
                        // toInt truncates toward zero, so any fix with both coordinates strictly
                        // between -1 and 1 also lands here. For example, 0.5 and -0.7 both become
                        // 0.
                        sendUnavailable()
                    } else {
                        // The success payload carries lat, long and accuracy next to the
                        // availability flag.
                        bridge?.sendEventSuccess(
                            JsApiMethodType.GET_GEODATA,
                            JSONObject()
                                .apply {
                                    if (fromVkPay) {
                                        put("available", 1)
                                    } else {
                                        put("available", true)
                                    }
                                }
                                .put("lat", it.latitude)
                                .put("long", it.longitude)
                                .put("accuracy", it.accuracy)
                        )
                    }
                }, {
                    // Any location error is reported as a successful unavailable response, not as
                    // a failed event.
                    sendUnavailable()
                })
        )
    }
}
