/*
 * Holds a genre's alias and title and parcels both as strings, with alias first.
 */
package ru.zallalin.androidmobile.models.api_models.catchups

import android.os.Parcel
import android.os.Parcelable

data class Genre(
    val alias: String?,
    val title: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.alias)
        dest.writeString(this.title)
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        /**
         * Kotlin evaluates arguments left to right, so the first readString yields alias and the
         * second yields title, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }
}
