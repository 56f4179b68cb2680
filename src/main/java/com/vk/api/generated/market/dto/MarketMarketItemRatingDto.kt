/*
 * Holds an item's rating, review count and count text for Gson parsing and Parcelable transfer. No
 * field is nullable, so the parcel is a fixed float, int and string sequence with no presence
 * flags. createFromParcel must read them in the order writeToParcel writes them.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param rating - the item's rating
 * @param reviewsCont - the item's reviews count
 * @param reviewsCountText - the item's reviews count text
 */
data class MarketMarketItemRatingDto(
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("reviews_cont")
    val reviewsCont: Int,
    @SerializedName("reviews_count_text")
    val reviewsCountText: String
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(rating)
        out.writeInt(reviewsCont)
        out.writeString(reviewsCountText)
    }

    class Creator : Parcelable.Creator<MarketMarketItemRatingDto> {
        /**
         * If the parcel holds a null string, the !! on reviewsCountText throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): MarketMarketItemRatingDto = MarketMarketItemRatingDto(
            rating = parcel.readFloat(),
            reviewsCont = parcel.readInt(),
            reviewsCountText = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<MarketMarketItemRatingDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketMarketItemRatingDto> = MarketMarketItemRatingDto.Creator()
    }
}
