/*
 * Parses the top-level response. Scalar fields are read by key, the image, mini app and button go
 * through their own parsers, and the item list is built element by element with
 * SuperAppBirthdayItem.parse. Missing optional parts come back as null.
 */
package com.vk.superapp.api.dto.birthday

import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage

import org.json.JSONObject

data class SuperAppBirthdayResponse(
    val title: String,
    val image: WebImage?,
    val subtitle: String?,
    val backgroungLottieUrl: String?,
    val app: WebApiApplication?,
    val button: SuperAppBirthdayButton?,
    val coupons: List<SuperAppBirthdayItem>?
) {
    companion object {
        fun parse(json: JSONObject): SuperAppBirthdayResponse {
            // optString returns an empty string for a missing key, so title is never null.
            val title = json.optString("title")
            val image = json.optJSONArray("image")?.let {
                WebImage.CREATOR.parse(it)
            }
            val subtitle = json.getStringOrNull("subtitle")
            val backgroungLottieUrl = json.getStringOrNull("backgroung_lottie_url")
            val app = json.optJSONObject("miniapp")?.let { WebApiApplication.CREATOR.parse(it) }
            val button = json.optJSONObject("button")?.let { SuperAppBirthdayButton.parse(it) }
            // Coupons stay null without an "items" array. Entries that are not objects map to null
            // and are dropped, so [obj, 5, obj] yields two items and an empty array yields an
            // empty list.
            val coupons = json.optJSONArray("items")?.let {
                List(it.length()) {  i ->
                    it.optJSONObject(i)?.let { item ->
                        SuperAppBirthdayItem.parse(item)
                    }
                }.filterNotNull()
            }
            return SuperAppBirthdayResponse(
                title = title,
                image = image,
                subtitle = subtitle,
                backgroungLottieUrl = backgroungLottieUrl,
                app = app,
                button = button,
                coupons = coupons,
            )
        }
    }
}
