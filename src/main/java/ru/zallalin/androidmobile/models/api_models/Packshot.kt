/*
 * Holds two relative image paths, parcelled as two strings in declaration order. It builds
 * addresses from them by prefixing debugConfigHandler.URL_MAIN.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class Packshot(
        private val image_15x: String?,
        private val image_1x: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Packshot> {
        override fun createFromParcel(parcel: Parcel): Packshot {
            return Packshot(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Packshot?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Uses only image_15x; a null or empty value yields null, so callers never get a bare base
     * address here.
     */
    val image: String?
        get() {
            return if(image_15x != null && image_15x.isNotEmpty()) {
                debugConfigHandler.URL_MAIN + image_15x
            } else {
                null
            }
        }

    /**
     * Prefixes image_1x without any presence check, so the concatenated result is never null.
     */
    val smallImage: String?
        get() {
            return debugConfigHandler.URL_MAIN + image_1x
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image_15x)
        dest.writeString(image_1x)
    }
}
