/*
 * Holds a message text, an optional JSON payload and an optional confirmation flag, filled by Gson
 * and flattened into a Parcel as strings and ints. The nullable Boolean uses a two-int encoding,
 * so writeToParcel and createFromParcel must stay in step.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetActionSendMessageMessageDto(
    @SerializedName(value = "text")
    val text: String,
    @SerializedName(value = "payload")
    val payload: JsonObject? = null,
    @SerializedName(value = "show_confirmation")
    val showConfirmation: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        // the payload is written as its JSON text (or null) and parsed back on read.
        writeString(payload?.toString())
        // presence marker first, then the value as 0/1
        if (showConfirmation == null) {
            // Example: null writes [0], true writes [1, 1] and false writes [1, 0], so false stays
            // distinct from null.
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (showConfirmation) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageMessageDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionSendMessageMessageDto = with(parcel) {
            // Kotlin evaluates these named arguments in the order written, matching the write
            // order. The flag's second readInt runs only when the marker is nonzero, so null
            // consumes one int and a set value consumes two.
            SuperAppUniversalWidgetActionSendMessageMessageDto(
                text = readString()!!,
                payload = readString()?.let { JsonParser().parse(it).asJsonObject },
                showConfirmation = if (readInt() == 0) null else readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionSendMessageMessageDto?> = arrayOfNulls(size)
    }
}
