/*
 * Parcels one onboarding entry as five nullable strings followed by an optional list of images.
 * The list is encoded as a presence int, then a count, then each OnboardingImage's own parcel
 * data. createFromParcel reads these back in exactly that order, so the two methods must change
 * together.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class OnboardingContentItem(
        val id: String?,
        val cls: String?,
        val title: String?,
        val subtitle: String?,
        val extra_title: String?,
        val images: List<OnboardingImage>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingContentItem> {
        override fun createFromParcel(parcel: Parcel): OnboardingContentItem {
            // For example, a two-image list reads flag 1, count 2, then calls
            // OnboardingImage.CREATOR twice; a flag of 0 yields null without reading any count.
            return OnboardingContentItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt().let { ArrayList<OnboardingImage>(it).apply { for(i in 0 until it) add(OnboardingImage.CREATOR.createFromParcel(parcel)) } }
            )
        }

        override fun newArray(size: Int): Array<OnboardingContentItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cls)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(extra_title)
        // A null list stays distinct from an empty one, because an empty list writes flag 1 and
        // then count 0.
        if(images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for(it in images) it.writeToParcel(dest, flags)
        }
    }
}
