/*
 * Enum of additional-data kinds, made Parcelable by hand and stored in a parcel as each constant's
 * name string.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.models

import android.os.Parcel
import android.os.Parcelable

enum class AdditionalDataType : Parcelable {
    TRAILER,
    FOF,
    OTHER,
    PROMO;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AdditionalDataType> {
        override fun createFromParcel(parcel: Parcel): AdditionalDataType {
            // A null string fails the non-null assertion, and a string matching no constant name
            // makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AdditionalDataType?> {
            return arrayOfNulls(size)
        }
    }
}
