/*
 * Holds an optional login and passes it through a Parcel as one nullable string, which
 * createFromParcel reads back in the same way writeToParcel writes it.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

data class YandexData(val login: String?): Parcelable {

    override fun describeContents(): Int {
	return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
	parcel.writeString(login)
    }

    companion object CREATOR : Parcelable.Creator<YandexData> {
	override fun createFromParcel(parcel: Parcel): YandexData {
	    return YandexData(parcel.readString())
	}

	override fun newArray(size: Int): Array<YandexData?> {
	    return arrayOfNulls(size)
	}
    }

}
