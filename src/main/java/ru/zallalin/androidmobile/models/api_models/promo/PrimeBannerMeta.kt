/*
 * Holds a banner's text metadata and copies it through an Android Parcel as four nullable strings.
 * createFromParcel reads them back in the order writeToParcel writes them, which is also the
 * constructor's parameter order, so reordering either side would silently swap fields.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PrimeBannerMeta(
    val description: String?,
    val quote: String?,
    val rating_age: String?,
    val title: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(quote)
        dest.writeString(rating_age)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrimeBannerMeta> {
            override fun createFromParcel(parcel: Parcel) = PrimeBannerMeta(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PrimeBannerMeta?> = arrayOfNulls(size)
        }
    }
}
