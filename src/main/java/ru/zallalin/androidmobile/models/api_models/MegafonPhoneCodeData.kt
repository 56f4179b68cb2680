/*
 * Parcelable value holding a phone number with created and expire timestamps, plus a password and
 * notification flag set afterwards through setAdditionalParams.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class MegafonPhoneCodeData(val phone: String?,
                                private val expire: Long?,
                                var created: Long?) : Parcelable {

    /**
     * Derived from created rather than from the expire field, so created 1000 gives 1180. It is
     * null when created is null.
     */
    fun getExpire(): Long? = created?.plus(180)

    var password: String? = null
    var notificationsOn: Boolean = false

    fun setAdditionalParams(password: String?, notificationsOn: Boolean) {
        this.password = password
        this.notificationsOn = notificationsOn
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long is written as an int flag (0 for null, 1 otherwise), followed by the
     * value only when present, and createFromParcel must read in the same order. password and
     * notificationsOn are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(phone)

            if (expire == null) writeInt(0)
            else writeInt(1).run { writeLong(expire) }

            if (created == null) writeInt(0)
            else writeInt(1).run { writeLong(created!!) }
        }
    }

    companion object CREATOR : Parcelable.Creator<MegafonPhoneCodeData> {
        override fun createFromParcel(parcel: Parcel): MegafonPhoneCodeData {
            return MegafonPhoneCodeData(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else parcel.readLong(),
                    if (parcel.readInt() == 0) null
                    else parcel.readLong())
        }

        override fun newArray(size: Int): Array<MegafonPhoneCodeData?> {
            return arrayOfNulls(size)
        }
    }
}
