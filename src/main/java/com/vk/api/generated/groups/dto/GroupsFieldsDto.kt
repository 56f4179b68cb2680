package com.vk.api.generated.groups.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class GroupsFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("id")
    ID("id"),

    @SerializedName("name")
    NAME("name"),

    @SerializedName("screen_name")
    SCREEN_NAME("screen_name"),

    @SerializedName("is_closed")
    IS_CLOSED("is_closed"),

    @SerializedName("type")
    TYPE("type"),

    @SerializedName("is_member")
    IS_MEMBER("is_member"),

    @SerializedName("description")
    DESCRIPTION("description"),

    @SerializedName("members_count")
    MEMBERS_COUNT("members_count"),

    @SerializedName("photo_50")
    PHOTO_50("photo_50"),

    @SerializedName("photo_100")
    PHOTO_100("photo_100"),

    @SerializedName("photo_200")
    PHOTO_200("photo_200"),

    @SerializedName("photo_400")
    PHOTO_400("photo_400");
}
