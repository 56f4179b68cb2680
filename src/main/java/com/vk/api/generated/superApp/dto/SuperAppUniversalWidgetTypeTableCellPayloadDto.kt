/*
 * Holds the JSON payload of a table cell in a universal widget, with five optional parts mapped by
 * Gson, and moves it between Android components through a Parcel. writeToParcel and the CREATOR's
 * createFromParcel must stay in the same field order, because a Parcel carries no field names.
 * Title, subtitle and user stack are each written behind an int marker, while image and action go
 * through writeParcelable.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeTableCellPayloadDto(
    @SerializedName("title")
    val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("subtitle")
    val subtitle: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("image")
    val image: SuperAppUniversalWidgetImageBlockDto? = null,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("user_stack")
    val userStack: SuperAppUniversalWidgetUserStackBasePayloadDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes title, subtitle, image, action and user stack, in that order. createFromParcel reads
     * the same sequence, so reordering or adding a field on one side alone misaligns every value
     * after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marker means absent and 1 means the nested object's data follows. For example, a
        // null title with a set subtitle writes 0, then 1, then the subtitle's fields.
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (subtitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subtitle.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class and handles null itself, so image and action get no
        // int marker. The reader must use readParcelable for these two fields.
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(action, flags)
        if (userStack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userStack.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> =
            object : Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> {
                // Each marker is read before its field, so a 0 yields null without consuming
                // further data.
                override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeTableCellPayloadDto =
                    SuperAppUniversalWidgetTypeTableCellPayloadDto(
                        title = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel)
                        },
                        subtitle = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel)
                        },
                        image = parcel.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
                        action = parcel.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
                        userStack = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetUserStackBasePayloadDto.CREATOR.createFromParcel(parcel)
                        },
                    )

                // Returns an array of nulls that the caller fills.
                override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeTableCellPayloadDto?> = arrayOfNulls(size)
            }
    }
}
