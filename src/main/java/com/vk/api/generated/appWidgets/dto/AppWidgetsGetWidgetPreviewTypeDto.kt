package com.vk.api.generated.appWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppWidgetsGetWidgetPreviewTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("compact_list")
    COMPACT_LIST("compact_list"),

    @SerializedName("cover_list")
    COVER_LIST("cover_list"),

    @SerializedName("donation")
    DONATION("donation"),

    @SerializedName("list")
    LIST("list"),

    @SerializedName("match")
    MATCH("match"),

    @SerializedName("matches")
    MATCHES("matches"),

    @SerializedName("table")
    TABLE("table"),

    @SerializedName("text")
    TEXT("text"),

    @SerializedName("tiles")
    TILES("tiles");
}
