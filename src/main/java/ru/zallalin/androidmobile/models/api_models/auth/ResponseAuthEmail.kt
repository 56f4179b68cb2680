/*
 * Holds an email auth response with created and expire timestamps, plus a password and a
 * notification flag that callers set after construction through the setters. Each nullable Long is
 * parcelled as a presence int followed by the value, and the creator must read the fields in
 * exactly the order they are written.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class ResponseAuthEmail(
    val created: Long?,
    val email: String?,
    val expire: Long?,
    var password: String? = null,
    var notificationOn: Boolean = false
) : Parcelable {

    /**
     * Derived from created, not from expire: created 1000 gives 1060, and a null created gives
     * null.
     */
    fun getExpireShort(): Long? {
        return if (created != null) {
            created + 60
        } else {
            null
        }
    }

    fun setPass(pass: String?) {
        password = pass
    }

    fun setNotificationEnable(notification: Boolean) {
        this.notificationOn = notification
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means null and no long follows; flag 1 is followed by the value, so the reader
        // knows whether to consume a long.
        if (created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(created)
        }
        dest.writeString(email)
        if (expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expire)
        }
        dest.writeString(password)
        dest.writeInt(if (notificationOn) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ResponseAuthEmail> {
        override fun createFromParcel(parcel: Parcel): ResponseAuthEmail {
            return ResponseAuthEmail(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ResponseAuthEmail?> {
            return arrayOfNulls(size)
        }
    }
}
