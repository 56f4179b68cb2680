/*
 * Holds the optional style for the root of a table column item: image style, title and subtitle
 * text styles, and alignment, all mapped from JSON by Gson. It is passed between Android
 * components as a Parcelable. writeToParcel writes each of the four fields behind an int marker,
 * and the CREATOR reads them back in the same fixed order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(
    @SerializedName("image")
    val image: SuperAppUniversalWidgetImageStyleDto? = null,
    @SerializedName("title")
    val title: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("subtitle")
    val subtitle: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("align")
    val align: SuperAppUniversalWidgetAlignDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order is image, title, subtitle, align, and it must match createFromParcel exactly. If
     * only align is set, the parcel holds 0, 0, 0, 1 followed by the align's own data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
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
        // Each nested style writes its own fields directly through writeToParcel, with no class
        // name recorded. The reader therefore calls that exact type's CREATOR rather than
        // readParcelable.
        if (align == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            align.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> =
            object : Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> {
                // Reads each marker first. A 0 produces null, and any other value hands the parcel
                // to the nested CREATOR, which consumes just the data its writeToParcel wrote.
                override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto =
                    SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(
                        image = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetImageStyleDto.CREATOR.createFromParcel(parcel)
                        },
                        title = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel)
                        },
                        subtitle = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Title and subtitle share the text style type, so only their position
                            // in the parcel tells them apart.
                            SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel)
                        },
                        align = if (parcel.readInt() == 0) {
                            null
                        } else {
                            SuperAppUniversalWidgetAlignDto.CREATOR.createFromParcel(parcel)
                        },
                    )

                // Supplies a null-filled array that the caller fills.
                override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto?> = arrayOfNulls(size)
            }
    }
}
