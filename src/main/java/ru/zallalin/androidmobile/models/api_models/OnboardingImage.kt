/*
 * Wraps a relative image path that is parcelled as a single string and exposed as an address built
 * on debugConfigHandler.URL_MAIN.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class OnboardingImage(
        private val url: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingImage> {
        override fun createFromParcel(parcel: Parcel): OnboardingImage {
            return OnboardingImage(
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnboardingImage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prefixes URL_MAIN onto the stored path; a null or empty path gives null rather than the base
     * address alone.
     */
    val image: String?
        get() {
            return if(url != null && url.isNotEmpty()) {
                debugConfigHandler.URL_MAIN + url
            } else { null }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(url) }
}
