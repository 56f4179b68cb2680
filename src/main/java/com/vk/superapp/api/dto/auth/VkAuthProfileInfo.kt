package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A user as a sign-in screen shows them.
 */
@Parcelize
data class VkAuthProfileInfo(
    val firstName: String,
    val lastName: String,
    val phone: String?,
    val avatar: String?,
    val canUnbindPhone: Boolean = false
) : Parcelable {
    val fullName: String get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")

    companion object {
        fun parse(json: JSONObject): VkAuthProfileInfo = VkAuthProfileInfo(
            firstName = json.optString("first_name"),
            lastName = json.optString("last_name"),
            phone = json.optString("phone").takeIf { it.isNotEmpty() },
            avatar = json.optString("photo_200").takeIf { it.isNotEmpty() },
            canUnbindPhone = json.optBoolean("can_unbind_phone")
        )
    }
}
