/*
 * Holds one named feature flag read from JSON, with an on/off state and an optional string value;
 * AccountAnonymousToggles parses each toggle entry through parse.
 */
package com.vk.superapp.api.dto.account

import com.vk.core.extensions.getOptStringOrNull
import org.json.JSONObject

data class AccountAnonymousFeature(
    val name: String,
    val enabled: Boolean,
    val value: String?,
) {

    companion object {

        /**
         * @param json [[com.vk.superapp.api.dto.account.AccountAnonymousFeature]] object.
         */
        fun parse(json: JSONObject): AccountAnonymousFeature {
            // Throws JSONException when name is absent, and that aborts the whole toggles parse.
            val name = json.getString("name")
            // A missing enabled reads as false.
            val enabled = json.optBoolean("enabled", false)
            val value = json.getOptStringOrNull("value")

            return AccountAnonymousFeature(name, enabled, value)
        }
    }
}
