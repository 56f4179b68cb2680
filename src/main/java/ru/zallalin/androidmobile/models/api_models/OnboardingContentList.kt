/*
 * Parcels a list of onboarding items plus an optional total. The list is non-null, so it is
 * written as a bare count followed by each item's data, with no presence flag before it.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class OnboardingContentList(
        val items: List<OnboardingContentItem>,
        val items_total: Int?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingContentList> {
        override fun createFromParcel(parcel: Parcel): OnboardingContentList {
            return OnboardingContentList(
                    parcel.readInt().let { ArrayList<OnboardingContentItem>(it).apply { for(i in 0 until it) add(OnboardingContentItem.CREATOR.createFromParcel(parcel)) } },
                    if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OnboardingContentList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for(it in items) it.writeToParcel(dest, flags)
        // items_total uses a presence int: 1 followed by the value, or 0 alone. This matches the
        // flag check in createFromParcel.
        dest.writeInt(items_total?.let { 1 }?:0)
        items_total?.let { dest.writeInt(it) }
    }
}
