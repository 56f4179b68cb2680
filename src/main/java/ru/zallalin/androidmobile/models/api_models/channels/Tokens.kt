/*
 * Wraps one nullable string in a Parcelable value. writeToParcel stores that string alone and
 * CREATOR rebuilds an equal Tokens from it, and a null value comes back as null.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcel
import android.os.Parcelable

data class Tokens(val android: String?): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tokens> {
            override fun createFromParcel(parcel: Parcel) = Tokens(parcel.readString())

            override fun newArray(size: Int): Array<Tokens?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(android)
    }

    override fun describeContents(): Int {
        return 0
    }
}
