/*
 * Models a short user profile that parse builds from a JSON object, or that is rebuilt from a
 * Parcel and written back to one. The Parcel constructor and writeToParcel must keep the same
 * field order: id, first name, last name, three boolean bytes, photo, city.
 */
package com.vk.superapp.api.dto.user

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.superapp.api.dto.app.WebImage
import org.json.JSONException
import org.json.JSONObject

data class WebUserShortInfo(
    val id: UserId,
    val firstName: String,
    val lastName: String,
    val isFemale: Boolean,
    val isClosed: Boolean,
    val canAccessClosed: Boolean,
    val photo: WebImage,
    val city: String?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; each !! throws if a required
     * value comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserId::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(WebImage::class.java.classLoader)!!,
        parcel.readString()
    )

    /**
     * For example, first name "Ann" with last name "" gives "Ann", while last name "Lee" gives
     * "Ann Lee".
     */
    val fullName: String
        get() = if (lastName.isEmpty()) firstName else "$firstName $lastName"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(id, 0)
            writeString(firstName)
            writeString(lastName)
            writeByte(if (isFemale) 1 else 0)
            writeByte(if (isClosed) 1 else 0)
            writeByte(if (canAccessClosed) 1 else 0)
            writeParcelable(photo, flags)
            writeString(city)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebUserShortInfo> {
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebUserShortInfo {
            // A sex of 1 sets isFemale, and a missing or other value gives false. City is null
            // when the city object is absent. getLong and getString throw JSONException when their
            // keys are missing.
            return WebUserShortInfo(
                id = json.getLong("id").toUserId(),
                firstName = json.getString("first_name"),
                lastName = json.getString("last_name"),
                isFemale = json.optInt("sex") == 1,
                isClosed = json.optBoolean("is_closed"),
                canAccessClosed = json.optBoolean("can_access_closed"),
                photo = WebImage.CREATOR.parse("photo_", json),
                city = json.optJSONObject("city")?.optString("title")
            )
        }

        override fun createFromParcel(parcel: Parcel): WebUserShortInfo = WebUserShortInfo(parcel)

        override fun newArray(size: Int): Array<WebUserShortInfo?> = arrayOfNulls(size)
    }
}
