/*
 * Holds the result of activating a promo code so it can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order and puts a 0/1 presence flag
 * before each nullable Int or nested Parcelable (amount, duration, price).
 * CREATOR.createFromParcel reads them back in exactly that order, so the two methods must always
 * be changed together. coupon_code is the one non-nullable field.
 */
package ru.zallalin.androidmobile.data

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.Price

data class PromocodeActivateData(
    val amount: Int?,
    val coupon_id: String?,
    val currency: String?,
    private val duration: Duration?,
    val rate_id: String?,
    val url: String?,
    val promo_price: String?,
    val price: Price?,
    val tariff_id: String?,
    var coupon_code: String
): Parcelable {
    /**
     * Wraps duration's stringDuration in a one-key JSON object; when duration is null, the
     * template yields {"duration":null}.
     */
    fun getDuration(): String {
        return """{"duration":${duration?.stringDuration}}"""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when {
            // A flag of 0 means null and nothing follows, while 1 means the value follows, so
            // amount 5 is written as 1 then 5. Strings need no flag because writeString accepts
            // null.
            amount == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(amount)
            }
        }
        parcel.writeString(coupon_id)
        parcel.writeString(currency)
        when {
            duration == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                duration.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(rate_id)
        parcel.writeString(url)
        parcel.writeString(promo_price)
        when {
            price == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                price.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(tariff_id)
        // coupon_code is read back with !!, so a parcel holding a null here would throw on read.
        parcel.writeString(coupon_code)
    }

    companion object CREATOR : Parcelable.Creator<PromocodeActivateData> {
        override fun createFromParcel(parcel: Parcel): PromocodeActivateData {
            // Each presence flag is read first, and only when it is not 0 is the value itself
            // consumed, mirroring writeToParcel step by step.
            return PromocodeActivateData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Duration.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Price.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PromocodeActivateData?> {
            return arrayOfNulls(size)
        }
    }
}
