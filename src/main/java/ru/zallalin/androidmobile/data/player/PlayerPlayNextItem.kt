/*
 * Holds one "play next" entry for the player as a flat set of nullable fields and lets it be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must always change together. Nullable numbers, booleans and the packshot
 * get an int presence flag before the value, while strings and the restriction list rely on
 * Parcel's own null handling.
 */
package ru.zallalin.androidmobile.data.player

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.Packshot

/**
 * Every property is nullable, so a partly filled item, like those built by the mapping functions,
 * is still valid.
 */
data class PlayerPlayNextItem(
    val _cls: String?,
    val contentId: String?,
    val announcement: Boolean?,
    val productId: String?,
    val description: String?,
    val display: Boolean?,
    val download_options: String?,
    val duration: Int?,
    val duration_minutes: String?,
    val num: Int?,
    val packshot: Packshot?,
    val playback_options: String?,
    val release_date: Long?,
    val slug: String?,
    val start_release_date: String?,
    val title: String?,
    val title_original: String?,
    val trailer_src: String?,
    val web_url: String?,
    val productRatingAge: String?,
    val productRestrictions: List<String>?,
    val productThumbnail: String?
): Parcelable {
    /**
     * Reads strictly in the order writeToParcel writes; for each flagged field a leading 0 means
     * null and the value is not read. Example: announcement true is stored as 1 then 1, read back
     * as flag 1, then 1 != 0 gives true; null is a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else Packshot.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()
    )

    // Image of the packshot, if there is one
    fun getPackshotImage(): String? {
        return packshot?.image
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_cls)
        parcel.writeString(contentId)
        if (announcement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints 1 or 0, which the constructor turns back into a boolean with
            // a != 0 test.
            parcel.writeInt(if (announcement) 1 else 0)
        }
        parcel.writeString(productId)
        parcel.writeString(description)
        if (display == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (display) 1 else 0)
        }
        parcel.writeString(download_options)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(duration_minutes)
        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(num)
        }
        if (packshot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The packshot writes its own fields inline after the flag, and the constructor hands
            // that same position to Packshot.CREATOR, so Packshot's write and read must also
            // match.
            packshot.writeToParcel(parcel, flags)
        }
        parcel.writeString(playback_options)
        if (release_date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(release_date)
        }
        parcel.writeString(slug)
        parcel.writeString(start_release_date)
        parcel.writeString(title)
        parcel.writeString(title_original)
        parcel.writeString(trailer_src)
        parcel.writeString(web_url)
        parcel.writeString(productRatingAge)
        // No presence flag is written here, because writeStringList marks a null list itself and
        // createStringArrayList returns null for it.
        parcel.writeStringList(productRestrictions)
        parcel.writeString(productThumbnail)
    }

    /**
     * Android looks up a static CREATOR to rebuild instances, and naming the companion object
     * CREATOR exposes it under that name to Java.
     */
    companion object CREATOR : Parcelable.Creator<PlayerPlayNextItem> {
        override fun createFromParcel(parcel: Parcel): PlayerPlayNextItem {
            return PlayerPlayNextItem(parcel)
        }

        override fun newArray(size: Int): Array<PlayerPlayNextItem?> {
            return arrayOfNulls(size)
        }
    }
}
