package parcelhelpers

import android.os.Parcel

object ParcelListWriter3 {
    /**
     * Writes the list size; the caller writes the items from the returned iterator.
     */
    fun writeSizeAndIterate(items: List<*>, parcel: Parcel): Iterator<*> {
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
