package parcelhelpers

import android.os.Parcel

object BooleanParcelWriter {
    /**
     * Writes the presence flag, then the value as an Int: 1 for true, 0 for false.
     */
    fun write(out: Parcel, flag: Int, value: Boolean) {
        out.writeInt(flag)
        out.writeInt(if (value) 1 else 0)
    }
}
