/*
 * Holds one catch-up item as parsed from the network and carries it between Android components as
 * a Parcelable. Computed members turn raw fields into display values: image URLs switched to https
 * and picked by priority, minutes converted to milliseconds, capitalised genres and a
 * rating-plus-genre subtitle. writeToParcel and CREATOR must write and read the fields in the same
 * order, with a 0/1 flag before each nullable non-string field.
 */
package ru.zallalin.network.model.catchups

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

data class CatchupMultiplexItem(val id: String?,
                                val description: String?,
                                val duration_minutes: Int?,
                                val channels: List<CatchupChannel>?,
                                val streams: List<CatchupStream>?,
                                private val genres: List<String>?,
                                private val images: ImagesCatchup?,
                                val quote: String?,
                                val rating_age: String?,
                                val title: String?,
                                val url: String?,
                                val year: Int?): Parcelable {

    private val poster get() = images?.poster?.replace("http://", "https://")
    private val frameWide get() = images?.frame_wide?.replace("http://", "https://")
    private val cover get() = images?.cover?.replace("http://", "https://")

    /**
     * Converts minutes to milliseconds using Long arithmetic, so 90 gives 5,400,000; null when
     * duration_minutes is null.
     */
    val duration: Long? get() {
        return duration_minutes?.let { locCurrentDuration ->
            locCurrentDuration * 60L * 1000L
        }
    }
    /**
     * Capitalises only the first character of each genre with the device locale, so "drama"
     * becomes "Drama"; the rest of each string is kept as is.
     */
    fun getGenres(): List<String>? {
        return genres?.map { item ->
            item.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        }
    }
    /**
     * Returns the stream whose program has the greatest start_ts; streams with a null program or
     * timestamp sort after all timed ones, and an empty or null list gives null.
     */
    fun getFirstStream(): CatchupStream? {
        return streams?.sortedByDescending { it.program?.start_ts }?.firstOrNull()
    }



    /**
     * With rating_age "16+" and genres ["drama"] the result is "16+, Drama"; with no genres it is
     * "16+" alone, and "" when the rating is also null or empty, so null is never returned.
     */
    fun getSubtitle(): String? {
        var subtitle: String? = null
        getGenres()?.firstOrNull()?.let {
            subtitle = if (rating_age.isNullOrEmpty()) it else "$rating_age, $it"
        } ?: run {
            subtitle = if (rating_age.isNullOrEmpty()) "" else rating_age
        }
        return subtitle
    }

    /**
     * Prefers cover, then poster, then the wide frame; empty strings count as missing.
     */
    fun getCorrectImageForLine(): String? {
        return when {
            !cover.isNullOrEmpty() -> cover
            !poster.isNullOrEmpty() -> poster
            !frameWide.isNullOrEmpty() -> frameWide
            else -> null
        }
    }

    /**
     * Unlike the line variant, poster is never used here: the wide frame comes first, then cover.
     */
    fun getCorrectImageForMain(): String? {
        return when {
            !frameWide.isNullOrEmpty() -> frameWide
            !cover.isNullOrEmpty() -> cover
            else -> null
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(description)
        // Nullable numbers and objects are written as a 0 flag, or a 1 flag followed by the value,
        // so the reader can tell null apart from zero.
        if (duration_minutes == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(duration_minutes)
        }
        if (channels == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The list size precedes the elements so CREATOR knows how many to read back.
            out.writeInt(channels.size)
            channels.forEach { it.writeToParcel(out, flags) }
        }
        if (streams == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(streams.size)
            streams.forEach { it.writeToParcel(out, flags) }
        }
        // writeStringList records null by itself, so genres need no flag; they are read back with
        // createStringArrayList.
        out.writeStringList(genres)
        if (images == null) out.writeInt(0)
        else {
            out.writeInt(1)
            images.writeToParcel(out, flags)
        }
        out.writeString(quote)
        out.writeString(rating_age)
        out.writeString(title)
        out.writeString(url)
        if (year == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(year)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatchupMultiplexItem> =
            object : Parcelable.Creator<CatchupMultiplexItem> {
                override fun createFromParcel(`in`: Parcel): CatchupMultiplexItem {
                    // Reads fields in exactly the order writeToParcel wrote them; changing one
                    // side without the other makes every later field misread.
                    return CatchupMultiplexItem(
                        id = `in`.readString(),
                        description = `in`.readString(),
                        duration_minutes = if (`in`.readInt() == 0) null else `in`.readInt(),
                        channels = if (`in`.readInt() == 0) null else {
                            val list = mutableListOf<CatchupChannel>()
                            val size = `in`.readInt()
                            for (i in 0 until size) {
                                list.add(CatchupChannel.createFromParcel(`in`))
                            }
                            list
                        },
                        streams = if (`in`.readInt() == 0) null else {
                            val list = mutableListOf<CatchupStream>()
                            val size = `in`.readInt()
                            for (i in 0 until size) {
                                list.add(CatchupStream.CREATOR.createFromParcel(`in`))
                            }
                            list
                        },
                        genres = `in`.createStringArrayList(),
                        images = if (`in`.readInt() == 0) null else parcelableCreator<ImagesCatchup>().createFromParcel(`in`),
                        quote = `in`.readString(),
                        rating_age = `in`.readString(),
                        title = `in`.readString(),
                        url = `in`.readString(),
                        year = if (`in`.readInt() == 0) null else `in`.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CatchupMultiplexItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
