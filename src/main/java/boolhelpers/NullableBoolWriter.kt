package boolhelpers

import android.os.Parcel

object NullableBoolWriter {
    /**
     * Writes the presence marker, then the value as an Int: 1 for true, 0 for false.
     */
    fun writeMarked(parcel: Parcel, marker: Int, value: Boolean) {
        parcel.writeInt(marker)
        parcel.writeInt(if (value) 1 else 0)
    }
}
