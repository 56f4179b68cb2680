package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountProfileSwitcherErrorDto(
    @SerializedName("index")
    val index: Int = 0
) : Parcelable
