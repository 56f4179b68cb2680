package parcelutil

import android.os.Parcel

object ParcelListWriter2 {
    /**
     * Writes the presence marker and the list size; the caller writes the items from the returned
     * iterator.
     */
    fun writeListHeader(parcel: Parcel, marker: Int, items: List<*>): Iterator<*> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
