/*
 * Carries one nullable email through an Android Parcel as a single string, written and read back
 * in the same position.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class AppleData(val email: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null survives the round trip, because readString returns null for it.
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<AppleData> {
        override fun createFromParcel(parcel: Parcel): AppleData {
            return AppleData(parcel.readString())
        }

        override fun newArray(size: Int): Array<AppleData?> {
            return arrayOfNulls(size)
        }
    }
}
