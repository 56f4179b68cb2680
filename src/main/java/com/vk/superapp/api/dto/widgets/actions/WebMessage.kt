/*
 * Carries a widget message's text, payload and confirmation flag, parsed from JSON through parse
 * or restored from a Parcel. Both strings travel in text-then-payload order, which writeToParcel
 * and the Parcel constructor share, and the flag crosses the Parcel as an int.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable
import com.vk.core.extensions.toInt
import org.json.JSONObject

data class WebMessage(
    val text: String?,
    val payload: String?,
    val showConfirmation: Boolean
) : Parcelable {
    /**
     * Only an int of exactly 1 becomes true, so any other stored value reads as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(payload)
        // The Parcel constructor reads this value as true only when it equals 1.
        parcel.writeInt(showConfirmation.toInt())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebMessage> {
        fun parse(json: JSONObject): WebMessage {
            val text = json.optString("text")
            val payload = json.optString("payload")
            // When show_confirmation is absent, the message is shown without a confirmation step.
            val showConfirmation = json.optBoolean("show_confirmation", false)
            return WebMessage(text, payload, showConfirmation)
        }

        override fun createFromParcel(parcel: Parcel): WebMessage {
            return WebMessage(parcel)
        }

        override fun newArray(size: Int): Array<WebMessage?> {
            return arrayOfNulls(size)
        }
    }
}
