/*
 * Holds one birthday item for a super app widget, filled from JSON through the Gson field names
 * and made Parcelable so it can pass between Android components. writeToParcel writes the fields
 * in a fixed order, and Creator.createFromParcel reads them back in exactly that order, because a
 * Parcel carries no field names. Any field added or moved must change both methods the same way.
 * Android finds the Creator through the CREATOR field.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class SuperAppBirthdayItemDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("image")
    val image: List<BaseImageDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeString(subtitle)
        out.writeString(webviewUrl)
        // writeParcelable also accepts a null action, and readParcelable in createFromParcel then
        // returns null, so this field needs no separate presence flag.
        out.writeParcelable(action, flags)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (appId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(appId)
        }
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the items so the reader can size its list and knows how many to
            // read. For two images the output is 1, then 2, then two parcelables.
            out.writeInt(image.size)
            for (item in image) {
                out.writeParcelable(item, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<SuperAppBirthdayItemDto> {

        override fun createFromParcel(parcel: Parcel): SuperAppBirthdayItemDto {
            val id = parcel.readString()
            val text = parcel.readString()
            val subtitle = parcel.readString()
            val webviewUrl = parcel.readString()
            val action = parcel.readParcelable<SuperAppUniversalWidgetActionDto>(
                SuperAppBirthdayItemDto::class.java.classLoader
            )
            // The second readInt runs only when the flag is nonzero, which matches the writer
            // putting appId after a 1.
            val appId = if (parcel.readInt() == 0) null else parcel.readInt()
            val image = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<BaseImageDto>(size)
                for (i in 0 until size) {
                    // The list type holds non-null elements, so each item read back is expected to
                    // be present, and the `!!` throws if one is not.
                    list.add(parcel.readParcelable<BaseImageDto>(SuperAppBirthdayItemDto::class.java.classLoader)!!)
                }
                list
            }
            return SuperAppBirthdayItemDto(id, text, subtitle, webviewUrl, action, appId, image)
        }

        override fun newArray(size: Int) = arrayOfNulls<SuperAppBirthdayItemDto>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppBirthdayItemDto> = Creator()
    }
}
