/*
 * Carries a nullable flag, a popup string and three nullable ints through an Android Parcel.
 * writeToParcel and createFromParcel must keep the same field order and the same encoding. Each
 * nullable primitive is written as a presence int, 0 for absent or 1 for present, followed by the
 * value only when it is present.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class MfInfo(
        val is_mf: Boolean?,
        val mf_pop_up: String?,
        val to_trial_period: Int?,
        val to_paid_period: Int?,
        val to_paid_price: Int?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<MfInfo> {
        override fun createFromParcel(parcel: Parcel): MfInfo {
            // Each readInt pair mirrors writeToParcel: the first read is the presence flag, and
            // the second read happens only when that flag is nonzero. So a null costs one int and
            // a value costs two; for example, to_paid_price 5 reads 1, then 5.
            return MfInfo(
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    if(parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<MfInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(is_mf == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean itself travels as the int 1 or 0 after its presence flag.
            dest.writeInt(if (is_mf) 1 else 0)
        }
        dest.writeString(mf_pop_up)
        if(to_trial_period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(to_trial_period)
        }
        if(to_paid_period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(to_paid_period)
        }
        if(to_paid_price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(to_paid_price)
        }
    }
}
