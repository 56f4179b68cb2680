/*
 * Carries one channel's data and moves it between Android components through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Nullable numbers are written as a presence flag followed by the value, and the program list as a
 * count followed by each item. Image getters turn http links into https, and ratingAge supplies a
 * default when the rating is missing.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ChannelItem(
    val id: String?,
    val alias: String?,
    val title: String?,
    val is_free: Boolean?,
    val url: String?,
    private val poster: String?,
    private val poster_logo: String?,
    private val logo: String?,
    val current_programs: List<ChannelProgramItem>,
    val tags: String?,
    val weight: Int?,
    val rating_age: String?
) : Parcelable {
    fun getPoster() = poster?.replace("http://", "https://")
    fun getPosterLogo() = poster_logo?.replace("http://", "https://")
    fun getLogo() = logo?.replace("http://", "https://")

    /**
     * A null or empty rating_age yields DEFAULT_RATING_AGE ("18+"); any other value is returned
     * unchanged.
     */
    val ratingAge: String get() = if (rating_age.isNullOrEmpty()) DEFAULT_RATING_AGE else rating_age

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelItem> {
        private const val DEFAULT_RATING_AGE = "18+"

        override fun createFromParcel(parcel: Parcel): ChannelItem {
            // Arguments are read in writeToParcel's order. For is_free and weight, the first int
            // is a presence flag: 0 gives null, otherwise a second int is read (for is_free,
            // nonzero means true).
            return ChannelItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                mutableListOf<ChannelProgramItem>().apply {
                    // The count written before the items sets how many ChannelProgramItem records
                    // are decoded from this same parcel, one after another.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<ChannelProgramItem>().createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChannelItem?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(alias)
            writeString(title)
            // A null is_free writes a single 0. Otherwise 1 is written, then the value, so false
            // writes 1 and then 0.
            if (is_free == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (is_free) 1 else 0)
            }
            writeString(url)
            writeString(poster)
            writeString(poster_logo)
            writeString(logo)
            // The size goes first so createFromParcel knows how many items follow.
            writeInt(current_programs.size)
            current_programs.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(tags)
            // The same flag scheme applies here: a weight of 5 writes 1 and then 5.
            if (weight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(weight)
            }
            writeString(rating_age)
        }
    }
}
