/*
 * Holds one content item's progress, position, duration, modification time and type, and converts
 * it to and from an Android Parcel. The Creator and writeToParcel must handle the same fields in
 * the same order: content_id, progress, position, duration, modified, type. If either side changes
 * alone, every later field is read from the wrong place.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ContentProgressItem(
    val content_id: String?,
    val progress: Int?,
    val position: Int?,
    val duration: Int?,
    val modified: String?,
    val type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ru.zallalin.androidmobile.models.api_models.ContentProgressItem> = Creator()
    }

    class Creator : Parcelable.Creator<ru.zallalin.androidmobile.models.api_models.ContentProgressItem> {
        // Each nullable Int is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): ru.zallalin.androidmobile.models.api_models.ContentProgressItem {
            return ru.zallalin.androidmobile.models.api_models.ContentProgressItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentProgressItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content_id)
        // Example: progress 40 writes 1 and then 40, while a null progress writes only 0. This
        // matches the flag check in createFromParcel.
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        // The strings need no flag, because writeString accepts null and readString gives it back.
        parcel.writeString(modified)
        parcel.writeString(type)
    }

}
