/*
 * Pairs a catch-up channel with one of its program items and carries both through a Parcel. Each
 * part is written as a 0/1 int flag and, when the flag is 1, that object's own parcel data.
 * createFromParcel reads the channel and then the program in the same order, delegating to each
 * type's CREATOR.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.catchup.CatchupChannel

data class CatchupStream(
        val channel: CatchupChannel?,
        val program: CatchupProgramItem?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The channel goes before the program because the reader consumes both from one shared parcel
     * position in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (channel == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                channel.writeToParcel(dest, flags)
            }
        if (program == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                program.writeToParcel(dest, flags)
            }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatchupStream> {
            override fun createFromParcel(parcel: Parcel): CatchupStream {
                return CatchupStream(
                    channel = if (parcel.readInt() == 0) null else CatchupChannel.CREATOR.createFromParcel(parcel),
                    program = if (parcel.readInt() == 0) null else CatchupProgramItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CatchupStream?> = arrayOfNulls(size)
        }
    }
}
