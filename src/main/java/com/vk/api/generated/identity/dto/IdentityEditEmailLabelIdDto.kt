package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class IdentityEditEmailLabelIdDto(
    val value: Int
) : Parcelable {
    @SerializedName("1")
    TYPE_1(1),

    @SerializedName("3")
    TYPE_3(3);
}
