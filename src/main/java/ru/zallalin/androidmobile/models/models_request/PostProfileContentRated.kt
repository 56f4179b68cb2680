/*
 * Request body with nullable profile and content ids and a required boolean like flag.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostProfileContentRated(
        @SerializedName("profile_id") val profile_id: String?,
        @SerializedName("content_id") val content_id: String?,
        @SerializedName("like") val like: Boolean
)
