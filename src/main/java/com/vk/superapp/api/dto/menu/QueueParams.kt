/*
 * Holds queue parameters (id, base URL, key and a mutable timestamp), built from JSON by parse or
 * from a Parcel whose constructor reads the fields in the order writeToParcel writes them. NONE is
 * the all-empty instance.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class QueueParams(
    val queueId: String,
    val baseUrl: String,
    val key: String,
    var timestamp: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(queueId)
        dest.writeString(baseUrl)
        dest.writeString(key)
        dest.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QueueParams> {
        val NONE = QueueParams("", "", "", 0L)

        /**
         * A null json yields the same values as NONE; with a non-null object, absent keys give
         * empty strings and a timestamp of 0.
         */
        fun parse(json: JSONObject?): QueueParams {
            return QueueParams(
                json?.optString("queue_id") ?: "",
                json?.optString("base_url") ?: "",
                json?.optString("key", "") ?: "",
                json?.optLong("timestamp") ?: 0L
            )
        }

        override fun createFromParcel(parcel: Parcel): QueueParams {
            return QueueParams(parcel)
        }

        override fun newArray(size: Int): Array<QueueParams?> {
            return arrayOfNulls(size)
        }
    }
}
