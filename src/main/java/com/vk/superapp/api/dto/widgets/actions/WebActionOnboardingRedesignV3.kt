/*
 * Holds an action with an optional fallback action, an optional label and a required type. parse
 * builds it from JSON and CREATOR rebuilds it from a Parcel. Only writeToParcel and the Parcel
 * constructor must agree on the field order.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class WebActionOnboardingRedesignV3(
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebActionOnboardingRedesignV3> =
            object : Parcelable.Creator<WebActionOnboardingRedesignV3> {
                override fun createFromParcel(parcel: Parcel): WebActionOnboardingRedesignV3 =
                    WebActionOnboardingRedesignV3(parcel)

                override fun newArray(size: Int): Array<WebActionOnboardingRedesignV3?> =
                    arrayOfNulls(size)
            }

        /**
         * Throws JSONException when "type" is absent, since getString has no default. Reading the
         * fallback and the label is handed to the WebAction helpers.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionOnboardingRedesignV3 =
            WebActionOnboardingRedesignV3(
                fallbackAction = parseFallbackAction(json),
                accessibilityLabel = parseAccessibilityLabel(json),
                type = json.getString("type")
            )
    }

    /**
     * The order must stay in step with writeToParcel, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    /**
     * type is non-null here, so the !! in the Parcel constructor holds for data written by this
     * method.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }
}
