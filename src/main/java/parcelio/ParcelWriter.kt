package parcelio

import android.os.Parcel

object ParcelWriter {
    /**
     * Writes the presence marker, then the value.
     */
    fun writeWithMarker(out: Parcel, marker: Int, value: Int) {
        out.writeInt(marker)
        out.writeInt(value)
    }
}
