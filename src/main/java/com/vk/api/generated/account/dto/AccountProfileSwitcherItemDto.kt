package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountProfileSwitcherItemDto(
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("user_id")
    val userId: UserId = UserId.DEFAULT,
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("photo")
    val avatar: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("is_banned")
    val isBanned: Boolean = false,
    @SerializedName("is_deactivated")
    val isDeactivated: Boolean = false
) : Parcelable
