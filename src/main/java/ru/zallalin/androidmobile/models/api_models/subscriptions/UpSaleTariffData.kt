/*
 * Holds an optional currency and price and moves them through a Parcel, writing the string
 * directly and the Double behind an int presence flag.
 */
package ru.zallalin.androidmobile.models.api_models.subscriptions

import android.os.Parcel
import android.os.Parcelable

data class UpSaleTariffData(
    val currency: String?,
    val price: Double?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        // Flag 0 means null with no Double after it, and flag 1 is followed by the value; for
        // example, price 9.5 writes 1 and then 9.5.
        if(price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpSaleTariffData> {
        override fun createFromParcel(parcel: Parcel): UpSaleTariffData {
            return UpSaleTariffData(parcel)
        }

        override fun newArray(size: Int): Array<UpSaleTariffData?> {
            return arrayOfNulls(size)
        }
    }
}
