/*
 * Holds one games catalog collection under the JSON keys Gson maps and carries it between Android
 * components as a Parcel. writeToParcel emits id, header, count, items and trackcode, and
 * createFromParcel reads them back in that exact order, because a Parcel stores no field names.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class AppsGamesCatalogCollectionDto(
    @SerializedName("id") val id: String,
    @SerializedName("header") val header: AppsMiniappsCatalogItemHeaderDto,
    @SerializedName("count") val count: Int,
    @SerializedName("items") val items: List<AppsMiniappsCatalogGameDto>,
    @SerializedName("trackcode") val trackcode: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The header and each item write their fields inline with no class name, so the reader
        // rebuilds them straight from their own creators.
        header.writeToParcel(out, flags)
        out.writeInt(count)
        // The size goes first so the reader can presize its list and loop exactly that often; an
        // empty list writes only 0.
        out.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
        out.writeString(trackcode)
    }

    companion object CREATOR : Parcelable.Creator<AppsGamesCatalogCollectionDto> {
        override fun createFromParcel(parcel: Parcel): AppsGamesCatalogCollectionDto =
            AppsGamesCatalogCollectionDto(
                id = parcel.readString()!!,
                header = parcelableCreator<AppsMiniappsCatalogItemHeaderDto>().createFromParcel(parcel),
                count = parcel.readInt(),
                items = parcel.readInt().let { size ->
                    ArrayList<AppsMiniappsCatalogGameDto>(size).apply {
                        repeat(size) { add(AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                trackcode = parcel.readString(),
            )

        override fun newArray(size: Int): Array<AppsGamesCatalogCollectionDto?> = arrayOfNulls(size)
    }
}
