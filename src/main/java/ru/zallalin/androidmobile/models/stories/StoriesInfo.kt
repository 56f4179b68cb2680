/*
 * Carries a story's display flags, link, watched state and outline color as a Parcelable, writing
 * and reading fields in one fixed order. Nullable Booleans and the color are each preceded by a
 * presence int so that null is kept, and the constructor must match writeToParcel step for step.
 */
package ru.zallalin.androidmobile.models.stories

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.StoriesOutlineColor

data class StoriesInfo(
    val display: Boolean?,
    val for_kids: Boolean?,
    val url: String?,
    val watched: Boolean?,
    val outlineColor: StoriesOutlineColor?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        if (parcel.readInt() != 0) StoriesOutlineColor.valueOf(parcel.readString()!!) else null,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        display?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        for_kids?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        dest.writeString(url)
        watched?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        // A null color writes a single 0; otherwise this writes 1 and then the constant's name.
        outlineColor?.let { value -> dest.writeInt(1).also { dest.writeString(value.name) } } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoriesInfo> {
        override fun createFromParcel(parcel: Parcel): StoriesInfo {
            return StoriesInfo(parcel)
        }

        override fun newArray(size: Int): Array<StoriesInfo?> {
            return arrayOfNulls(size)
        }
    }
}
