package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetMultiResponseDto(
    @SerializedName("items")
    val items: List<UsersUserFullDto>
) : Parcelable
