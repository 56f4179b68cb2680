/*
 * Holds a catchup program's id, poster, stream, timestamps and source id, with accessors that
 * adjust some of them, and makes it Parcelable. Strings are written directly, while each nullable
 * Long is preceded by an int flag, 0 for null and 1 for present; stop_ts comes before start_ts on
 * both sides.
 */
package ru.zallalin.androidmobile.models.api_models.catchup

import android.os.Parcel
import android.os.Parcelable

data class CatchupProgram(
    val id: String?,
    val poster: String?,
    val stream: String?,
    val stop_ts: Long?,
    val start_ts: Long?,
    val source_id: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
    )

    /**
     * An empty stream string is returned as null, the same as a missing one.
     */
    fun getStreamOptions(): String? {
        return stream?.takeIf { it.isNotEmpty() }
    }

    fun getStartTs(): Long? {
        return start_ts
    }

    fun getMainPoster(): String? {
        return poster?.replace("http://", "https://")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(poster)
        dest.writeString(stream)
        if (stop_ts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(stop_ts)
        }
        if (start_ts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(start_ts)
        }
        dest.writeString(source_id)
    }

    companion object CREATOR : Parcelable.Creator<CatchupProgram> {
        override fun createFromParcel(parcel: Parcel): CatchupProgram {
            return CatchupProgram(parcel)
        }

        override fun newArray(size: Int): Array<CatchupProgram?> {
            return arrayOfNulls(size)
        }
    }
}
