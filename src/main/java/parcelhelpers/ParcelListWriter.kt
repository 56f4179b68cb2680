package parcelhelpers

import android.os.Parcel

object ParcelListWriter {
    /**
     * Writes the presence marker and the list size; the caller writes the returned items.
     */
    fun <T> write(parcel: Parcel, marker: Int, items: List<T>): List<T> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items
    }
}
