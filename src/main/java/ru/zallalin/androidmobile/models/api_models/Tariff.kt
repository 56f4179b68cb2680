/*
 * Holds one tariff's store product ids, price and title, and round-trips them through an Android
 * Parcel via writeToParcel and CREATOR.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class Tariff(val _id: String?, val currency: String?, val googleplay_id: String?, val huawei_id: String?, val group: String?, val itunes_product_id: String?, val price: Float?, val title: String?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(currency)
        dest.writeString(googleplay_id)
        dest.writeString(huawei_id)
        dest.writeString(group)
        dest.writeString(itunes_product_id)
        // Parcel has no nullable float, so an int flag leads: 0 means no price follows, 1 means a
        // float follows.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(price)
        }
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tariff> = object : Parcelable.Creator<Tariff> {
            override fun createFromParcel(`in`: Parcel): Tariff {
                // Kotlin evaluates arguments left to right, so the reads match the write order,
                // flag before price; any new field must change both sides.
                return Tariff(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readFloat(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Tariff?> {
                return arrayOfNulls(size)
            }
        }
    }
}
