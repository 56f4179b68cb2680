/*
 * Carries a phone number with expire and created values through Parcel and derives deadlines from
 * created. Only phone, expire and created are parcelled, so password and notificationsOn come back
 * as null and false after unparcelling.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class PhoneCodeConfirmData(
    val phone: String?, private val expire: Long?, var created: Long?
) : Parcelable {

    var notificationsOn: Boolean = false

    fun setAdditionalParams(password: String?, notificationsOn: Boolean) {
        this.password = password
        this.notificationsOn = notificationsOn
    }

    var password: String? = null

    /**
     * created plus 60, for example 1000 gives 1060; null while created is null.
     */
    val expireShort: Long?
        get() {
            return created?.let { it + 60 }
        }

    /**
     * Java sees this getter as getExpire; it returns created plus 120, not the constructor's
     * expire.
     */
    val expireLong: Long?
        @JvmName("getExpire")
        get() {
            return created?.let { it + 120 }
        }

    /**
     * Each nullable Long goes out as a 1 or 0 presence flag, then the value only if present,
     * matching createFromParcel's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        expire?.let {
            parcel.writeInt(1)
            parcel.writeLong(expire)
        } ?: parcel.writeInt(0)
        created?.let{
           parcel.writeInt(1)
           parcel.writeLong(created!!)
        }?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneCodeConfirmData> {
        override fun createFromParcel(parcel: Parcel): PhoneCodeConfirmData {
            return PhoneCodeConfirmData(parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if(parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<PhoneCodeConfirmData?> {
            return arrayOfNulls(size)
        }
    }
}
