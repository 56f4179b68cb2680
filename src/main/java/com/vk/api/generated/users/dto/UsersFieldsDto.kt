package com.vk.api.generated.users.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class UsersFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("city")
    CITY("city"),

    @SerializedName("sex")
    SEX("sex"),

    @SerializedName("country")
    COUNTRY("country"),

    @SerializedName("photo_50")
    PHOTO_50("photo_50"),

    @SerializedName("photo_100")
    PHOTO_100("photo_100"),

    @SerializedName("photo_200")
    PHOTO_200("photo_200"),

    @SerializedName("photo_400")
    PHOTO_400("photo_400"),

    @SerializedName("photo")
    PHOTO("photo"),

    @SerializedName("photo_max_orig")
    PHOTO_MAX_ORIG("photo_max_orig"),

    @SerializedName("timezone")
    TIMEZONE("timezone"),

    @SerializedName("bdate")
    BDATE("bdate"),

    @SerializedName("bdate_visibility")
    BDATE_VISIBILITY("bdate_visibility"),

    @SerializedName("first_name_nom")
    FIRST_NAME_NOM("first_name_nom"),

    @SerializedName("last_name_nom")
    LAST_NAME_NOM("last_name_nom");
}
