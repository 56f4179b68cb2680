package com.vk.api.generated.friends.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FriendsGetOrderDto(
    val value: String
) : Parcelable {
    @SerializedName("hints")
    HINTS("hints"),

    @SerializedName("name")
    NAME("name"),

    @SerializedName("random")
    RANDOM("random");
}
