/*
 * Holds a phone OTP auth response and lets it pass through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and each nullable Long is preceded by an int flag.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class ResponseAuthPhoneOtp(
    val created: Long ?,
    val phone : String?,
    val provider: String?,
    val expire: Long ?,
    var notificationOn : Boolean = false
) : Parcelable {

    /**
     * Null when created is null, otherwise created plus 60; for example, created 1000 gives 1060.
     */
    val expireShort: Long? get() = this.created?.plus(60)

    constructor(parcel: Parcel) : this(
	parcel.readInt().takeIf { it != 0}?.let {
	    parcel.readLong()
	},
	parcel.readString(),
	parcel.readString(),
	parcel.readInt().takeIf { it != 0}?.let {
		parcel.readLong()
	},
	parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
	this.created?.let {
	    parcel.writeInt(1)
	    parcel.writeLong(it)
	}?: parcel.writeInt(0)
	parcel.writeString(phone)
	parcel.writeString(provider)
	this.expire?.let {
	    parcel.writeInt(1)
	    parcel.writeLong(it)
	}?: parcel.writeInt(0)
	parcel.writeInt(if (notificationOn) 1 else 0)
    }

    override fun describeContents(): Int {

	return 0
    }

    fun setNotificationEnable(notification: Boolean){

	this.notificationOn = notification
    }


    companion object CREATOR : Parcelable.Creator<ResponseAuthPhoneOtp> {
	override fun createFromParcel(parcel: Parcel): ResponseAuthPhoneOtp {
	    return ResponseAuthPhoneOtp(parcel)
	}

	override fun newArray(size: Int): Array<ResponseAuthPhoneOtp?> {
	    return arrayOfNulls(size)
	}
    }

}
