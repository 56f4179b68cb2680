/*
 * Request body that carries a nullable token, serialized under the JSON key access_token.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAuthFacebook(
    @SerializedName("access_token") internal var token: String?
) : PostAuthMain()
