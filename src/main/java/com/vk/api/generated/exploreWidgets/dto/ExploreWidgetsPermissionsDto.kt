package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ExploreWidgetsPermissionsDto(
    val value: String
) : Parcelable {
    @SerializedName("geo")
    GEO("geo");
}
