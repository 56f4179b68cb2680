/*
 * Wraps one restriction id so it can be passed through Android Parcels as a single string.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ContentRestriction(
        val id: String
) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentRestriction> = Creator()
    }

    class Creator : Parcelable.Creator<ContentRestriction> {
        override fun createFromParcel(parcel: Parcel): ContentRestriction {
            // id cannot be null, so the !! expects the string that writeToParcel stored. If that
            // string is null, reading it throws.
            return ContentRestriction(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentRestriction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

}
