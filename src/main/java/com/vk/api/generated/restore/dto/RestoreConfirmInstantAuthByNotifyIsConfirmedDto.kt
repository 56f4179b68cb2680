package com.vk.api.generated.restore.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class RestoreConfirmInstantAuthByNotifyIsConfirmedDto(
    val value: Int
) : Parcelable {
    @SerializedName("0")
    TYPE_0(0),

    @SerializedName("1")
    TYPE_1(1);
}
