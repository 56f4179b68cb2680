package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

/**
 * A VK sign-in: the silent token and uuid the VK sign-in page gave, which the server exchanges
 * with VK for the user; a registration also says whether the user takes the mailings.
 */
class PostAuthVkontakte(
    @SerializedName("silent_token") val silentToken: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("notifications_types") val notificationTypes: List<String>? = null
) : PostAuthMain()
