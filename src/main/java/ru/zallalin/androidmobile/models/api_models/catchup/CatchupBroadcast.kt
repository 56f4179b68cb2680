/*
 * Pairs an optional catchup channel with an optional catchup program and makes the pair
 * Parcelable. Each part is written as an int flag, 0 for null and 1 for present, followed by that
 * part's own parcel data, and the Parcel constructor reads the same flags in the same order.
 */
package ru.zallalin.androidmobile.models.api_models.catchup

import android.os.Parcel
import android.os.Parcelable

data class CatchupBroadcast(
    val channel: CatchupChannel?,
    val program: CatchupProgram?
) : Parcelable {
    /**
     * Channel must be read before program, matching the order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) CatchupChannel.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) CatchupProgram.CREATOR.createFromParcel(parcel) else null },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channel.writeToParcel(dest, flags)
        }
        if (program == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            program.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatchupBroadcast> {
        override fun createFromParcel(parcel: Parcel): CatchupBroadcast {
            return CatchupBroadcast(parcel)
        }

        override fun newArray(size: Int): Array<CatchupBroadcast?> {
            return arrayOfNulls(size)
        }
    }
}
