/*
 * Holds a hero's name, back light and photo, and builds its full image URL and colour on demand.
 * It parcels its three raw strings in the same order in both directions.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

data class Hero(
    val back_light: String?, val name: String?,
    private val photo_app_section: String?
) : Parcelable {
    /**
     * Computed on each read, so a change to the main URL takes effect at once.
     */
    val image: String?
        get() = if (photo_app_section != null) {
            debugConfigHandler.URL_MAIN + photo_app_section
        } else null

    /**
     * Passes the raw back_light string to UtilWithoutContext.getCorrectColor on every read.
     */
    val backgroundColor: Int
        get() = UtilWithoutContext.getCorrectColor(back_light)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(back_light)
        parcel.writeString(name)
        parcel.writeString(photo_app_section)
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up for Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Hero> {
        override fun createFromParcel(parcel: Parcel) = Hero(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Hero>(size)
    }
}
