/*
 * Carries one banner row's id, actions, images, narrow flag, meta, name and type, and moves it
 * across a Parcel. Strings are written directly. Each nullable non-string field is preceded by an
 * int flag, 0 for null and 1 for present. This lets createFromParcel read the same sequence back
 * in the same order.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PrimeBannerMainRowData(
    val id: String?,
    val actions: List<PrimeBannerMainRowDataAction>?,
    val images: PrimeBannerImages?,
    val is_narrow: Boolean?,
    val meta: PrimeBannerMeta?,
    val name: String?,
    val type: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Writes 1, then the list size, then each action in turn; two actions give 1, 2, action,
        // action. An empty list writes 1, 0, which restores as an empty list rather than null.
        if (actions == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, flags)
            }
        }
        if (images == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }
        if (is_narrow == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // After its presence flag, the Boolean is stored as an int, 1 for true and 0 for
            // false.
            parcel.writeInt(if (is_narrow) 1 else 0)
        }
        if (meta == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<PrimeBannerMainRowData> {
        override fun createFromParcel(parcel: Parcel): PrimeBannerMainRowData = PrimeBannerMainRowData(
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else {
                // The size read here sets the ArrayList's capacity and bounds the loop that reads
                // that many actions.
                val size = parcel.readInt()
                ArrayList<PrimeBannerMainRowDataAction>(size).also {
                    for (i in 0 until size) {
                        it.add(
                            PrimeBannerMainRowDataAction.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            },
            if (parcel.readInt() == 0) null
            else PrimeBannerImages.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null
            else {
                parcel.readInt() != 0
            },
            if (parcel.readInt() == 0) null
            else {
                PrimeBannerMeta.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PrimeBannerMainRowData?> = arrayOfNulls(size)
    }
}
