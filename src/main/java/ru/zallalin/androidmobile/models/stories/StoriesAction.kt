/*
 * Story action model that is Parcelable. Its ten nullable strings are written in declaration order
 * and read back in that order by the secondary constructor, which CREATOR calls. The private raw
 * type is exposed only through getType.
 */
package ru.zallalin.androidmobile.models.stories

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler

data class StoriesAction(
    val text: String?,
    private val type: String?,
    val text_color: String?,
    val color: String?,
    val alias: String?,
    val content_alias: String?,
    val content_id: String?,
    val parent_alias: String?,
    val link: String?,
    val content: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }


    // Unknown non-blank action types fall back to PRODUCT
    fun getType(): StoriesActionType? =
        if (type.isNullOrBlank()) null else StoriesActionType.find(type) ?: StoriesActionType.PRODUCT


    val trailerStream: String?
        get() {
            // Missing or blank content yields null instead of a URL with no path.
            if (content.isNullOrBlank()) return null

            // The cached token is fetched on every access, so each read can give a different URL.
            return "${debugConfigHandler.URL_MAIN}$content?auth_token=${authManager.getAuthTokenCached()}&apikey=YOUR_API_KEY"
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(text)
            writeString(type)
            writeString(text_color)
            writeString(color)
            writeString(alias)
            writeString(content_alias)
            writeString(content_id)
            writeString(parent_alias)
            writeString(link)
            writeString(content)
        }
    }


    /**
     * Returns 0 because every field is a plain string.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<StoriesAction> {
        override fun createFromParcel(parcel: Parcel): StoriesAction {
            return StoriesAction(parcel)
        }

        override fun newArray(size: Int): Array<StoriesAction?> {
            return arrayOfNulls(size)
        }
    }
}
