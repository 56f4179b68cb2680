/*
 * Builds a short profile record from a JSON object, reading each field by its snake_case key as a
 * nullable string and parsing the optional token_payload object into a Payload that holds an app
 * id and a user id.
 */
package com.vk.superapp.api.dto.account

import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import org.json.JSONObject

data class ProfileShortInfo(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val photo200: String?,
    val email: String?,
    val userHash: String?,
    val payload: Payload?
) {
    data class Payload(
        val appId: Int,
        val userId: UserId
    ) {
        companion object {
            fun parse(json: JSONObject?): Payload? {
                // A missing payload object yields null; inside it, an absent app_id or user_id
                // becomes 0 because optInt and optLong default to zero.
                json ?: return null
                return Payload(
                    appId = json.optInt("app_id"),
                    userId = json.optLong("user_id").toUserId()
                )
            }
        }
    }

    /**
     * A blank last name falls back to the first name alone, so Ann with a blank last name gives
     * Ann; if both are blank the result is null.
     */
    val fullName: String?
        get() = when {
            !lastName.isNullOrBlank() -> "$firstName $lastName"
            firstName.isNullOrBlank() -> null
            else -> firstName
        }

    companion object {
        fun parse(json: JSONObject): ProfileShortInfo {
            return ProfileShortInfo(
                firstName = json.optString("first_name", null),
                lastName = json.optString("last_name", null),
                phone = json.optString("phone", null),
                photo200 = json.optString("photo_200", null),
                email = json.optString("email", null),
                userHash = json.optString("user_hash", null),
                payload = Payload.parse(json.optJSONObject("token_payload"))
            )
        }
    }
}
