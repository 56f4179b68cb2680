/*
 * Pairs a type with a uid and makes the pair Parcelable. writeToParcel writes type and then uid,
 * and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package ru.zallalin.androidmobile.models

import android.os.Parcel
import android.os.Parcelable

data class ExternalsItem(
        val type: String,
        val uid: String
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The order has to match the Parcel constructor: type first, then uid.
        writeString(type)
        writeString(uid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalsItem> = object : Parcelable.Creator<ExternalsItem> {
            override fun createFromParcel(source: Parcel): ExternalsItem = ExternalsItem(source)
            override fun newArray(size: Int): Array<ExternalsItem?> = arrayOfNulls(size)
        }
    }
}
