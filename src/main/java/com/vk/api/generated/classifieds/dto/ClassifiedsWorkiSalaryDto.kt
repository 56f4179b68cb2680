/*
 * Describes a pay range with optional lower and upper bounds, currency and pay period, mapped from
 * JSON by Gson and carried in a Parcel. Every field is nullable, so writeToParcel puts a 0/1
 * presence marker before each field. createFromParcel reads that marker before deciding whether to
 * read the value. Both methods handle the fields in the same order.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Salary
 *
 * @param from - salary from
 * @param to - salary to
 * @param period - period
 */
data class ClassifiedsWorkiSalaryDto(
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("to")
    val to: Int? = null,
    @SerializedName("currency")
    val currency: ClassifiedsWorkiCurrencyDto? = null,
    @SerializedName("period")
    val period: PeriodDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: from = 50000 and to = null write 1, 50000, 0, followed by the currency and
        // period markers.
        if (from == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(from)
        }
        if (to == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(to)
        }
        if (currency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currency.writeToParcel(out, flags)
        }
        if (period == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            period.writeToParcel(out, flags)
        }
    }

    enum class PeriodDto(val value: String) : Parcelable {
        @SerializedName("monthly")
        MONTHLY("monthly"),

        @SerializedName("daily")
        DAILY("daily"),

        @SerializedName("hourly")
        HOURLY("hourly");

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<PeriodDto> {
            /**
             * valueOf throws if the stored name matches no constant, so the writer and reader must
             * share the same set of constants.
             */
            override fun createFromParcel(parcel: Parcel): PeriodDto = PeriodDto.valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<PeriodDto?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedsWorkiSalaryDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiSalaryDto = ClassifiedsWorkiSalaryDto(
            from = if (parcel.readInt() == 0) null else parcel.readInt(),
            to = if (parcel.readInt() == 0) null else parcel.readInt(),
            currency = if (parcel.readInt() == 0) null else ClassifiedsWorkiCurrencyDto.CREATOR.createFromParcel(parcel),
            period = if (parcel.readInt() == 0) null else PeriodDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ClassifiedsWorkiSalaryDto?> = arrayOfNulls(size)
    }
}
