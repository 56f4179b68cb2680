/*
 * Parses a user profile JSON object into name, phone and avatar fields.
 */
package com.vk.superapp.api.dto.qr

import com.vk.core.extensions.getOptStringOrNull
import org.json.JSONObject

data class Profile(
    val userFirstName: String?,
    val userLastName: String?,
    val phone: String?,
    val userAvatarUrl: String?
) {
    companion object {
        fun parse(json: JSONObject): Profile {
            // optString never returns null, so both name fields are non-null even though their
            // types allow null.
            val userFirstName = json.optString("first_name")
            val userLastName = json.optString("last_name")
            val phone = json.getOptStringOrNull("phone")
            // photo_200 is preferred. Only when it yields null does photo_50 apply, and that gives
            // an empty string if it is also absent.
            val mainPhotoUrl =
                json.getOptStringOrNull("photo_200") ?: json.optString("photo_50")
            return Profile(userFirstName, userLastName, phone, mainPhotoUrl)
        }
    }
}
