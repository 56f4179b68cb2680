package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsGetGamesCatalogTabsToggleStateDto(
    val value: String
) : Parcelable {
;
}
