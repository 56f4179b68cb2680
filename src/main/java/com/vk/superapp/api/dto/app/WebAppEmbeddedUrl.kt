/*
 * Pairs a URL to show with its source URL, and the source defaults to the shown URL when built
 * directly; parse requires view_url.
 */
package com.vk.superapp.api.dto.app

import org.json.JSONException
import org.json.JSONObject

data class WebAppEmbeddedUrl(
    val viewUrl: String,
    val originalUrl: String? = viewUrl
) {

    companion object {

        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebAppEmbeddedUrl(
            viewUrl = json.getString("view_url"),
            originalUrl = json.optString("original_url", null)
        )
    }
}
