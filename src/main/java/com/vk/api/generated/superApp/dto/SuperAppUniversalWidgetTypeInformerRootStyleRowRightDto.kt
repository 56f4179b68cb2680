/*
 * Carries the optional icon, counter, button and image stack styles for the right side of a row,
 * filled from JSON keys by Gson and passed between Android components as a Parcelable. Each field
 * goes into the parcel as an int presence flag, followed by the nested object's own writeToParcel
 * output when the field is set. The creator reads the flags and objects back in the same fixed
 * order, so writeToParcel and createFromParcel must change together.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto(
    @SerializedName("icon")
    val icon: SuperAppUniversalWidgetIconStyleDto? = null,
    @SerializedName("counter")
    val counter: SuperAppUniversalWidgetTypeInformerRootStyleRowRightCounterDto? = null,
    @SerializedName("button")
    val button: SuperAppUniversalWidgetButtonStyleDto? = null,
    @SerializedName("image_stack")
    val imageStack: SuperAppUniversalWidgetImageStackStyleDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order icon, counter, button, imageStack. A flag of 0 means null
     * and nothing follows it, while 1 means the nested data comes next. For example, if only
     * button is set, the parcel holds 0, 0, 1, the button data, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (counter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            counter.writeToParcel(parcel, flags)
        }
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        if (imageStack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageStack.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto> = object :
            Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto> {
            // Each readInt consumes one presence flag, and the named arguments are evaluated in
            // their written order, which mirrors the write order.
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto = SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto(
                icon = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetIconStyleDto.CREATOR.createFromParcel(parcel),
                counter = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTypeInformerRootStyleRowRightCounterDto.CREATOR.createFromParcel(parcel),
                button = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetButtonStyleDto.CREATOR.createFromParcel(parcel),
                imageStack = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetImageStackStyleDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeInformerRootStyleRowRightDto?> = arrayOfNulls(size)
        }
    }
}
