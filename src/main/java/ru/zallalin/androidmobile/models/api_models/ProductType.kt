/*
 * Lists the content kinds, each with a numeric id. Each kind maps to and from a class-name string,
 * and it goes through a Parcel by its constant name. toCls and fromCls are inverses for all six
 * constants. fromCls maps any other string, or null, to MOVIE.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

enum class ProductType(val id: Int) : Parcelable {
    MOVIE(1),
    SERIES(2),
    SEASON(3),
    EPISODE(4),
    TRAILER(5),
    PROMO(6);

    /**
     * For example, SERIES gives "Product.Series", and fromCls("Product.Series") gives SERIES back.
     */
    fun toCls(): String {
        return when (this) {
            MOVIE -> "Product.Movie"
            SERIES -> "Product.Series"
            SEASON -> "Product.Season"
            EPISODE -> "Episode"
            TRAILER -> "Trailer"
            PROMO -> "Promo"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductType> = object : Parcelable.Creator<ProductType> {
            override fun createFromParcel(parcel: Parcel): ProductType {
                // Reads the name written by writeToParcel. A null string throws at !!, and a name
                // with no matching constant makes valueOf throw IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ProductType?> {
                return arrayOfNulls(size)
            }
        }

        // Unknown or missing class names fall back to MOVIE
        fun fromCls(cls: String?): ProductType {
            return when (cls) {
                "Product.Movie" -> MOVIE
                "Product.Series" -> SERIES
                "Product.Season" -> SEASON
                "Episode" -> EPISODE
                "Trailer" -> TRAILER
                "Promo" -> PROMO
                else -> MOVIE
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
