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
         * @param j [[com.vk.superapp.api.dto.account.AccountAnonymousFeature]] object.
         */
        fun parse(j: JSONObject): AccountAnonymousFeature {
            // A missing "name" throws a JSONException, while a missing "enabled" falls back to
            // false.
            val name = j.getString("name")
            val enabled = j.optBoolean("enabled", false)
            val value = j.getOptStringOrNull("value")

            return AccountAnonymousFeature(name, enabled, value)
        }
    }
}
