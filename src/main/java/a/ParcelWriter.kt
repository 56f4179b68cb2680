package a

import android.os.Parcel

object ParcelWriter {
    /**
     * Writes the presence marker, then the value; the reader takes a non-zero marker as "a value
     * follows".
     */
    fun writeFlaggedInt(out: Parcel, marker: Int, value: Int) {
        out.writeInt(marker)
        out.writeInt(value)
    }
}
