/*
 * Turns one JSON object into an item. Flat fields are read by key, the image comes from an array,
 * and the action is parsed by WebAction.
 */
package com.vk.superapp.api.dto.birthday

import com.vk.core.extensions.getLongOrNull
import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.widgets.actions.WebAction

import org.json.JSONObject

data class SuperAppBirthdayItem(
    val id: String?,
    val text: String?,
    val subtitle: String?,
    val appId: Long?,
    val image: WebImage?,
    val action: WebAction?
) {
    companion object {
        fun parse(json: JSONObject): SuperAppBirthdayItem {
            val id = json.getStringOrNull("id")
            val text = json.getStringOrNull("text")
            val subtitle = json.getStringOrNull("subtitle")
            val appId = json.getLongOrNull("app_id")
            val image = json.optJSONArray("image")?.let {
                // The image is built from a JSON array, and stays null when "image" is absent or
                // not an array.
                WebImage.CREATOR.parse(it)
            }
            // Unlike the image, the action object goes to WebAction.parse without a null check
            // here, so that call may receive null.
            val action = WebAction.parse(json.optJSONObject("action"))
            return SuperAppBirthdayItem(
                id = id,
                text = text,
                subtitle = subtitle,
                appId = appId,
                image = image,
                action = action
            )
        }
    }
}
