/*
 * Carries one support section's nullable fields between Android components as a Parcelable. The
 * secondary constructor reads values in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances from that stream, so any field change must touch both in step.
 */
package ru.zallalin.androidmobile.models.api_models.support

import android.os.Parcel
import android.os.Parcelable

data class SectionData(
    val active: Boolean?,
    val category_id: Int?,
    val created_at: String?,
    val section_description: String?,
    val section_id: Int?,
    val section_title: String?,
    val updated_at: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Reads a presence flag first, where 0 means null, and only then the stored value. For
            // example, the ints 1 then 0 give false, and a single 0 gives null.
            if (it == 0) null
            else if (parcel.readInt() != 0) true
            else false
        },
        parcel.readInt().let {
            if (it == 0) null else
                parcel.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null else
                parcel.readInt()
        },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For nullable Boolean and Int fields, writes a presence flag and then the value, so that
        // null and false or 0 stay distinct.
        if (active == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(
                if (active) 1
                else 0
            )
        }
        if (category_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(category_id)
        }
        // Strings go in directly, since writeString and readString handle null themselves.
        parcel.writeString(created_at)
        parcel.writeString(section_description)
        if (section_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(section_id)
        }
        parcel.writeString(section_title)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionData> {
        override fun createFromParcel(parcel: Parcel): SectionData {
            return SectionData(parcel)
        }

        override fun newArray(size: Int): Array<SectionData?> {
            return arrayOfNulls(size)
        }
    }
}
