/*
 * Carries one leaderboard entry, with step and distance counts, a nested user object and six
 * optional fields, and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens the fields into a fixed sequence of ints. Creator.createFromParcel reads them back in
 * the same order. Both methods must change together, because the parcel holds no field names.
 */
package com.vk.api.generated.vkRun.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkRunLeaderboardMemberDto(
    @SerializedName("steps")
    val steps: Int,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("user")
    val user: VkRunLeaderboardMemberUserDto,
    @SerializedName("season_level")
    val seasonLevel: Int? = null,
    @SerializedName("is_passed")
    val isPassed: Boolean? = null,
    @SerializedName("is_failed")
    val isFailed: Boolean? = null,
    @SerializedName("has_own_like")
    val hasOwnLike: Boolean? = null,
    @SerializedName("has_opposite_like")
    val hasOppositeLike: Boolean? = null,
    @SerializedName("days_passed")
    val daysPassed: Int? = null,
) : Parcelable {
    /**
     * Writes steps, distance, then the user's own parcel data, then each optional field as a
     * presence flag followed by its value when present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(steps)
        writeInt(distance)
        user.writeToParcel(this, flags)
        // A null field costs one int and a set field costs two. For example, seasonLevel = 3
        // writes 1, 3, while null writes just 0.
        if (seasonLevel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(seasonLevel)
        }
        if (isPassed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans travel as ints: true is 1 and false is 0.
            writeInt(if (isPassed) 1 else 0)
        }
        if (isFailed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isFailed) 1 else 0)
        }
        if (hasOwnLike == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasOwnLike) 1 else 0)
        }
        if (hasOppositeLike == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasOppositeLike) 1 else 0)
        }
        if (daysPassed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(daysPassed)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<VkRunLeaderboardMemberDto> {
        /**
         * Arguments are evaluated top to bottom, which mirrors the write order. The user's CREATOR
         * must consume exactly what user.writeToParcel wrote, or every later read shifts.
         */
        override fun createFromParcel(parcel: Parcel): VkRunLeaderboardMemberDto = VkRunLeaderboardMemberDto(
            steps = parcel.readInt(),
            distance = parcel.readInt(),
            user = VkRunLeaderboardMemberUserDto.CREATOR.createFromParcel(parcel),
            seasonLevel = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            isPassed = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero value reads as true.
                parcel.readInt() != 0
            },
            isFailed = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            hasOwnLike = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            hasOppositeLike = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            daysPassed = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
        )

        override fun newArray(size: Int): Array<VkRunLeaderboardMemberDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkRunLeaderboardMemberDto> = Creator()
    }
}
