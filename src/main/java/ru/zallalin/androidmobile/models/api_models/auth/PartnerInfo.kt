/*
 * Holds four optional strings and parcels them as consecutive values with no keys, so only their
 * position tells the fields apart.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class PartnerInfo(val logo: String?, val message: String?, val url: String?, val phone: String?) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(message)
        dest.writeString(url)
        dest.writeString(phone)
    }

    companion object CREATOR : Parcelable.Creator<PartnerInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerInfo {
            // Kotlin evaluates these reads left to right, matching the write order logo, message,
            // url, phone; a new field must go at the same position in both.
            return PartnerInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PartnerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
