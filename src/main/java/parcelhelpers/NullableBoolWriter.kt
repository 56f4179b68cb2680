package parcelhelpers

import android.os.Parcel

object NullableBoolWriter {
    /**
     * Writes the presence marker, then the value as an Int: 1 for true, 0 for false.
     */
    fun write(dest: Parcel, marker: Int, value: Boolean) {
        dest.writeInt(marker)
        dest.writeInt(if (value) 1 else 0)
    }
}
