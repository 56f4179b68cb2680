/*
 * Describes one catch-up program entry and carries it through a Parcel. The start time falls back
 * from actual_start_ts to start_ts, and the poster URL is switched to https. streamOptions joins
 * the stream path to a base URL taken from debugConfigHandler. The parcel layout is fixed: three
 * strings, then five nullable longs each written as a 0/1 flag plus its value, then two strings.
 * createFromParcel must read them in exactly that sequence.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class CatchupProgramItem(
    val id: String?,
    val poster: String?,
    val source_id: String?,
    val actual_start_ts: Long?,
    val start_ts: Long?,
    val actual_stop_ts: Long?,
    val stop_ts: Long?,
    val expired_at: Long?,
    val stream: String?,
    val description: String?
): Parcelable {
    /**
     * Prefers the actual start over the scheduled one and is null only when both are null.
     */
    fun getStartTs(): Long? {
        return actual_start_ts ?: start_ts
    }

    /**
     * Replaces every occurrence of the plain http scheme anywhere in the string, not only at the
     * start. A null poster stays null.
     */
    fun getMainPoster(): String? {
        return poster?.replace("http://", "https://")
    }

    // Full stream URL, or null when there is no stream path
    val streamOptions: String? get() = stream?.takeIf { it.isNotEmpty() }?.let{debugConfigHandler.URL_MAIN + stream }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatchupProgramItem> {
            override fun createFromParcel(parcel: Parcel): CatchupProgramItem {
                // The reads mirror writeToParcel one for one; inserting or reordering a field on
                // one side only shifts every later read.
                return CatchupProgramItem(
                    id = parcel.readString(),
                    poster = parcel.readString(),
                    source_id = parcel.readString(),
                    actual_start_ts = if (parcel.readInt() == 0) null else parcel.readLong(),
                    start_ts = if (parcel.readInt() == 0) null else parcel.readLong(),
                    actual_stop_ts = if (parcel.readInt() == 0) null else parcel.readLong(),
                    stop_ts = if (parcel.readInt() == 0) null else parcel.readLong(),
                    expired_at = if (parcel.readInt() == 0) null else parcel.readLong(),
                    stream = parcel.readString(),
                    description = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CatchupProgramItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(poster)
        dest.writeString(source_id)
        // Each nullable long is preceded by a flag. A 0 flag means no long follows, so a null
        // value costs one int and a present one an int plus a long.
        if (actual_start_ts == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(actual_start_ts)
            }
        if (start_ts == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(start_ts)
            }
        if (actual_stop_ts == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(actual_stop_ts)
            }
        if (stop_ts == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(stop_ts)
            }
        if (expired_at == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(expired_at)
            }
        dest.writeString(stream)
        dest.writeString(description)
    }
}
