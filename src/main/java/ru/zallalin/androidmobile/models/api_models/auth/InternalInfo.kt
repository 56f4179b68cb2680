/*
 * Holds an account id and an account type, which Gson maps from the JSON keys _id and type. Both
 * are parcelled as nullable strings.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InternalInfo(
    @SerializedName("_id")
    val accountId: String?,
    @SerializedName("type")
    val accountType: String?
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountType)
    }

    companion object CREATOR : Parcelable.Creator<InternalInfo> {
        override fun createFromParcel(parcel: Parcel): InternalInfo {
            // Reads back in the same order that writeToParcel writes, id then type; swapping the
            // write order would swap the two values.
            return InternalInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<InternalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
