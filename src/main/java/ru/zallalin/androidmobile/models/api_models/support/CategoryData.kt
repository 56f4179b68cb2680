/*
 * Carries a support category's nullable flag, id, title and timestamps through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, and the
 * static CREATOR field hands the Creator to the platform.
 */
package ru.zallalin.androidmobile.models.api_models.support

import android.os.Parcel
import android.os.Parcelable

data class CategoryData(
    val active: Boolean?,
    val category_id: Int?,
    val category_title: String?,
    val created_at: String?,
    val updated_at: String?,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable primitive gets a presence int first: null writes only 0, while active =
        // true writes 1 then 1. The reader uses that first int to know whether a second one
        // follows.
        if (active == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        if (category_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(category_id)
        }
        parcel.writeString(category_title)

        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel): CategoryData {
            return CategoryData(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<CategoryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = Creator()
    }
}
