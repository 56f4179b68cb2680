package boolparcelio

import android.os.Parcel

object NullableBoolWriter {
    /**
     * Writes the presence marker, then the value as an Int: 1 for true, 0 for false.
     */
    fun writeWithMarker(out: Parcel, marker: Int, value: Boolean) {
        out.writeInt(marker)
        out.writeInt(if (value) 1 else 0)
    }
}
