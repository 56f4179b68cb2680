package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsSetActionShownShowTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("on_start")
    ON_START("on_start"),

    @SerializedName("on_close")
    ON_CLOSE("on_close");
}
