/*
 * Describes one catch-up stream to play: an optional channel, an optional program, and episode
 * title, season and episode numbers. The item is sent through a Parcel as a fixed sequence. Each
 * nullable object or int gets a 0/1 flag followed by its data, and the title is written as a
 * string. createFromParcel must read the same sequence in the same order, or every later field
 * shifts.
 */
package ru.zallalin.androidmobile.data.catchups

import android.os.Parcel
import android.os.Parcelable

data class CatchupStreamItem(
    val channel: ChannelItem?,
    val program: ProgramItem?,
    val episode_title: String?,
    val season_number: Int?,
    val episode_number: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The wire order is channel, program, title, season number, then episode number.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (channel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The channel's own fields follow its flag directly in the same parcel, so
            // ChannelItem's reader has to consume exactly what this call writes.
            channel.writeToParcel(parcel, flags)
        }

        if (program == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            program.writeToParcel(parcel, flags)
        }

        // Parcel.writeString records null on its own, so the title needs no separate presence
        // flag.
        parcel.writeString(episode_title)

        if (season_number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season_number)
        }

        if (episode_number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode_number)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatchupStreamItem> {
        override fun createFromParcel(parcel: Parcel): CatchupStreamItem {
            val hasChannel = parcel.readInt() != 0
            val channel = if (hasChannel) {
                ChannelItem.createFromParcel(parcel)
            } else {
                null
            }

            val hasProgram = parcel.readInt() != 0
            val program = if (hasProgram) {
                ProgramItem.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val episode_title = parcel.readString()

            val hasSeasonNumber = parcel.readInt() != 0
            val season_number = if (hasSeasonNumber) {
                parcel.readInt()
            } else {
                null
            }

            // The episode number is read inline as the last argument, from the final flag and int.
            // For example, trailing ints 1, 3 give episode_number 3, and a trailing 0 gives null.
            return CatchupStreamItem(
                channel,
                program,
                episode_title,
                season_number,
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<CatchupStreamItem?> {
            return arrayOfNulls(size)
        }
    }
}
