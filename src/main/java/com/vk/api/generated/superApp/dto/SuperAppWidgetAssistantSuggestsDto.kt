/*
 * Holds one assistant suggestion parsed from JSON by Gson field names, and passes it between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * seven fields in the same order: id, then five strings, then isPromo.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcelhelpers.BooleanParcelWriter
import parcelhelpers.IntegerParcelWriter

data class SuperAppWidgetAssistantSuggestsDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("payload")
    val payload: String? = null,
    @SerializedName("callback_data")
    val callbackData: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("is_promo")
    val isPromo: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // A leading int marks presence of the nullable values: 0 for null, 1 before a value
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (id == null) {
            writeInt(0)
        } else {
            IntegerParcelWriter.write(this, 1, id)
        }
        // The strings need no flag, because writeString and readString carry null themselves.
        writeString(text)
        writeString(payload)
        writeString(callbackData)
        writeString(type)
        writeString(event)
        if (isPromo == null) {
            writeInt(0)
        } else {
            BooleanParcelWriter.write(this, 1, isPromo)
        }
    }

    class Creator : Parcelable.Creator<SuperAppWidgetAssistantSuggestsDto> {
        /**
         * Kotlin evaluates the arguments top to bottom, so each presence flag is read before its
         * value, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel) = SuperAppWidgetAssistantSuggestsDto(
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            text = parcel.readString(),
            payload = parcel.readString(),
            callbackData = parcel.readString(),
            type = parcel.readString(),
            event = parcel.readString(),
            isPromo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Slots start null and are filled when a typed array is unparceled.
         */
        override fun newArray(size: Int): Array<SuperAppWidgetAssistantSuggestsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppWidgetAssistantSuggestsDto> = Creator()
    }
}
