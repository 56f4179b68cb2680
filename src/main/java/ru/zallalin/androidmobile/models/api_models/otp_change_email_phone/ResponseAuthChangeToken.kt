/*
 * Holds an auth change token and its expiry, and writes both to an Android Parcel so they can pass
 * between components. The private constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package ru.zallalin.androidmobile.models.api_models.otp_change_email_phone

import android.os.Parcel
import android.os.Parcelable

data class ResponseAuthChangeToken(
    val auth_change_token: String?,
    val expire: Long?
): Parcelable {
    private constructor(parcel: Parcel) : this(
        auth_change_token = parcel.readString(),
        expire = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(auth_change_token)
        // A 0 or 1 flag before the long tells the reader whether expire is null.
        if (expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expire!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResponseAuthChangeToken> {
        override fun createFromParcel(parcel: Parcel) = ResponseAuthChangeToken(parcel)
        override fun newArray(size: Int): Array<ResponseAuthChangeToken?> = arrayOfNulls(size)
    }
}
