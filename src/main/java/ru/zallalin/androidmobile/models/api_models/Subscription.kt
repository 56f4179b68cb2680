/*
 * Holds a subscription record that can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order and puts an int flag before each nullable
 * Long, Int or Externals: 0 means null, and 1 means the value follows. The nested Creator reads
 * the fields back in exactly the same order, so any field that is added, removed or reordered must
 * be changed in both places. Strings are written directly, because a Parcel string can carry null
 * by itself. The Android framework looks up the static CREATOR field to rebuild instances.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.Externals

data class Subscription(
        val _id: String?,
        val billing_expire: Long?,
        val expiration: Long,
        val googleplay_id: String? = "",
        val itunes_product_id: String? = "",
        val huawei_id: String?,
        val manageable: Boolean,
        val period: Int?,
        var reccurent: Boolean,
        val start: Int?,
        val summary: String?,
        val title: String?,
        val type: Int?,
        val externals: Externals?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        // For example, a null billing_expire writes only 0, while 1700 writes 1 and then 1700,
        // which is two slots the reader must consume.
        if (billing_expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(billing_expire)
        }
        dest.writeLong(expiration)
        dest.writeString(googleplay_id)
        dest.writeString(itunes_product_id)
        dest.writeString(huawei_id)
        // Booleans become the ints 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (manageable) 1 else 0)
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(period)
        }
        dest.writeInt(if (reccurent) 1 else 0)
        if (start == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(start)
        }
        dest.writeString(summary)
        dest.writeString(title)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        if (externals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The fields of Externals follow its flag and are read back through Externals.CREATOR.
            externals.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Externals.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = Creator()
    }

}
