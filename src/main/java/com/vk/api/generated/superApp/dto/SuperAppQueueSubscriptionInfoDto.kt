/*
 * Holds a queue subscription's base URL, key, int timestamp and queue id, filled by Gson from the
 * serialized JSON names and carried between Android components in a Parcel; writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppQueueSubscriptionInfoDto(
    @SerializedName(value = "base_url")
    val baseUrl: String,
    @SerializedName(value = "key")
    val key: String,
    @SerializedName(value = "timestamp")
    val timestamp: Int,
    @SerializedName(value = "queue_id")
    val queueId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcels store no field names, so the reader below depends on this exact order: string,
     * string, int, string; reordering either side shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(baseUrl)
        writeString(key)
        writeInt(timestamp)
        writeString(queueId)
    }

    companion object CREATOR : Parcelable.Creator<SuperAppQueueSubscriptionInfoDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppQueueSubscriptionInfoDto = with(parcel) {
            // Each !! throws if a string slot holds null, which writeToParcel does not produce for
            // these non-nullable fields.
            SuperAppQueueSubscriptionInfoDto(
                baseUrl = readString()!!,
                key = readString()!!,
                timestamp = readInt(),
                queueId = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SuperAppQueueSubscriptionInfoDto?> = arrayOfNulls(size)
    }
}
