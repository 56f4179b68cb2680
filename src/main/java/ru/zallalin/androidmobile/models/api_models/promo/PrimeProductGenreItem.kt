/*
 * Holds a genre's title and link and copies both through an Android Parcel as nullable strings.
 * createFromParcel must read title before url, the same order writeToParcel uses, because the
 * parcel stores no field names.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PrimeProductGenreItem(
    val title: String?,
    val url: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrimeProductGenreItem> {
            override fun createFromParcel(parcel: Parcel) = PrimeProductGenreItem(
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PrimeProductGenreItem?> = arrayOfNulls(size)
        }
    }
}
