/*
 * Showcase entry for a promo banner. It passes its text, image and link fields up to ShowcaseItem
 * with type Banner, and adds a PromoBannerShowcaseItemType plus ts and actionTitle. Parceling is
 * written by hand and is positional, so the constructor's parameter order, writeToParcel's write
 * order and CREATOR's read order must all stay aligned.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.ProductType

class PromoBannerShowcaseItem(
    override val id: String?,
    override val alias: String?,
    override val url: String?,
    override val background: String?,
    override val logo: String?,
    override val title: String?,
    override val quote: String?,
    override val subtitle: String? = null,
    override val description: String?,
    override val product_type: ProductType? = null,
    private val typeBanner: PromoBannerShowcaseItemType,
    val ts: String? = null,
    val actionTitle: String? = null
) : ShowcaseItem(
    id = id,
    type = ShowcaseItemType.Banner,
    logo = logo,
    description = description,
    background = background,
    title = title,
    subtitle = subtitle,
    quote = quote,
    url = url,
    alias = alias,
    product_type = product_type,
), Parcelable {

    /**
     * Exposes the private typeBanner, which is not passed to ShowcaseItem.
     */
    fun getTypeBanner(): PromoBannerShowcaseItemType = typeBanner

    /**
     * Nine strings in a fixed order, a 0/1 flag with product_type, then typeBanner's name, ts and
     * actionTitle; the creator's positional arguments rely on this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(url)
        parcel.writeString(background)
        parcel.writeString(logo)
        parcel.writeString(title)
        parcel.writeString(quote)
        parcel.writeString(subtitle)
        parcel.writeString(description)

        // product_type is the only field behind a presence flag. When 0 is written, no ProductType
        // bytes follow and the creator passes null.
        if (product_type == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            product_type.writeToParcel(parcel, flags)
        }

        // The banner type is stored by enum name, not by its id. The creator's valueOf throws
        // IllegalArgumentException for any name that matches no constant.
        parcel.writeString(typeBanner.name)
        parcel.writeString(ts)
        parcel.writeString(actionTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoBannerShowcaseItem> =
            object : Parcelable.Creator<PromoBannerShowcaseItem> {
                override fun createFromParcel(parcel: Parcel): PromoBannerShowcaseItem {
                    // Arguments are positional: the nine readString calls fill id through
                    // description in constructor order. This works because subtitle and
                    // product_type are passed explicitly rather than left to their defaults.
                    return PromoBannerShowcaseItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ProductType.CREATOR.createFromParcel(parcel),
                        PromoBannerShowcaseItemType.valueOf(parcel.readString() ?: ""),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<PromoBannerShowcaseItem?> =
                    arrayOfNulls(size)
            }
    }
}
