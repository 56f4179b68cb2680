/*
 * Carries the action attached to a banner row and copies it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order, and each
 * nullable Boolean goes as a presence flag, followed by its value only when present.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PrimeBannerMainRowDataAction(
    val alias: String?,
    val buttonless: Boolean?,
    val child: Boolean?,
    val target_id: String?,
    val text: String?,
    val trailer_id: String?,
    val ts: String?,
    val type: String,
    val url: String?,
) : Parcelable {
    fun getTargetId(): String? = target_id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alias)
        // A 0 flag marks a null buttonless, while any non-null value writes 1 and then its own
        // Int, so false travels as 1, 0.
        dest.writeInt(
            when (buttonless) {
                null -> 0
                else -> 1
            }
        )
        buttonless?.let {
            dest.writeInt(if (it) 1 else 0)
        }
        dest.writeInt(
            when (child) {
                null -> 0
                else -> 1
            }
        )
        child?.let {
            dest.writeInt(if (it) 1 else 0)
        }
        dest.writeString(target_id)
        dest.writeString(text)
        dest.writeString(trailer_id)
        dest.writeString(ts)
        dest.writeString(type)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrimeBannerMainRowDataAction> {
            override fun createFromParcel(parcel: Parcel) = PrimeBannerMainRowDataAction(
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PrimeBannerMainRowDataAction?> = arrayOfNulls(size)
        }
    }
}
