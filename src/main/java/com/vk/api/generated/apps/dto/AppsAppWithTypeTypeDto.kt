package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsAppWithTypeTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("mini_app")
    MINI_APP("mini_app"),

    @SerializedName("game")
    GAME("game"),

    @SerializedName("html5_game")
    HTML5_GAME("html5_game");
}
