package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsScopeNameDto(
    val value: String
) : Parcelable {
    @SerializedName("friends")
    FRIENDS("friends"),

    @SerializedName("photos")
    PHOTOS("photos"),

    @SerializedName("video")
    VIDEO("video"),

    @SerializedName("pages")
    PAGES("pages"),

    @SerializedName("status")
    STATUS("status"),

    @SerializedName("notes")
    NOTES("notes"),

    @SerializedName("wall")
    WALL("wall"),

    @SerializedName("docs")
    DOCS("docs"),

    @SerializedName("groups")
    GROUPS("groups"),

    @SerializedName("stats")
    STATS("stats"),

    @SerializedName("market")
    MARKET("market"),

    @SerializedName("messages")
    MESSAGES("messages"),

    @SerializedName("email")
    EMAIL("email"),

    @SerializedName("phone")
    PHONE("phone");
}
