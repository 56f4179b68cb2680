/*
 * Holds a list of season items plus an optional total count, and parcels them as a count followed
 * by flagged elements. Each non-null item is handed to CatchupSeasonItem's own writer and reader,
 * so that item's fields sit inline in the same parcel.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.seasons

import android.os.Parcel
import android.os.Parcelable

data class CatchupSeasonStreams(
    val items: List<CatchupSeasonItem?>,
    val items_total: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: the item count, then for each item a 0/1 flag followed by its fields when the flag
     * is 1, then a 0/1 flag followed by items_total when that flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val items = this.items
        dest.writeInt(items.size)
        for (item in items) {
            if (item == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                item.writeToParcel(dest, flags)
            }
        }
        if (this.items_total == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(this.items_total)
    }

    companion object CREATOR : Parcelable.Creator<CatchupSeasonStreams> {
        override fun createFromParcel(parcel: Parcel): CatchupSeasonStreams {
            var items: MutableList<CatchupSeasonItem?>
            val itemsSize: Int = parcel.readInt()
            items = ArrayList(itemsSize)
            var i = 0
            while (i < itemsSize) {
                items.add(
                    if (parcel.readInt() == 0) null else CatchupSeasonItem.CREATOR.createFromParcel(
                        parcel
                    )
                )
                i++
            }
            // The items_total flag is read only after the loop has consumed every item's fields,
            // which matches the order used when writing.
            return CatchupSeasonStreams(
                items,
                if (parcel.readInt() == 0) null else Integer.valueOf(
                    parcel.readInt()
                )
            )
        }


        override fun newArray(size: Int): Array<CatchupSeasonStreams?> {
            return arrayOfNulls(size)
        }
    }

}
