/*
 * Holds the fields of one content item and passes it between Android components as a Parcelable.
 * writeToParcel and the secondary Parcel constructor must handle the fields in the same order.
 * Strings are written as they are. Each nullable Boolean, Int, Long or Packshot gets a leading
 * int, which is 0 for null, or 1 followed by the value. CREATOR rebuilds instances through that
 * constructor. Two getters derive values: one puts the main URL in front of the playback options,
 * and one exposes the packshot image.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.models.api_models.Packshot

data class PlayNextItem(
    val _cls: String?,
    val _id: String?,
    val announcement: Boolean?,
    val parent_id: String?,
    val description: String?,
    val display: Boolean?,
    val download_options: String?,
    val duration: Int?,
    val duration_minutes: String?,
    val num: Int?,
    val packshot: Packshot?,
    private val playback_options: String?,
    val release_date: Long?,
    val slug: String?,
    val start_release_date: String?,
    val title: String?,
    val title_original: String?,
    val trailer_src: String?,
    val web_url: String?
) : Parcelable {

    /**
     * This is worked out on each read and never stored. For playback_options "abc" it returns
     * URL_MAIN followed by "abc", and null stays null. The parcel keeps the raw value, so a round
     * trip does not add the prefix twice.
     */
    val playbackOptions: String? get() = playback_options?.let { buildConfigHelper.URL_MAIN + it }

    /**
     * Returns null when there is no packshot.
     */
    val packshotImage: String? get() = packshot?.image

    // Nullable non-string values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else Packshot.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The writes must follow the constructor's reads exactly, or every later field shifts. For
     * announcement, true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(_cls)
        writeString(_id)
        announcement?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(parent_id)
        writeString(description)
        display?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(download_options)
        duration?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(duration_minutes)
        num?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        // Packshot writes its own fields after the flag, and the constructor reads them back with
        // Packshot.CREATOR, so Packshot's own parcel layout has to stay in step with this one.
        packshot?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeString(playback_options)
        release_date?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(slug)
        writeString(start_release_date)
        writeString(title)
        writeString(title_original)
        writeString(trailer_src)
        writeString(web_url)
    }

    /**
     * Android finds the unparcelling factory through the static field named CREATOR, so this name
     * must stay.
     */
    companion object CREATOR : Parcelable.Creator<PlayNextItem> {
        override fun createFromParcel(parcel: Parcel): PlayNextItem {
            return PlayNextItem(parcel)
        }

        override fun newArray(size: Int): Array<PlayNextItem?> {
            return arrayOfNulls(size)
        }
    }

}
