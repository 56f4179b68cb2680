/*
 * Groups a date string with its list of program items and passes both through a Parcel.
 * writeToParcel writes the date, then the item count, then each item. createFromParcel reads them
 * back in that same order, so the two methods must stay aligned.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ChannelProgram(
    val date: String?,
    val programs: List<ChannelProgramItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelProgram> {
        override fun createFromParcel(parcel: Parcel): ChannelProgram {
            return ChannelProgram(
                parcel.readString(),
                mutableListOf<ChannelProgramItem>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<ChannelProgramItem>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ChannelProgram?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(date)
            // The count precedes the items, and createFromParcel repeats that many reads; an empty
            // list writes only 0.
            writeInt(programs.size)
            programs.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

}
