package com.vk.superapp.api.dto.utils

import org.json.JSONObject

/**
 * What a screen name stands for: a user, community or app, and its id.
 */
data class ResolveScreenNameResult(
    val type: String,
    val objectId: Long,
    val groupId: Long
) {
    val isApp: Boolean get() = type == "application" || type == "vk_app"

    companion object {
        fun parse(json: JSONObject): ResolveScreenNameResult = ResolveScreenNameResult(
            type = json.optString("type"),
            objectId = json.optLong("object_id"),
            groupId = json.optLong("group_id")
        )
    }
}
