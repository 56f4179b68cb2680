package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcelable
import org.json.JSONObject

/**
 * What a widget or catalog item does when tapped, of the kind [type] names, with the action to
 * take when this one can't be taken.
 */
abstract class WebAction : Parcelable {
    abstract val fallbackAction: WebAction?
    abstract val accessibilityLabel: String?
    abstract val type: String

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The action of [json] by its "type"; null for none or a type this app doesn't know.
         */
        fun parse(json: JSONObject?): WebAction? {
            json ?: return null
            return when (json.optString("type")) {
                "open_url" -> WebActionOpenUrl.parse(json)
                "call" -> WebActionCall.parse(json)
                "locality_picker" -> WebActionLocalityPicker.parse(json)
                "open_section" -> WebActionOpenSection.parse(json)
                "redesign_v3_header" -> WebActionOnboardingRedesignV3.parse(json)
                else -> null
            }
        }

        fun parseFallbackAction(json: JSONObject): WebAction? = parse(json.optJSONObject("fallback_action"))

        fun parseAccessibilityLabel(json: JSONObject): String? =
            json.optJSONObject("accessibility")?.optString("label")?.takeIf { it.isNotEmpty() }
    }
}
