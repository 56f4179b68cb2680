package ru.zallalin.androidmobile.models.api_models.auth

import com.google.gson.annotations.SerializedName

/** The answer to a VK sign-in: the account signed in to, and the VK user the silent token was exchanged for. */
data class ResponseAuthVkontakte(
    @SerializedName("auth") val auth: AuthData?,
    @SerializedName("vk_access_token") val vkAccessToken: String?,
    @SerializedName("vk_user_id") val vkUserId: Long?
)
