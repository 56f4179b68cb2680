/*
 * Describes one app activity entry. It is built from JSON by parse, which delegates to
 * parseActivity, and it travels as a Parcelable. The field order in writeToParcel must match the
 * reading order in the Parcel constructor.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

data class WebAppActivities(
    val activityId: String,
    val name: String,
    val icons: WebImage,
    val badge: String?,
    val appId: Int
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. A null string read becomes an
     * empty string, and a null icon throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(WebImage::class.java.classLoader)!!,
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeString(name)
        parcel.writeParcelable(icons, flags)
        parcel.writeString(badge)
        parcel.writeInt(appId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAppActivities> = object : Parcelable.Creator<WebAppActivities> {
            override fun createFromParcel(parcel: Parcel): WebAppActivities {
                return WebAppActivities(parcel)
            }

            override fun newArray(size: Int): Array<WebAppActivities?> {
                return arrayOfNulls(size)
            }
        }

        @Throws(JSONException::class)
        fun parseActivity(json: JSONObject): WebAppActivities {
            // activity_id and name are required, so getString throws JSONException when either is
            // absent, while the later fields fall back to defaults (app_id to 0).
            val activityId = json.getString("activity_id")
            val name = json.getString("name")
            val icons = WebImage.CREATOR.parse(json.optJSONArray("icon"))
            val badge = json.optString("badge")
            val appId = json.optInt("app_id", 0)
            return WebAppActivities(activityId, name, icons, badge, appId)
        }

        @Throws(JSONException::class)
        @JvmStatic
        fun parse(json: JSONObject): WebAppActivities = parseActivity(json)
    }
}
