/*
 * Builds an exchange-token result from a JSON response, pairing the parsed profile with a
 * notification count.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

class VkAuthExchangeTokenInfo(
    val vkAuthProfileInfo: VkAuthProfileInfo,
    val notificationsCount: Int
) {

    companion object {

        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthExchangeTokenInfo {
            // A missing "profile" object makes getJSONObject throw JSONException, while an absent
            // or non-numeric "notification_counter" gives -1.
            return VkAuthExchangeTokenInfo(
                vkAuthProfileInfo = VkAuthProfileInfo.parse(json.getJSONObject("profile")),
                notificationsCount = json.optInt("notification_counter", -1)
            )
        }

    }

}
