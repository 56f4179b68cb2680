/*
 * Carries a single nullable isocode and parcels it as one string. createFromParcel therefore reads
 * back exactly what writeToParcel wrote, including null.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ProxyCheckInfo(
    val isocode: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isocode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProxyCheckInfo> {
        override fun createFromParcel(parcel: Parcel): ProxyCheckInfo {
            return ProxyCheckInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<ProxyCheckInfo?> {
            return arrayOfNulls(size)
        }
    }
}
