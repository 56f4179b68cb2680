/*
 * Auth request that sends an auth code plus the inherited device fields.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthGoogle(
    @SerializedName("auth_code")
    internal var code:String?
) : PostAuthMain()
