/*
 * Turns haptic requests from the web bridge into device vibrations and reports each outcome back
 * through the bridge. impactOccurred and notificationOccurred read one string field from a JSON
 * payload ("style" or "type") and map it to a VibrationPattern through a resolver lambda. They
 * then hand off to vibrateWithPattern. selectionChanged ignores its data and goes straight there
 * with a fixed pattern. Each path ends in exactly one sendEventSuccess or sendEventFailed call for
 * the matching method type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.utils.VibrationUtils
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

class JsVibrationDelegate(private val bridge: JsVkBrowserBridge) {

    /**
     * One instance serves every call made through this delegate.
     */
    private val vibrationUtils = VibrationUtils()

    fun impactOccurred(data: String) {
        vibrateFromJson(
            type = JsApiMethodType.TAPTIC_IMPACT_OCCURRED,
            json = data,
            key = "style",
            resolver = { vibrationPatternByHapticStyle(it) }
        )
    }

    fun notificationOccurred(data: String) {
        vibrateFromJson(
            type = JsApiMethodType.TAPTIC_NOTIFICATION_OCCURRED,
            json = data,
            key = "type",
            resolver = { vibrationPatternByNotificationType(it) }
        )
    }

    fun selectionChanged(data: String) {
        vibrateWithPattern(
            type = JsApiMethodType.TAPTIC_SELECTION_CHANGED,
            pattern = VibrationUtils.VibrationPattern.Selection
        )
    }

    /**
     * Matching is exact and case-sensitive, so "Light" or "" gives null, which vibrateFromJson
     * reports as INVALID_PARAMS.
     */
    private fun vibrationPatternByHapticStyle(style: String): VibrationUtils.VibrationPattern? =
        when (style) {
            "light" -> VibrationUtils.VibrationPattern.Light
            "medium" -> VibrationUtils.VibrationPattern.Medium
            "heavy" -> VibrationUtils.VibrationPattern.Heavy
            else -> null
        }

    private fun vibrationPatternByNotificationType(notificationType: String): VibrationUtils.VibrationPattern? =
        when (notificationType) {
            "success" -> VibrationUtils.VibrationPattern.Success
            "error" -> VibrationUtils.VibrationPattern.Error
            "warning" -> VibrationUtils.VibrationPattern.Warning
            else -> null
        }

    private fun vibrateWithPattern(
        type: JsApiMethodType,
        pattern: VibrationUtils.VibrationPattern
    ) {
        val context = bridge.context
        // Without a context nothing can vibrate, so the call fails with UNKNOWN_ERROR before
        // VibrationUtils is touched.
        if (context == null) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }

        // A false result from vibrate is reported as UNSUPPORTED_PLATFORM rather than as bad
        // input.
        if (vibrationUtils.vibrate(context, pattern)) {
            bridge.sendEventSuccess(type, BaseWebBridge.createSuccessData())
        } else {
            bridge.sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    private fun vibrateFromJson(
        type: JsApiMethodType,
        json: String,
        key: String,
        resolver: (String) -> VibrationUtils.VibrationPattern?
    ) {
        // Malformed JSON and a missing key both throw JSONException and collapse to null. For
        // example, {"style":"heavy"} yields "heavy", which maps to Heavy, while {} fails with
        // INVALID_PARAMS.
        val value: String? = try {
            JSONObject(json).getString(key)
        } catch (e: JSONException) {
            null
        }
        if (value == null) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }

        val pattern = resolver(value)
        if (pattern == null) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }

        vibrateWithPattern(type, pattern)
    }
}
