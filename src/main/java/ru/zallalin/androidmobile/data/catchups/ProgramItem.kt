/*
 * Holds one program entry with nullable fields and derives display and playback values from them:
 * the stream path is prefixed with debugConfigHandler.URL_MAIN, missing timestamps read as 0 and
 * the poster link is rewritten to https. Parceling writes each nullable number as a presence flag
 * followed by the value, and createFromParcel must read fields in exactly the order writeToParcel
 * writes them.
 */
package ru.zallalin.androidmobile.data.catchups

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class ProgramItem(
    val id: String?,
    val poster: String?,
    val stream: String?,
    private val stop_ts: Long?,
    private val start_ts: Long?,
    val episode_title: String?,
    val season_number: Int?,
    val episode_number: Int?,
    val source_id: String?
) : Parcelable {

    /**
     * A null or empty stream gives null rather than the bare URL_MAIN.
     */
    val streamOptions: String? get() = if (!stream.isNullOrEmpty()) "${debugConfigHandler.URL_MAIN}$stream" else null
    val startTs: Long get() = start_ts ?: 0L
    val stopTs: Long get() = stop_ts ?: 0L
    val mainPoster: String? get() = poster?.replace("http://", "https://")

    // ---------- Логика Parcelable ------------------------------------
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(poster)
        dest.writeString(stream)
        // stop_ts is written before start_ts; the reader keeps this order, so swapping only one
        // side would swap the two times.
        writeNullableLong(dest, stop_ts)
        writeNullableLong(dest, start_ts)
        dest.writeString(episode_title)
        writeNullableInt(dest, season_number)
        writeNullableInt(dest, episode_number)
        dest.writeString(source_id)
    }

    companion object {
        /**
         * A flag of 0 means no value follows, so the value is not read.
         */
        private fun Parcel.readNullableLong(): Long? = if (readInt() == 0) null else readLong()
        private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()
        private fun writeNullableLong(dest: Parcel, value: Long?) {
            if (value == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeLong(value)
            }
        }

        private fun writeNullableInt(dest: Parcel, value: Int?) {
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(value)
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramItem> {
            override fun createFromParcel(parcel: Parcel): ProgramItem = ProgramItem(
                id = parcel.readString(),
                poster = parcel.readString(),
                stream = parcel.readString(),
                stop_ts = parcel.readNullableLong(),
                start_ts = parcel.readNullableLong(),
                episode_title = parcel.readString(),
                season_number = parcel.readNullableInt(),
                episode_number = parcel.readNullableInt(),
                source_id = parcel.readString()
            )

            override fun newArray(size: Int): Array<ProgramItem?> = arrayOfNulls(size)
        }
    }
}
