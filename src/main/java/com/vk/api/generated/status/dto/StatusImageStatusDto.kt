/*
 * Holds an image status with its id, name and image list. It is parceled as the id, the name, the
 * image count, and then each image in its own parcel form. The creator reads these back in the
 * same order and rebuilds each image through BaseImageDto.CREATOR, so any change to the field
 * order must be made on both sides.
 */
package com.vk.api.generated.status.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import parcelhelpers.ParcelListWriter
import parcelhelpers.ParcelListReader

data class StatusImageStatusDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("images")
    val images: List<BaseImageDto>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
        // Writes the list size, then each image
        val iterator = ParcelListWriter.writeSizeAndIterate(images, this)
        while (iterator.hasNext()) {
            (iterator.next() as BaseImageDto).writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<StatusImageStatusDto> {
        override fun createFromParcel(parcel: Parcel): StatusImageStatusDto {
            val id = parcel.readInt()
            // The name is non-null in the constructor, so a null string in the parcel throws here.
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<BaseImageDto>(size)
            // Each call reads one image into the list and returns the advanced index
            var i = 0
            // Relies on the returned index reaching size exactly; with a size of 0 no image is
            // read.
            while (i != size) {
                i = ParcelListReader.read(BaseImageDto.CREATOR, parcel, list, i, 1)
            }
            return StatusImageStatusDto(id, name, list)
        }

        override fun newArray(size: Int): Array<StatusImageStatusDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusImageStatusDto> = Creator()
    }
}
