package com.vk.superapp.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Why and for whom an account was banned, as the API's error tells it, with the token the ban page
 * is opened with.
 */
@Parcelize
data class BanInfo(
    val memberName: String?,
    val message: String?,
    val accessToken: String?,
    val secret: String?
) : Parcelable {
    companion object {
        fun parse(json: JSONObject): BanInfo = BanInfo(
            memberName = json.optString("member_name").takeIf { it.isNotEmpty() },
            message = json.optString("message").takeIf { it.isNotEmpty() },
            accessToken = json.optString("access_token").takeIf { it.isNotEmpty() },
            secret = json.optString("secret").takeIf { it.isNotEmpty() }
        )
    }
}
