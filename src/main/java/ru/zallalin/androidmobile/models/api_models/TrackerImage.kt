/*
 * Keeps a relative image path, builds the full URL from debugConfigHandler.URL_MAIN on demand, and
 * parcels only the raw path.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.debugConfigHandler

data class TrackerImage(private val image: String?) : Parcelable{

    // Full image URL, or null when no image path is set
    fun getImage(): String? {
        // Both null and an empty string yield null; otherwise "a.png" becomes URL_MAIN followed by
        // "a.png".
        return if(image.isNullOrEmpty())
            null
        else
            debugConfigHandler.URL_MAIN + image
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The full URL is not stored, so a rebuilt copy prefixes whatever URL_MAIN holds when
            // getImage is called.
            writeString(image)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackerImage> = object : Parcelable.Creator<TrackerImage> {
            override fun createFromParcel(parcel: Parcel) : TrackerImage {
                return TrackerImage(parcel.readString())
            }
            override fun newArray(size: Int) = arrayOfNulls<TrackerImage?>(size)
        }
    }
}
