/*
 * Holds an action made of an optional fallback action, an optional accessibility label and a
 * required type string. It is built either from JSON through parse or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor share one field order.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class WebActionLocalityPicker(
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction() {

    /**
     * The companion is named CREATOR, so it is itself the Parcelable creator that Android looks up
     * by that name, and it also hosts parse.
     */
    companion object CREATOR : Parcelable.Creator<WebActionLocalityPicker> {
        /**
         * getString throws JSONException when "type" is missing, so a JSON object without a type
         * never yields an instance.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionLocalityPicker = WebActionLocalityPicker(
            fallbackAction = parseFallbackAction(json),
            accessibilityLabel = WebAction.parseAccessibilityLabel(json),
            type = json.getString("type")
        )

        override fun createFromParcel(parcel: Parcel): WebActionLocalityPicker =
            WebActionLocalityPicker(parcel)

        override fun newArray(size: Int): Array<WebActionLocalityPicker?> =
            arrayOfNulls(size)
    }

    /**
     * Reads in the same order writeToParcel writes: fallback, label, type. The !! throws if the
     * type string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }
}
