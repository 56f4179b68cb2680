package com.vk.api.generated.superApp.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuperAppGetBirthdayResponseDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: List<BaseImageDto>? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("backgroung_lottie_url")
    val backgroungLottieUrl: String? = null,
    @SerializedName("miniapp")
    val miniapp: AppsAppDto? = null,
    @SerializedName("items")
    val items: List<SuperAppBirthdayItemDto>? = null
) : Parcelable
