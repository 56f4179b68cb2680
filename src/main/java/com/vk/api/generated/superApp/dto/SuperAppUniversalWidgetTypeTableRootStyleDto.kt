/*
 * Holds a table style that Gson fills from the "sizes" and "columns" keys, and lets it pass
 * through an Android Parcel. writeToParcel writes each list as a length prefix followed by its
 * elements, and createFromParcel reads them back in the same order, so the two methods must change
 * together. Each column is written directly by its own writeToParcel rather than through
 * writeParcelable, so no class name comes before it.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeTableRootStyleDto(
    @SerializedName("sizes")
    val sizes: List<Int>,
    @SerializedName("columns")
    val columns: List<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sizes.size)
        for (size in sizes) {
            parcel.writeInt(size)
        }
        // The column count comes after all the sizes, so the reader has to consume every size
        // before it reaches this prefix. For sizes [40, 60] the parcel holds 2, 40, 60 and then
        // the column count.
        parcel.writeInt(columns.size)
        for (column in columns) {
            column.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR :
        Parcelable.Creator<SuperAppUniversalWidgetTypeTableRootStyleDto> {
        override fun createFromParcel(
            parcel: Parcel
        ): SuperAppUniversalWidgetTypeTableRootStyleDto = SuperAppUniversalWidgetTypeTableRootStyleDto(
            parcel.readInt().let { count -> ArrayList<Int>(count).apply { repeat(count) {
                add(parcel.readInt())
            } } },
            parcel.readInt().let { count -> ArrayList<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>(count).apply { repeat(count) {
                add(SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto.CREATOR.createFromParcel(parcel))
            } } }
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeTableRootStyleDto?> = arrayOfNulls<SuperAppUniversalWidgetTypeTableRootStyleDto>(size)
    }
}
