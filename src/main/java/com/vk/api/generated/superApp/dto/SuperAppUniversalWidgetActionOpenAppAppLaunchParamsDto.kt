/*
 * Holds an int app id and an optional webview URL string, filled by Gson from the serialized names
 * and written to a Parcel in the order the CREATOR reads it back.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto(
    @SerializedName(value = "app_id")
    val appId: Int,
    @SerializedName(value = "webview_url")
    val webviewUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(appId)
        // writeString accepts null directly, so the optional URL needs no presence marker, unlike
        // the nullable Int and Boolean fields in the other DTOs.
        writeString(webviewUrl)
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto = with(parcel) {
            // readString() has no !! here because null is a legal value for webviewUrl.
            SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto(
                appId = readInt(),
                webviewUrl = readString(),
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto?> = arrayOfNulls(size)
    }
}
