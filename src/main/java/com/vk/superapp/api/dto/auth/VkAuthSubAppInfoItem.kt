/*
 * Builds a name and title pair from a JSON object. getString makes both fields required, so a
 * missing one throws JSONException, and VkAuthSubAppInfo's parse then fails as a whole.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONException
import org.json.JSONObject

data class VkAuthSubAppInfoItem(
    val name: String,
    val title: String
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthSubAppInfoItem {
            return VkAuthSubAppInfoItem(
                json.getString("name"),
                json.getString("title")
            )
        }
    }
}
