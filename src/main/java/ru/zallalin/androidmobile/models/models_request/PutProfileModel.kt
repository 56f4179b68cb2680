/*
 * Mutable request body for a profile update; the id property is serialized as profile_id, and
 * language defaults to null.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.api_models.AuthLanguage

class PutProfileModel (
    @SerializedName("fullname")
    var fullname: String,

    @SerializedName("avatar")
    var avatar: String?,

    @SerializedName("child")
    var child: Boolean,

    @SerializedName("profile_id")
    var id: String,

    @SerializedName("language")
    var language: AuthLanguage? = null
)
