package listhelpers

import android.os.Parcel

object ParcelListWriter {
    /**
     * Writes the list size; the caller writes the items from the returned iterator.
     */
    fun writeSizeAndIterate(items: List<*>, parcel: Parcel): Iterator<*> {
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
