/*
 * Describes a splash screen by image URL, background colour string and animation flag. It is
 * parsed from JSON with defaults for missing keys and passed as a Parcelable.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

data class WebAppSplashScreen(
    val url: String,
    val backgroundColor: String,
    val isAnimated: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(backgroundColor)
        // The boolean is carried as one byte: 1 or 0 is written here, and the Parcel constructor
        // reads any nonzero byte back as true.
        parcel.writeByte(if (isAnimated) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebAppSplashScreen> {
        override fun createFromParcel(parcel: Parcel) = WebAppSplashScreen(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebAppSplashScreen?>(size)

        @JvmStatic
        fun parse(jsonObject: JSONObject): WebAppSplashScreen {
            // Missing keys give empty strings and false, so parse does not throw on an empty
            // object.
            val url = jsonObject.optString("url", "")
            val backgroundColor = jsonObject.optString("background_color", "")
            val isAnimated = jsonObject.optBoolean("is_animated", false)
            return WebAppSplashScreen(
                url = url,
                backgroundColor = backgroundColor,
                isAnimated = isAnimated
            )
        }
    }
}
