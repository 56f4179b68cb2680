/*
 * Models one continue-watching entry from the API and lets it travel between Android components as
 * a Parcelable. Most fields are nullable and private, and the getters expose them in resolved
 * form: they pull image strings out of nested Packshot objects, prefix link fields with
 * debugConfigHandler.URL_MAIN and turn absent numbers into 0. writeToParcel and createFromParcel
 * must stay in lockstep. Both walk the fields in constructor order, and each nullable number or
 * Packshot is preceded by an int flag, 0 for null and 1 for a following value.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class ContinueWatchingDataItem(
    val _cls: String?,
    val _id: String?,
    val alias: String?,
    private val background: Packshot?,
    private val description: String?,
    private val duration: Long?,
    private val logotype: Packshot?,
    private val packshot: Packshot?,
    private val playback_options: String?,
    private val position: Long?,
    val product_id: String?,
    private val progress: Int?,
    private val quote: String?,
    private val number: Int?,
    val season_num: Int?,
    private val series_title: String?,
    private val series_description: String?,
    private val thumbnail: Packshot?,
    val title: String?,
    private val url: String?,
    val uid: String?
) : Parcelable {

    /**
     * Each image getter returns null when its Packshot is absent, and otherwise that Packshot's
     * image string.
     */
    fun getPackshot(): String? {
        return packshot?.image
    }

    fun getPlaybackOptions() : String {
        // Joins the base from debugConfigHandler.URL_MAIN with the stored playback_options value,
        // so the result depends on the config that handler holds.
        return debugConfigHandler.URL_MAIN + playback_options
    }

    fun getProductType() : ProductType {
        return ProductType.fromCls(_cls)
    }

    fun getQuote() : String {
        return quote.toString()
    }

    // Episodes show the description of their series
    fun getDescription(): String? {
        return if (getProductType() == ProductType.EPISODE) series_description else description
    }

    fun getUrl() : String = debugConfigHandler.URL_MAIN + url

    fun getLogo() : String? {
        return logotype?.image
    }

    fun getBackground() : String? {
        return background?.image
    }

    fun getImage() : String? {
        return thumbnail?.image
    }

    fun getSeriesTitle() : String? {
        return series_title
    }

    fun getNumber() : Int? {
        return number
    }

    /**
     * Absent duration, progress and position all read as 0, so callers can do arithmetic without
     * null checks; for example, a null position with a duration of 3600 yields 0 and 3600.
     */
    fun getDuration() : Long {
        return duration ?: 0
    }

    fun getProgress() : Int {
        return progress ?: 0
    }

    fun getPosition() : Long {
        return position ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change in field order here must be mirrored in createFromParcel, since the parcel holds
     * values without names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_cls)
        parcel.writeString(_id)
        parcel.writeString(alias)
        // Nullable objects and numbers get a presence flag: 0 alone for null, or 1 followed by the
        // value; the reader tests readInt() == 0.
        if (background == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Packshot writes its own fields inline and is read back by Packshot.CREATOR.
            background.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        if (logotype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logotype.writeToParcel(parcel, flags)
        }
        if (packshot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            packshot.writeToParcel(parcel, flags)
        }
        parcel.writeString(playback_options)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(position)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(product_id)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        parcel.writeString(quote)
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        if (season_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season_num)
        }
        parcel.writeString(series_title)
        parcel.writeString(series_description)
        if (thumbnail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnail.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(uid)
    }

    /**
     * The companion must be named CREATOR because Android's Parcelable machinery looks up that
     * static field.
     */
    companion object CREATOR : Parcelable.Creator<ContinueWatchingDataItem> {
        override fun createFromParcel(parcel: Parcel): ContinueWatchingDataItem {
            // Arguments are positional and consumed in constructor order; for example, the fourth
            // argument reads background's flag and, if it is 1, its Packshot, matching the writes
            // that follow alias.
            return ContinueWatchingDataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
        /**
         * Gives Parcel an empty array of the requested size to fill when reading lists of items.
         */
        override fun newArray(size: Int): Array<ContinueWatchingDataItem?> = arrayOfNulls(size)
    }
}
