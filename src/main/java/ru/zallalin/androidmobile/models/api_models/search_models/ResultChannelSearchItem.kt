/*
 * Channel search result that can be passed through a Parcel, with getters that switch image links
 * to https and fill in a default age rating. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order. Strings are written directly, while the nullable Boolean, Int and list
 * each get a 0/1 presence flag before their value.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgramItem
import kotlinx.parcelize.parcelableCreator

data class ResultChannelSearchItem(
    val id: String?,
    val alias: String?,
    val title: String?,
    val is_free: Boolean?,
    val url: String?,
    val poster: String?,
    val poster_logo: String?,
    val logo: String?,
    val current_programs: List<ChannelProgramItem>?,
    val tags: String?,
    val weight: Int?,
    val rating_age: String?
) : Parcelable {

    val searchItemPoster: String?
        get() = poster?.replace("http://", "https://")

    val searchItemPosterLogo: String?
        get() = poster_logo?.replace("http://", "https://")

    val searchItemLogo: String?
        get() = logo?.replace("http://", "https://")

    /**
     * Both null and empty ratings fall back to DEFAULT_RATING_AGE, so this getter never returns
     * null.
     */
    val searchItemRatingAge: String
        get() = rating_age.takeIf { !it.isNullOrEmpty() } ?: DEFAULT_RATING_AGE

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"

        @JvmField
        val CREATOR: Parcelable.Creator<ResultChannelSearchItem> =
            object : Parcelable.Creator<ResultChannelSearchItem> {
                // Reads fields in exactly the order writeToParcel writes them, and a presence flag
                // of 0 yields null. A reordered write would shift every later field.
                override fun createFromParcel(parcel: Parcel): ResultChannelSearchItem {
                    return ResultChannelSearchItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }
                            ?.let { parcel.readInt() != 0 },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.let {
                            // The count is read before the items, so the list is sized once and
                            // filled with that many ChannelProgramItem reads.
                            val size = parcel.readInt()
                            ArrayList<ChannelProgramItem>(size).apply {
                                repeat(size) {
                                    add(parcelableCreator<ChannelProgramItem>().createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }
                            ?.let { parcel.readInt() },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ResultChannelSearchItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(alias)
            writeString(title)
            // Writes flag 1 and then the value, so null and false stay distinct when read back.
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
            // An empty list writes flag 1 and size 0, so it comes back as an empty list rather
            // than null.
            if (current_programs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(current_programs.size)
                current_programs.forEach {
                    // Each item writes itself into the same parcel, and createFromParcel reads it
                    // back with ChannelProgramItem's creator.
                    it.writeToParcel(dest, flags)
                }
            }
            writeString(tags)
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
