package parcelhelpers

import android.os.Parcel
import android.os.Parcelable

object ParcelClassListReader {
    /**
     * Reads one parcelable with the class loader of [owner] into [items]; returns the index
     * advanced by [step].
     */
    fun <T : Parcelable> readListItem(owner: Class<*>, parcel: Parcel, items: MutableList<T>, index: Int, step: Int): Int {
        items.add(parcel.readParcelable<T>(owner.classLoader)!!)
        return index + step
    }
}
