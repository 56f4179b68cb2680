package com.vk.superapp.api.dto.notification

import org.json.JSONArray
import org.json.JSONObject

/**
 * A page of the user's notifications, where the next one starts and, on the first page, how many
 * are new.
 */
data class AppsNotificationsGetResponse(
    val items: JSONArray,
    val nextFrom: String?,
    val newNotificationsCount: Int
) {
    companion object {
        fun parse(json: JSONObject): AppsNotificationsGetResponse {
            val notifications = json.optJSONObject("notifications")
            return AppsNotificationsGetResponse(
                items = notifications?.optJSONArray("items") ?: JSONArray(),
                nextFrom = notifications?.optString("next_from")?.takeIf { it.isNotEmpty() },
                newNotificationsCount = json.optInt("new_notifications_count")
            )
        }
    }
}
