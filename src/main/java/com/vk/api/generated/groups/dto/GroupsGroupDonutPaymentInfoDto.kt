/*
 * Holds a group's donation payment details, which Gson fills from JSON using the serialized key
 * names and which Android can pass between components as a Parcelable. Parceling writes the status
 * as its constant name, then, for each nullable field in declaration order, an int presence flag
 * followed by the value when one exists. createFromParcel reads the same sequence back, so both
 * methods must keep identical field order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param maxPrice - Maximum available donation amount.
 * @param priceForUser - Available donation amount for the user.
 * @param nextPaymentDate - Next payment date.
 * @param minPrice - Minimum available donation amount.
 * @param currentPeriod - Current period.
 * @param isYearSubscriptionAvailable - Is yearly period available
 */
data class GroupsGroupDonutPaymentInfoDto(
    @SerializedName("status")
    val status: StatusDto,
    @SerializedName("max_price")
    val maxPrice: Int? = null,
    @SerializedName("price_for_user")
    val priceForUser: Int? = null,
    @SerializedName("next_payment_date")
    val nextPaymentDate: Int? = null,
    @SerializedName("min_price")
    val minPrice: Int? = null,
    @SerializedName("current_period")
    val currentPeriod: Int? = null,
    @SerializedName("is_year_subscription_available")
    val isYearSubscriptionAvailable: Boolean? = null
) : Parcelable {
    @Suppress("ktlint:standard:max-line-length")
    enum class StatusDto(
        val value: String
    ) : Parcelable {
        /**
         * Gson matches the JSON string to this constant through the annotation; value holds the
         * same text.
         */
        @SerializedName("can_subscribe")
        CAN_SUBSCRIBE("can_subscribe"),

        @SerializedName("can_resubscribe")
        CAN_RESUBSCRIBE("can_resubscribe"),

        @SerializedName("can_change_amount")
        CAN_CHANGE_AMOUNT("can_change_amount"),

        @SerializedName("forbidden")
        FORBIDDEN("forbidden");

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Writes the constant's name, such as CAN_SUBSCRIBE, not value, because
            // createFromParcel restores it with valueOf.
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<StatusDto> {
            /**
             * A null string fails the non-null assertion, and an unknown name makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): StatusDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<StatusDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        // Status is non-null, so it gets no presence flag; the enum writes its own string.
        status.writeToParcel(parcel, flags)
        // Flag 0 means null with no value following; for example, maxPrice 500 writes 1 then 500.
        if (maxPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(maxPrice)
        }
        if (priceForUser == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(priceForUser)
        }
        if (nextPaymentDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nextPaymentDate)
        }
        if (minPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(minPrice)
        }
        if (currentPeriod == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(currentPeriod)
        }
        if (isYearSubscriptionAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The boolean travels as an int, so true writes 1 then 1.
            writeInt(if (isYearSubscriptionAvailable) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupDonutPaymentInfoDto> {
        /**
         * Each readInt() == 0 consumes the flag, and only a nonzero flag makes the next readInt
         * consume the value, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): GroupsGroupDonutPaymentInfoDto = with(parcel) {
            GroupsGroupDonutPaymentInfoDto(
                status = StatusDto.CREATOR.createFromParcel(this),
                maxPrice = if (readInt() == 0) null else readInt(),
                priceForUser = if (readInt() == 0) null else readInt(),
                nextPaymentDate = if (readInt() == 0) null else readInt(),
                minPrice = if (readInt() == 0) null else readInt(),
                currentPeriod = if (readInt() == 0) null else readInt(),
                isYearSubscriptionAvailable = if (readInt() == 0) null else readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GroupsGroupDonutPaymentInfoDto?> = arrayOfNulls(size)
    }
}
