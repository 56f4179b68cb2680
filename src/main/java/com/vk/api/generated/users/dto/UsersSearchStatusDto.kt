package com.vk.api.generated.users.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class UsersSearchStatusDto(
    val value: Int
) : Parcelable {
    @SerializedName("0")
    NOT_SPECIFIED(0),

    @SerializedName("1")
    NOT_MARRIED(1),

    @SerializedName("2")
    RELATIONSHIP(2),

    @SerializedName("3")
    ENGAGED(3),

    @SerializedName("4")
    MARRIED(4),

    @SerializedName("5")
    COMPLICATED(5),

    @SerializedName("6")
    ACTIVELY_SEARCHING(6),

    @SerializedName("7")
    IN_LOVE(7);
}
