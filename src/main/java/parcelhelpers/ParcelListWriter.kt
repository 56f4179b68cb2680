package parcelhelpers

import android.os.Parcel

object ParcelListWriter {
    /**
     * Writes the list size and hands the items back for the caller to write one by one.
     */
    fun <T> writeSize(items: List<T>, parcel: Parcel): List<T> {
        parcel.writeInt(items.size)
        return items
    }

    /**
     * Writes the list size; the caller writes the items from the returned iterator.
     */
    fun writeSizeAndIterate(items: List<*>, parcel: Parcel): Iterator<*> {
        parcel.writeInt(items.size)
        return items.iterator()
    }

    /**
     * Writes the presence marker and the list size; the caller writes the returned items.
     */
    fun <T> writeMarkedSize(parcel: Parcel, marker: Int, items: List<T>): List<T> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items
    }

    /**
     * Writes the presence marker and the list size; the caller writes the items from the returned
     * iterator.
     */
    fun writeMarkedSizeAndIterate(parcel: Parcel, marker: Int, items: List<*>): Iterator<*> {
        parcel.writeInt(marker)
        parcel.writeInt(items.size)
        return items.iterator()
    }
}
