/*
 * A list item that carries only one nullable date string and can pass through a Parcel.
 * writeToParcel writes that single string and CREATOR reads it back into a new instance, so the
 * parcel layout is exactly one field.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcel
import android.os.Parcelable

data class TitleAdapterItem(val dateProgram: String?) : AdapterItem(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleAdapterItem> {
            override fun createFromParcel(parcel: Parcel) =
                TitleAdapterItem(parcel.readString())

            override fun newArray(size: Int): Array<TitleAdapterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateProgram)
    }

    override fun describeContents(): Int {
        return 0
    }
}
