/*
 * Auth request body that sends a token and a Google Play id along with the inherited device
 * fields.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthAndroid(
    @SerializedName("token")
    var token: String?,
    @SerializedName("googleplay_id")
    var googleplay_id: String?
) : PostAuthMain()
