/*
 * Wraps the email-confirmed flag, which Gson maps from the JSON key email_is_confirmed. It is
 * parcelled as an int, and the reader treats any nonzero value as true.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("email_is_confirmed")
    val emailIsConfirmed: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is encoded as 1 and false as 0.
        dest.writeInt(if (emailIsConfirmed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}
