package a

import android.os.Parcel

object ParcelListWriter3 {
    /**
     * Writes the list size and hands the items back for the caller to write one by one.
     */
    fun <T> writeItems(items: List<T>, out: Parcel): List<T> {
        out.writeInt(items.size)
        return items
    }
}
