/*
 * Carries the title, subtitle and reason for a placeholder, built from JSON or a Parcel. Both
 * paths map the reason's integer code through Reason.findByCode, so an unrecognised code becomes
 * UNKNOWN rather than failing.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

data class WebAppPlaceholderInfo(
    val title: String,
    val subtitle: String,
    val reason: Reason
) : Parcelable {
    /**
     * Must read in the order writeToParcel writes: title, subtitle, then the reason code; a null
     * string throws through !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            Reason.findByCode(parcel.readInt())
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(reason.code)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Reason(val code: Int) {
        UNKNOWN(0),
        NOT_AVAILABLE(1),
        BLOCKED(2);

        companion object {
            /**
             * Searches the three values in order; for example, code 2 gives BLOCKED and code 7
             * gives UNKNOWN.
             */
            fun findByCode(code: Int) = values().find { it.code == code } ?: UNKNOWN
        }
    }

    companion object CREATOR : Parcelable.Creator<WebAppPlaceholderInfo> {
        override fun createFromParcel(parcel: Parcel) = WebAppPlaceholderInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebAppPlaceholderInfo?>(size)

        @JvmStatic
        fun parse(jsonObject: JSONObject): WebAppPlaceholderInfo {
            val title = jsonObject.optString("title")
            val subtitle = jsonObject.optString("subtitle")
            val reason = Reason.findByCode(jsonObject.optInt("reason", 0))
            return WebAppPlaceholderInfo(
                    title = title,
                    subtitle = subtitle,
                    reason = reason
            )
        }
    }
}
