/*
 * Parcelable result model with a success flag, an optional code, two optional messages, an
 * optional Subscription list and a non-null PromocodeActivateData. writeToParcel emits fields in a
 * fixed order and CREATOR reads them back in that same order. Each Subscription and the data
 * object are written and read by their own parcel methods. Reordering one side without the other
 * corrupts every later field.
 */
package ru.zallalin.androidmobile.models.api_models.change_data_user

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.models.api_models.Subscription

data class ResponseCouponActivate(
    val success: Boolean,
    val code: String?,
    val subscriptions: List<Subscription>?,
    val msg: String?,
    val message: String?,
    val data: PromocodeActivateData
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Boolean stored as int 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(code)
        // Presence flag, then size and items
        if (subscriptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subscriptions.size)
            for (subscription in subscriptions) {
                subscription.writeToParcel(dest, flags)
            }
        }
        dest.writeString(msg)
        dest.writeString(message)
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseCouponActivate> {
        override fun createFromParcel(parcel: Parcel): ResponseCouponActivate {
            val success = parcel.readInt() != 0
            val code = parcel.readString()
            val subscriptions: ArrayList<Subscription>?
            if (parcel.readInt() == 0) {
                subscriptions = null
            } else {
                val size = parcel.readInt()
                // Capacity is presized from the read count, so a size of 3 reads three
                // Subscription records in sequence.
                subscriptions = ArrayList(size)
                for (i in 0 until size) {
                    subscriptions.add(Subscription.CREATOR.createFromParcel(parcel))
                }
            }
            val msg = parcel.readString()
            val message = parcel.readString()
            // Read last because data is written last; its parcel layout is handled by
            // PromocodeActivateData.
            val data = PromocodeActivateData.CREATOR.createFromParcel(parcel)
            return ResponseCouponActivate(success, code, subscriptions, msg, message, data)
        }

        override fun newArray(size: Int): Array<ResponseCouponActivate?> {
            return arrayOfNulls(size)
        }
    }
}
