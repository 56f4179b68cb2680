/*
 * Holds one content entry's fields and carries them through an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the private parcel constructor reads them back in
 * exactly that order, so the two must always change together. The nullable lists, the Boolean and
 * the vertical packshot are each preceded by an int presence flag, where 0 means null and 1 means
 * present. The CREATOR companion gives the framework a way to rebuild instances from that stream.
 */
package ru.zallalin.androidmobile.models.api_models.hashtags

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.Packshot
import ru.zallalin.androidmobile.models.api_models.calendar_models.Background
import ru.zallalin.androidmobile.models.api_models.calendar_models.Genre
import ru.zallalin.androidmobile.models.api_models.calendar_models.Horizontal
import kotlinx.parcelize.parcelableCreator

data class ContentHashtag(
    val id: String?,
    val alias: String?,
    val badges: List<Badge>?,
    val background: Background,
    val genres: List<Genre>?,
    val horizontal: Horizontal,
    val title: String?,
    val url: String?,
    val is_preview: Boolean?,
    val playback_options: String?,
    val rating_age: String?,
    val slug: String?,
    val trailer_src: String?,
    val vertical: Packshot?
): Parcelable{
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Badge>(size).apply {
                for (i in 0 until size) {
                    add(Badge.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcelableCreator<Background>().createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Genre>(size).apply {
                for (i in 0 until size) {
                    add(parcelableCreator<Genre>().createFromParcel(parcel))
                }
            }
        },
        parcelableCreator<Horizontal>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0)
            Packshot.CREATOR.createFromParcel(parcel) else {
            null
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(alias)
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size lets the reader pre-size its ArrayList and know how many elements to read;
            // an empty list writes 1, 0 and comes back empty, not null.
            dest.writeInt(badges.size)
            for (badge in badges) {
                badge.writeToParcel(dest, flags)
            }
        }
        // background and horizontal are non-null properties, so they are written without a
        // presence flag.
        background.writeToParcel(dest, flags)
        if (genres == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(genres.size)
            for (genre in genres) {
                genre.writeToParcel(dest, flags)
            }
        }
        horizontal.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(url)
        if (is_preview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (is_preview) 1 else 0)
        }
        dest.writeString(playback_options)
        dest.writeString(rating_age)
        dest.writeString(slug)
        dest.writeString(trailer_src)
        if (vertical == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vertical.writeToParcel(dest, flags)
        }
    }


    /**
     * Android looks up a static field named CREATOR to unparcel the class; newArray returns an
     * array filled with nulls.
     */
    companion object CREATOR: Parcelable.Creator<ContentHashtag> {
        override fun createFromParcel(parcel: Parcel): ContentHashtag {
            return ContentHashtag(parcel)
        }

        override fun newArray(size: Int): Array<ContentHashtag?> {
            return arrayOfNulls(size)
        }
    }

}
