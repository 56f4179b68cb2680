package com.vk.api.generated.messages.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessagesIsMessagesFromGroupAllowedResponseDto(
    @SerializedName("is_allowed")
    val isAllowed: BaseBoolIntDto,
    @SerializedName("client_app_intents")
    val clientAppIntents: List<String>? = null,
    @SerializedName("client_subscribe_ids")
    val clientSubscribeIds: List<Int>? = null
) : Parcelable
