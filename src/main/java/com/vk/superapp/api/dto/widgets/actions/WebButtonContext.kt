/*
 * Holds a widget button's object id and two URLs. It is built either from a JSON object through
 * parse or from a Parcel, and it writes itself back to a Parcel in the same long, string, string
 * order that the Parcel constructor reads.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Кастомные данные кнопки виджета
 */
data class WebButtonContext(
    val objectId: Long,
    val originalUrl: String?,
    val viewUrl: String?
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them, so changing one side without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(objectId)
        parcel.writeString(originalUrl)
        parcel.writeString(viewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebButtonContext> {
        /**
         * optLong and optString do not throw on missing keys: objectId falls back to 0, and the
         * URLs come back as non-null strings.
         */
        fun parse(json: JSONObject): WebButtonContext {
            return WebButtonContext(
                json.optLong("object_id"),
                json.optString("original_url"),
                json.optString("view_url")
            )
        }

        override fun createFromParcel(parcel: Parcel): WebButtonContext {
            return WebButtonContext(parcel)
        }

        override fun newArray(size: Int): Array<WebButtonContext?> {
            return arrayOfNulls(size)
        }
    }
}
