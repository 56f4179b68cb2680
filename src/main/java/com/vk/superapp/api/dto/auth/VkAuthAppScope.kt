package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A permission an app asks for, as the consent screen lists it.
 */
@Parcelize
data class VkAuthAppScope(val name: String, val title: String, val description: String) : Parcelable {
    companion object {
        fun parse(json: JSONObject): VkAuthAppScope = VkAuthAppScope(
            name = json.optString("name"),
            title = json.optString("title"),
            description = json.optString("description")
        )
    }
}
