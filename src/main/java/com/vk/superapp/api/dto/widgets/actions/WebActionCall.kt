/*
 * Holds a call action with a peer id, built from JSON by parse or rebuilt from a Parcel, where the
 * Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Dto object for action who contain call information.
 *
 * @see WebAction
 */
data class WebActionCall(
    val peerId: Int,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String,
) : WebAction() {
    companion object CREATOR : Parcelable.Creator<WebActionCall> {

        /**
         * Throws JSONException when "peer_id" or "type" is missing or of the wrong type, since
         * getInt and getString do not fall back to defaults.
         */
        fun parse(json: JSONObject) = WebActionCall(
            peerId = json.getInt("peer_id"),
            fallbackAction = parseFallbackAction(json),
            accessibilityLabel = parseAccessibilityLabel(json),
            type = json.getString("type")
        )

        override fun createFromParcel(parcel: Parcel): WebActionCall {
            return WebActionCall(parcel)
        }

        override fun newArray(size: Int): Array<WebActionCall?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! on type throws if the parcel holds a null string there.
     */
    constructor(parcel: Parcel) : this(
        peerId = parcel.readInt(),
        fallbackAction = parcel.readParcelable(WebAction::class.java.classLoader),
        accessibilityLabel = parcel.readString(),
        type = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peerId)
        // A null fallbackAction is written as null and read back as null.
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }
}
