/*
 * Holds a catchup category's alias, title and series flag, and parcels them by hand; the reader in
 * CREATOR must mirror writeToParcel field for field.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.main

import android.os.Parcel
import android.os.Parcelable

data class MultiplexCategory(
    val alias: String?,
    val title: String?,
    val is_multiseries: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alias)
        dest.writeString(title)
        // The nullable Boolean is written as two ints, a presence flag and then 0 for false or 1
        // for true, so null, false and true each come back as they were.
        if (is_multiseries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                when (is_multiseries) {
                    false -> 0
                    else -> 1
                }
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiplexCategory> =
            object : Parcelable.Creator<MultiplexCategory> {
                override fun createFromParcel(parcel: Parcel): MultiplexCategory {
                    return MultiplexCategory(
                        alias = parcel.readString(),
                        title = parcel.readString(),
                        is_multiseries = when (parcel.readInt()) {
                            // A zero presence flag means null; otherwise any non-zero second int
                            // reads as true.
                            0 -> null
                            else -> parcel.readInt() != 0
                        }
                    )
                }

                override fun newArray(size: Int): Array<MultiplexCategory?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
