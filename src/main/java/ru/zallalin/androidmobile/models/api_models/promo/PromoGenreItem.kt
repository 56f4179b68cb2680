/*
 * Pairs a genre id with its title, both nullable, and passes them as a Parcelable. writeToParcel
 * writes id then title and the private constructor reads them back in that order, so the two must
 * change together.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PromoGenreItem(
    val id: String?,
    val title: String?
    ) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PromoGenreItem> {

        override fun createFromParcel(parcel: Parcel): PromoGenreItem {
            return PromoGenreItem(parcel)

        }

        override fun newArray(size: Int): Array<PromoGenreItem?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(

        id = parcel.readString(),
        title = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)

    }

    override fun describeContents(): Int {
        return 0
    }
}
