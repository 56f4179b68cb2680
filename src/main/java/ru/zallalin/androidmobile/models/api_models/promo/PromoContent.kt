/*
 * Holds a promo content reference of four nullable strings and carries it as a Parcelable.
 * writeToParcel and the private constructor both use the order id, cls, alias, stream_options, and
 * must stay in step if a field is added.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PromoContent(
    val id: String?,
    val cls: String?,
    val alias: String?,
    val stream_options: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cls)
        dest.writeString(alias)
        dest.writeString(stream_options)
    }

    override fun describeContents(): Int {
        return 0

    }

    companion object CREATOR : Parcelable.Creator<PromoContent> {

        override fun createFromParcel(parcel: Parcel): PromoContent {
            return PromoContent(parcel)

        }

        override fun newArray(size: Int): Array<PromoContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reached only through CREATOR.createFromParcel.
     */
    private constructor(parcel: Parcel) : this(

        id = parcel.readString(),
        cls = parcel.readString(),
        alias = parcel.readString(),
        stream_options = parcel.readString()

    )
}
