package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AccountGetInfoFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("country")
    COUNTRY("country");
}
