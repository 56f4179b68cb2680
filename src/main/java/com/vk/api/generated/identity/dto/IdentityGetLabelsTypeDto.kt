package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class IdentityGetLabelsTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("email")
    EMAIL("email"),

    @SerializedName("phone")
    PHONE("phone"),

    @SerializedName("address")
    ADDRESS("address");
}
