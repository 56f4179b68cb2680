/*
 * A ShowcaseItem subclass for stories cards that adds a StoriesInfo and uses its own parcel
 * layout, separate from the base class's. Its type is non-null and written without a presence
 * flag. for_kids is never parceled; it is derived from stories each time an item is built. Base
 * fields absent from its constructor, such as hero, badges, rating_start and availabilityInfo, are
 * neither passed nor parceled, so they keep their defaults.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.stories.StoriesInfo

class StoriesShowcaseItem(
    override val uid: String?,
    override val id: String?,
    override val alias: String?,
    override val url: String?,
    override val type: ShowcaseItem.ShowcaseItemType,
    override val image: String?,
    override val image_vertical: String?,
    override val background: String?,
    override val logo: String?,
    override val title: String?,
    override val quote: String?,
    override val subtitle: String?,
    override val description: String?,
    override val progress: Int?,
    override val playback_options: String?,
    override val product_type: ProductType?,
    val stories: StoriesInfo?
) : ShowcaseItem(uid, id, alias, url, type, image, image_vertical, background, logo, title, quote, subtitle, description, progress, playback_options, product_type, for_kids = stories?.for_kids) {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(url)
        // Written without a presence flag because type is non-null here; the reader calls valueOf
        // directly.
        parcel.writeString(type.name)
        parcel.writeString(image)
        parcel.writeString(image_vertical)
        parcel.writeString(background)
        parcel.writeString(logo)
        parcel.writeString(title)
        parcel.writeString(quote)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        parcel.writeString(playback_options)

        if (product_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product_type.writeToParcel(parcel, flags)
        }

        // stories comes last with a flag. Restoring it also restores for_kids, which the
        // constructor derives from stories.
        if (stories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stories.writeToParcel(parcel, flags)
        }
    }

    /**
     * Arguments are read positionally in the writer's order, and each nullable field's flag must
     * be read before its value.
     */
    companion object CREATOR : Parcelable.Creator<StoriesShowcaseItem> {
        override fun createFromParcel(parcel: Parcel) = StoriesShowcaseItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ShowcaseItemType.valueOf(parcel.readString().orEmpty()),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ProductType.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else StoriesInfo.createFromParcel(parcel)
        )

        /**
         * Required by Parcelable.Creator; every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<StoriesShowcaseItem?>(size)
    }
}
