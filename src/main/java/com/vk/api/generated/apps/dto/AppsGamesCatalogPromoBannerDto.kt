/*
 * Holds a promo banner for the games catalog, with title, description, background images and a
 * button, and carries it through a Parcel in that field order. The images are written with
 * writeParcelable and read with readParcelable, while the button writes its fields inline and is
 * rebuilt by its own creator. Both sides must keep the same sequence, or every later field is read
 * from the wrong bytes.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class AppsGamesCatalogPromoBannerDto(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("background_images") val backgroundImages: List<BaseImageDto>,
    @SerializedName("button") val button: AppsCatalogPromoBannerButtonDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeInt(backgroundImages.size)
        for (image in backgroundImages) {
            // Each image is written with its class name, so the reader needs this class's loader
            // to rebuild it.
            out.writeParcelable(image, flags)
        }
        // The button is written last and inline, so the reader must take its creator directly
        // after the images.
        button.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<AppsGamesCatalogPromoBannerDto> {
        /**
         * Title and description must be non-null, and each !! throws if a null string is read
         * back.
         */
        override fun createFromParcel(parcel: Parcel): AppsGamesCatalogPromoBannerDto =
            AppsGamesCatalogPromoBannerDto(
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                backgroundImages = parcel.readInt().let { size ->
                    ArrayList<BaseImageDto>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable<BaseImageDto>(AppsGamesCatalogPromoBannerDto::class.java.classLoader)!!)
                        }
                    }
                },
                button = AppsCatalogPromoBannerButtonDto.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<AppsGamesCatalogPromoBannerDto?> = arrayOfNulls(size)
    }
}
