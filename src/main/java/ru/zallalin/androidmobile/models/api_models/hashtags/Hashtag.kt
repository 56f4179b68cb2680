/*
 * Holds a hashtag's title, description, colour, image path, link and content items, and carries it
 * through an Android Parcel. Both directions use the same order: seven strings, then a presence
 * flag for items, then its size and each ContentItem. alias, id and the image path are private and
 * reached only through getters that turn null into usable values.
 */
package ru.zallalin.androidmobile.models.api_models.hashtags

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.api_models.ContentItem

data class Hashtag(
    private val alias: String?,
    private val id: String?,
    val title: String?,
    val description: String?,
    val text_color: String?,
    private val hashtag_image: String?,
    val url: String?,
    val items: List<ContentItem>?
): Parcelable{
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<ContentItem>(size).apply {
                for (i in 0 until size) {
                    add(ContentItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alias)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(text_color)
        dest.writeString(hashtag_image)
        dest.writeString(url)
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes 1, 0 and is read back as an empty list, not null.
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * A null alias becomes an empty string, so callers get a non-null value.
     */
    fun getAlias(): String{
        return alias ?: ""
    }
    fun getId(): String{
        return id ?: ""
    }
    fun getImage(): String?{
        // Both null and empty paths return null; otherwise the path is appended directly to
        // debugConfigHandler.URL_MAIN with no separator added.
        return if(hashtag_image.isNullOrEmpty()){
            null
        }else
            debugConfigHandler.URL_MAIN+hashtag_image
    }
    companion object CREATOR: Parcelable.Creator<Hashtag>{
        override fun createFromParcel(parcel: Parcel): Hashtag {
            return Hashtag(parcel)
        }

        override fun newArray(size: Int): Array<Hashtag?> {
            return arrayOfNulls(size)
        }
    }

}
