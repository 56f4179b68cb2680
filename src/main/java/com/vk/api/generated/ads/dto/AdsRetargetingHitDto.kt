/*
 * Carries a result made of an optional success flag and an optional list of error entries, filled
 * from JSON by Gson and passed between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order and puts an int marker before each nullable value.
 * Creator.createFromParcel reads them back in that same order, so adding or reordering a field
 * means changing both methods together. Each error entry is written by its own writeToParcel and
 * read back through its CREATOR.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AdsRetargetingHitDto(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("errors")
    val errors: List<AdsRetargetingHitResultErrorsDto>? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val success = this.success
        // A nullable Boolean takes up to two ints: 0 alone for null, or 1 followed by 1 or 0 for
        // true or false, so false is written as 1, 0.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        val errors = this.errors
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            // presence marker, then element count, then each element
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            for (error in errors) {
                error.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AdsRetargetingHitDto> {
        override fun createFromParcel(parcel: Parcel): AdsRetargetingHitDto {
            // The second int is read only when the marker is nonzero, which matches the single int
            // written for a null flag.
            val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            var errors: ArrayList<AdsRetargetingHitResultErrorsDto>? = null
            // A present but empty list writes 1, 0, so it comes back as an empty list rather than
            // null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                errors = ArrayList(size)
                for (i in 0 until size) {
                    errors.add(AdsRetargetingHitResultErrorsDto.CREATOR.createFromParcel(parcel))
                }
            }
            return AdsRetargetingHitDto(
            success = success,
            errors = errors,
            )
        }

        override fun newArray(size: Int): Array<AdsRetargetingHitDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsRetargetingHitDto> = Creator()
    }
}
