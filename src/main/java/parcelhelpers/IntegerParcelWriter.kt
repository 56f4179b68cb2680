package parcelhelpers

import android.os.Parcel

object IntegerParcelWriter {
    /**
     * Writes the presence flag, then the value.
     */
    fun write(out: Parcel, flag: Int, value: Int) {
        out.writeInt(flag)
        out.writeInt(value)
    }
}
