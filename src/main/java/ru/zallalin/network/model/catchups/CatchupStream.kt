/*
 * Pairs a channel with a catch-up program and makes the pair Parcelable by hand. Each field is
 * written as a 0 flag when null, or a 1 flag followed by the object's own parcel data, and CREATOR
 * reads the flags and objects back in the same channel-then-program order.
 */
package ru.zallalin.network.model.catchups

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.zallalin.network.model.channels.ChannelDetail

data class CatchupStream(val channel: ChannelDetail?,
                         val program: CatchupProgramItem?): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (channel == null) out.writeInt(0)
        else {
            out.writeInt(1)
            channel.writeToParcel(out, flags)
        }
        if (program == null) out.writeInt(0)
        else {
            out.writeInt(1)
            program.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CatchupStream> = object : Parcelable.Creator<CatchupStream> {
            override fun createFromParcel(`in`: Parcel): CatchupStream {
                // Each readInt consumes a presence flag before the nested object is built, so
                // channel must be read before program.
                return CatchupStream(
                    channel = if (`in`.readInt() == 0) null else parcelableCreator<ChannelDetail>().createFromParcel(`in`),
                    program = if (`in`.readInt() == 0) null else CatchupProgramItem.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<CatchupStream?> {
                return arrayOfNulls(size)
            }
        }
    }
}
