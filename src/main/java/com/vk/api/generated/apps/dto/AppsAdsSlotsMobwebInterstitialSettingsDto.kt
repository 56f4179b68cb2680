/*
 * Holds signed settings for mobile-web interstitial ad slots. Gson fills it from JSON through the
 * serialized names, and Android components pass it as a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: sign, timestamp, site id, slot count
 * then ids, timeout.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsAdsSlotsMobwebInterstitialSettingsDto(
    @SerializedName("sign")
    val sign: String,
    @SerializedName("sign_timestamp")
    val signTimestamp: Int,
    @SerializedName("site_id")
    val siteId: Int,
    @SerializedName("slot_ids")
    val slotIds: List<Int>,
    @SerializedName("timeout_ms")
    val timeoutMs: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(sign)
        writeInt(signTimestamp)
        writeInt(siteId)
        // List is written as its size followed by the elements
        writeInt(slotIds.size)
        slotIds.forEach { out.writeInt(it) }
        writeInt(timeoutMs)
    }

    class Creator : Parcelable.Creator<AppsAdsSlotsMobwebInterstitialSettingsDto> {
        /**
         * Reads fields in the order they were written, and a null sign throws through !!. The slot
         * list is rebuilt from a count followed by that many ints, so 2, 7, 9 gives [7, 9].
         */
        override fun createFromParcel(parcel: Parcel): AppsAdsSlotsMobwebInterstitialSettingsDto {
            return AppsAdsSlotsMobwebInterstitialSettingsDto(
                sign = parcel.readString()!!,
                signTimestamp = parcel.readInt(),
                siteId = parcel.readInt(),
                slotIds = listOfNotNull(List(parcel.readInt()) { parcel.readInt() }).first(),
                timeoutMs = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AppsAdsSlotsMobwebInterstitialSettingsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAdsSlotsMobwebInterstitialSettingsDto> = Creator()
    }
}
