/*
 * Turns a sub-app description JSON object into a VkAuthSubAppInfo. It builds an icon from a fixed
 * set of size fields, then parses the item and scope lists with their own parse methods.
 * show_underlay and name are required, so either one missing throws JSONException; every other
 * field is optional.
 */
package com.vk.superapp.api.dto.auth

import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.api.dto.app.WebPhoto
import org.json.JSONException
import org.json.JSONObject

data class VkAuthSubAppInfo(
    val showUnderlay: Boolean,
    val name: String,
    var icon: WebPhoto,
    val items: List<VkAuthSubAppInfoItem>,
    val scopes: List<VkAuthAppScope>
) {
    companion object {
        // Square icon sizes sent as "icon_<size>" fields
        private val iconSizes: IntArray = intArrayOf(75, 139, 150, 278, 576)

        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthSubAppInfo {
            // Builds one WebImageSize per entry of iconSizes, so there are always five. For
            // example, size 75 reads "icon_75" and passes 75 for both dimensions.
            val iconPhoto = WebPhoto(
                WebImage(
                    iconSizes.map {
                        WebImageSize(
                            json.optString("icon_$it"),
                            it,
                            it
                        )
                    }
                )
            )
            return VkAuthSubAppInfo(
                json.getBoolean("show_underlay"),
                json.getString("name"),
                iconPhoto,
                json.optJSONArray("items")?.let { items ->
                    List(items.length()) { index ->
                        items.optJSONObject(index)?.let(VkAuthSubAppInfoItem.Companion::parse)
                    }.filterNotNull()
                }.orEmpty(),
                json.optJSONArray("scopes")?.let { scopes ->
                    List(scopes.length()) { index ->
                        scopes.optJSONObject(index)?.let(VkAuthAppScope.Companion::parse)
                    }.filterNotNull()
                }.orEmpty()
            )
        }
    }
}
