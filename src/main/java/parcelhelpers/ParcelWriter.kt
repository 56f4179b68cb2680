package parcelhelpers

import android.os.Parcel

object ParcelWriter {
    /**
     * Writes the presence marker, then the value.
     */
    fun writeMarked(parcel: Parcel, marker: Int, value: Int) {
        parcel.writeInt(marker)
        parcel.writeInt(value)
    }
}
