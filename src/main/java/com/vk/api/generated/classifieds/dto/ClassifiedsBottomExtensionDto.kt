/*
 * Carries optional text plus an optional button and close button, each a BaseLinkButtonDto, mapped
 * from JSON by Gson and moved through a Parcel. Writing and reading follow one fixed order: text,
 * button, closeButton.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

data class ClassifiedsBottomExtensionDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
    @SerializedName("close_button")
    val closeButton: BaseLinkButtonDto? = null,
) : Parcelable {
    /**
     * Each read passes this class's class loader so the nested BaseLinkButtonDto can be found. A
     * null written by writeParcelable reads back as null, which matches the nullable fields.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readParcelable<BaseLinkButtonDto>(ClassifiedsBottomExtensionDto::class.java.classLoader),
                parcel.readParcelable<BaseLinkButtonDto>(ClassifiedsBottomExtensionDto::class.java.classLoader),
            )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The incoming flags are passed on, so the nested button is written with the same parcel
        // flags as this object.
        dest.writeParcelable(button, flags)
        dest.writeParcelable(closeButton, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ClassifiedsBottomExtensionDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsBottomExtensionDto {
            return ClassifiedsBottomExtensionDto(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedsBottomExtensionDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsBottomExtensionDto> = Creator()
    }
}
