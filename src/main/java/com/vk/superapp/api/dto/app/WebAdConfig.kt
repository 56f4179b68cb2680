/*
 * Holds a single integer ad id that can be built from JSON or passed between Android components as
 * a Parcelable, whose parcel carries just that one int.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

data class WebAdConfig(val id: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebAdConfig> {
        override fun createFromParcel(parcel: Parcel) = WebAdConfig(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebAdConfig?>(size)

        /**
         * A missing or non-numeric "id" yields 0 instead of throwing.
         */
        @JvmStatic
        fun parse(jsonObject: JSONObject): WebAdConfig = WebAdConfig(id = jsonObject.optInt("id", 0))
    }
}
