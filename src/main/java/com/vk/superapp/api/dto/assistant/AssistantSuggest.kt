/*
 * AssistantSuggest holds one assistant suggestion: CREATOR.parse builds it from server JSON,
 * Parcel moves it between Android components, and createPayloadForChatToSend packs its payload,
 * callback data and event into the string sent with a chat message. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.vk.superapp.api.dto.assistant

import android.os.Parcel
import android.os.Parcelable
import com.vk.core.extensions.getOptStringOrNull
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat
import org.json.JSONObject

data class AssistantSuggest(
    val id: String? = null,
    val text: String,
    val payload: String? = null,
    val type: String? = null,
    val callbackData: String? = null,
    val event: String? = null,
    val isPromo: Boolean = false
) : Parcelable {

    /**
     * Mirrors the write order field by field; text is asserted non-null, so a parcel holding null
     * in the second slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBooleanCompat()
    )

    /**
     * Generates a payload JSON object by including the payload, callbackData, and event
     * values if they are non-null and non-blank.
     *
     * @return A payload JSON object as a string if any of the values are non-null and non-blank.
     * Otherwise, an empty string is returned.
     */
    fun createPayloadForChatToSend(): String {
        val jsonPayload = JSONObject()
        if (!payload.isNullOrBlank()) {
            jsonPayload.put("payload", payload)
        }
        if (!callbackData.isNullOrBlank()) {
            jsonPayload.put("callback_data", callbackData)
        }
        if (!event.isNullOrBlank()) {
            jsonPayload.put("event", event)
        }
        // For example, payload "  " (blank) with event "open" gives {"event":"open"}, because only
        // non-blank values become keys.
        return if (jsonPayload.length() == 0) {
            ""
        } else {
            jsonPayload.toString()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(text)
            writeString(payload)
            writeString(type)
            writeString(callbackData)
            writeString(event)
            // Written last through the compat helper, matching the readBooleanCompat call that
            // ends the parcel constructor.
            writeBooleanCompat(isPromo)
        }
    }

    /**
     * Naming the companion CREATOR lets it act as the Parcelable creator while also holding parse.
     */
    companion object CREATOR : Parcelable.Creator<AssistantSuggest> {
        fun parse(json: JSONObject): AssistantSuggest {
            val id = json.getOptStringOrNull("id")
            // getString throws JSONException when "text" is missing, so parse fails instead of
            // producing an item without text.
            val text = json.getString("text")
            val payload = json.getOptStringOrNull("payload")
            // "type" is required here too, even though the property itself is nullable.
            val type = json.getString("type")
            val callbackData = json.getOptStringOrNull("callback_data")
            val event = json.getOptStringOrNull("event")
            // Defaults to false when "is_promo" is absent.
            val isPromo = json.optBoolean("is_promo", false)

            return AssistantSuggest(id, text, payload, type, callbackData, event, isPromo)
        }

        override fun createFromParcel(parcel: Parcel): AssistantSuggest = AssistantSuggest(parcel)
        override fun newArray(size: Int): Array<AssistantSuggest?> = arrayOfNulls(size)
    }
}
