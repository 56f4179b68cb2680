/*
 * Holds a widget badge that Gson fills from JSON by the SerializedName keys, and moves it through
 * an Android Parcel. writeToParcel writes type, then value, then images, and
 * CREATOR.createFromParcel reads them back in that same order, so any change on one side must be
 * mirrored on the other. The nested TypeDto enum writes itself by constant name, and each image
 * item is written through its own writeToParcel.
 */
package com.vk.api.generated.superApp.dto

import parcelhelpers.ParcelListReader
import parcelhelpers.ParcelListWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetBaseBadgeDto(
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("images")
    val images: List<SuperAppUniversalWidgetImageItemDto>? = null
) : Parcelable {

    /**
     * Gson maps the JSON strings "new", "discount" and "image" to these constants, and value keeps
     * that same string for code that needs it.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("new")
        NEW("new"),

        @SerializedName("discount")
        DISCOUNT("discount"),

        @SerializedName("image")
        IMAGE("image");

        companion object CREATOR : Parcelable.Creator<TypeDto> {
            /**
             * Reads back the constant name that writeToParcel wrote, not the JSON value; a null
             * string fails on the !! and an unknown name makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, flags)
        parcel.writeString(value)
        // A single 0 marks a null list, and the reader then takes images as null without reading
        // anything more for it.
        if (images == null) {
            parcel.writeInt(0)
        } else {
            // writes the presence flag and list size, then each item follows
            val iterator = ParcelListWriter.writeMarkedSizeAndIterate(parcel, 1, images)
            while (iterator.hasNext()) {
                (iterator.next() as SuperAppUniversalWidgetImageItemDto).writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetBaseBadgeDto> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            SuperAppUniversalWidgetBaseBadgeDto(
                type = TypeDto.CREATOR.createFromParcel(parcel),
                value = readString(),
                images = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<SuperAppUniversalWidgetImageItemDto>(size)
                    var i = 0
                    // read returns the next index; looping until it equals size reads
                    // exactly the written item count.
                    while (i != size) {
                        i = ParcelListReader.read(SuperAppUniversalWidgetImageItemDto.CREATOR, parcel, list, i, 1)
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetBaseBadgeDto?> = arrayOfNulls(size)
    }
}
