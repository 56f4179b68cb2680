/*
 * Holds an OTP email response's created and expire timestamps, the email and a mutable
 * notification flag. Each nullable Long is parcelled as a presence int followed by the value.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class ResponseAuthEmailOtp(
        val created: Long?,
        val email: String?,
        val expire: Long?,
        var notificationOn: Boolean = false
) : Parcelable {

    val expireShort: Long?
        get() = if (created != null) {
            created + 60
        } else {
            null
        }

    fun setNotificationEnable(notification: Boolean) {
        this.notificationOn = notification
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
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
        dest.writeInt(if (notificationOn) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ResponseAuthEmailOtp> {
        override fun createFromParcel(parcel: Parcel): ResponseAuthEmailOtp {
            return ResponseAuthEmailOtp(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ResponseAuthEmailOtp?> {
            return arrayOfNulls(size)
        }
    }
}
