package parcelhelpers

import android.os.Parcel
import android.os.Parcelable

object ParcelListReader {
    /**
     * Creates one item from the parcel into [list]; returns the index advanced by [step].
     */
    fun <T> read(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
