package com.vk.api.generated.messages.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class MessagesSendIntentDto(
    val value: String
) : Parcelable {
;
}
