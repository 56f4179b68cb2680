package com.vk.superapp.api.dto.story

import org.json.JSONObject

/**
 * The story a mini app's page asks to post (VKWebAppShowStoryBox): its background ("image",
 * "video" or "none") given by url or blob, and whether the user may not change it.
 */
data class WebStoryBox(
    val backgroundType: String,
    val url: String?,
    val blob: String?,
    val locked: Boolean
) {
    companion object {
        fun parse(json: JSONObject): WebStoryBox = WebStoryBox(
            backgroundType = json.getString("background_type"),
            url = json.optString("url").takeIf { it.isNotEmpty() },
            blob = json.optString("blob").takeIf { it.isNotEmpty() },
            locked = json.optBoolean("locked")
        )
    }
}
