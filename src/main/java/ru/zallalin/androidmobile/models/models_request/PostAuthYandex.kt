/*
 * Auth request that sends an access token, stored as code, plus the device fields.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthYandex(
    @SerializedName("access_token")
    internal var code: String?
) : PostAuthMain()
