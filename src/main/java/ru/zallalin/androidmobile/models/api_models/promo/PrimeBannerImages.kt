/*
 * Holds banner image paths for each layout and picks one, prefixed with
 * debugConfigHandler.URL_MAIN, for display. As a Parcelable it writes the seven strings in
 * declaration order and reads them back in that same order.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class PrimeBannerImages(
    val image_narrow: String?,
    val logotype: String?,
    val mobile: String?,
    val tablet: String?,
    val tv: String?,
    val web_desktop: String?,
    val web_mobile: String?
) : Parcelable {

    /**
     * Uses tablet when isTablet() holds, otherwise mobile if it is present, and otherwise falls
     * back to tablet; the result is URL_MAIN followed by the chosen field.
     */
    fun getImage(): String {
        return if (isTablet()) {
            debugConfigHandler.URL_MAIN + tablet
        } else if (mobile != null) {
            debugConfigHandler.URL_MAIN + mobile
        } else {
            debugConfigHandler.URL_MAIN + tablet
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the positional reads in createFromParcel, or fields swap on
     * restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_narrow)
        parcel.writeString(logotype)
        parcel.writeString(mobile)
        parcel.writeString(tablet)
        parcel.writeString(tv)
        parcel.writeString(web_desktop)
        parcel.writeString(web_mobile)
    }

    companion object CREATOR : Parcelable.Creator<PrimeBannerImages> {
        override fun createFromParcel(parcel: Parcel): PrimeBannerImages = PrimeBannerImages(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PrimeBannerImages?> = arrayOfNulls(size)
    }
}
