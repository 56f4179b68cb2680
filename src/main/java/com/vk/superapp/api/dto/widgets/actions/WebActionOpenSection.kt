/*
 * Models a widget action that opens a section by id. It is built either from JSON through parse or
 * from a Parcel, and writeToParcel writes the fields in the same order the Parcel constructor
 * reads them.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class WebActionOpenSection(
    val sectionId: String,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction() {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; sectionId and type must be
     * non-null, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        sectionId = parcel.readString()!!,
        fallbackAction = parcel.readParcelable<WebAction>(WebAction::class.java.classLoader),
        accessibilityLabel = parcel.readString(),
        type = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }

    companion object {

        /**
         * getString throws JSONException when section_id or type is absent, while the fallback
         * action and accessibility label are left to the WebAction helpers.
         */
        fun parse(json: JSONObject) = WebActionOpenSection(
            sectionId = json.getString("section_id"),
            fallbackAction = WebAction.parseFallbackAction(json),
            accessibilityLabel = WebAction.parseAccessibilityLabel(json),
            type = json.getString("type")
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebActionOpenSection> {
            override fun createFromParcel(parcel: Parcel) = WebActionOpenSection(parcel)
            override fun newArray(size: Int): Array<WebActionOpenSection?> = arrayOfNulls(size)
        }
    }
}
