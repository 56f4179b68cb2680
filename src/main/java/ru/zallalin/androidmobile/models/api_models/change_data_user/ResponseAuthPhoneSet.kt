/*
 * Parcelable model holding two nullable long times, a phone string and a mutable password that
 * defaults to null. writeToParcel and createFromParcel must handle fields in the same order:
 * created, phone, expire, password. Changing the order on one side only would shift every later
 * read.
 */
package ru.zallalin.androidmobile.models.api_models.change_data_user

import android.os.Parcel
import android.os.Parcelable

data class ResponseAuthPhoneSet(
    val created: Long?,
    val phone: String?,
    val expire: Long?,
    var password: String? = null
) : Parcelable {
    /**
     * Derived and not parcelled: created plus 60, so created 1000 gives 1060; null whenever
     * created is null.
     */
    val expireShort: Long?
        get() = if (created != null) created + 60 else null

    // Nullable longs are written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(created)
        }
        dest.writeString(phone)
        if (expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expire)
        }
        dest.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseAuthPhoneSet> {
        override fun createFromParcel(parcel: Parcel): ResponseAuthPhoneSet {
            // Constructor arguments are evaluated left to right, so reads follow the write order;
            // a flag of 0 yields null.
            return ResponseAuthPhoneSet(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResponseAuthPhoneSet?> {
            return arrayOfNulls(size)
        }
    }
}
