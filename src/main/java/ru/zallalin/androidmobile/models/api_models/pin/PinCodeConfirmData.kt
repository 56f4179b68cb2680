/*
 * Carries a PIN confirmation code with its expiry, creation time and provider. The password and
 * notification choice are added later through setAdditionalParams. Only code, expire, created and
 * provider are written to the Parcel, so password and notificationsOn come back as null and false
 * after unparcelling.
 */
package ru.zallalin.androidmobile.models.api_models.pin

import android.os.Parcel
import android.os.Parcelable

data class PinCodeConfirmData(val code: String?,
                              private val expire: Long?,
                              var created: Long?,
                              val provider: String?): Parcelable {
    var password: String? = null
    var notificationsOn: Boolean = false

    /**
     * Returns Unix seconds one minute from now. At 1000000000000 ms it gives 1000000060. It
     * ignores expire.
     */
    fun getExpireShort(): Long = System.currentTimeMillis() / 1000 + 60

    fun getExpire(): Long? = expire

    fun setAdditionalParams(password: String?, notificationsOn: Boolean) {
        this.password = password
        this.notificationsOn = notificationsOn
    }

    /**
     * Reads in writeToParcel's order: a string, a flag then a long for expire, a flag then a long
     * for created, then a string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        if (expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expire!!)
        }
        if (created == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(created!!)
        }
        parcel.writeString(provider)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PinCodeConfirmData> {
        override fun createFromParcel(parcel: Parcel): PinCodeConfirmData {
            return PinCodeConfirmData(parcel)
        }

        override fun newArray(size: Int): Array<PinCodeConfirmData?> {
            return arrayOfNulls(size)
        }
    }
}
