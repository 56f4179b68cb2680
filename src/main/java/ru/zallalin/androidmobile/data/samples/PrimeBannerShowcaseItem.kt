/*
 * Showcase entry for a prime banner, built on ShowcaseItem with the super type argument fixed to
 * PrimeBanners and its image taken from images?.getImage(). The extra banner data stays private
 * behind getters, and getBannerActions and getBannerId return the same values as getActions and
 * id. writeToParcel and CREATOR share one field order: id, a flagged enum name, an action count
 * followed by the actions, then flagged images, isNarrow and meta, and finally name and
 * bannerType.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.promo.PrimeBannerImages
import ru.zallalin.androidmobile.models.api_models.promo.PrimeBannerMainRowDataAction
import ru.zallalin.androidmobile.models.api_models.promo.PrimeBannerMeta

class PrimeBannerShowcaseItem(
    override val id: String?,
    override val type: ShowcaseItemType?,
    private val actions: List<PrimeBannerMainRowDataAction>,
    private val images: PrimeBannerImages?,
    private val isNarrow: Boolean?,
    private val meta: PrimeBannerMeta?,
    private val name: String?,
    private val bannerType: String?
) :
    ShowcaseItem(
        id = id,
        type = ShowcaseItemType.PrimeBanners,
        image = images?.getImage(),
    ),
    Parcelable {
    fun getActions(): List<PrimeBannerMainRowDataAction> = actions

    fun getImages(): PrimeBannerImages? = images

    fun isNarrow(): Boolean? = isNarrow

    fun getMeta(): PrimeBannerMeta? = meta

    fun getName(): String? = name

    fun getBannerType(): String? = bannerType

    val ratingAge: String?
        get() = meta?.rating_age

    fun getBannerActions(): List<PrimeBannerMainRowDataAction> {
        return actions
    }

    fun getBannerId(): String? {
        return id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)

        // The enum is written by name behind a presence flag. The creator maps it back with
        // valueOf, which throws IllegalArgumentException if the name matches no ShowcaseItemType
        // constant.
        if (type == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }

        // Actions are non-null, so only a count precedes them, with no presence flag. The creator
        // uses this count as its range bound.
        parcel.writeInt(actions.size)
        actions.forEach {
            it.writeToParcel(parcel, flags)
        }

        if (images == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            images?.writeToParcel(parcel, flags)
        }

        // isNarrow takes two ints: the presence flag, then 1 for true or 0 for false. So null,
        // false and true encode as 0, then 1 0, then 1 1.
        if (isNarrow == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(isNarrow?.let { if (it) 1 else 0 } ?: 0)
        }

        if (meta == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            meta?.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(bannerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrimeBannerShowcaseItem> =
            object : Parcelable.Creator<PrimeBannerShowcaseItem> {
                override fun createFromParcel(parcel: Parcel) = PrimeBannerShowcaseItem(
                    id = parcel.readString(),
                    type = if (parcel.readInt() == 0) null
                    else ShowcaseItemType.valueOf(parcel.readString() ?: ""),
                    actions = (0 until parcel.readInt()).map {
                        PrimeBannerMainRowDataAction.CREATOR.createFromParcel(
                            parcel
                        )
                    }.toList(),
                    images = if (parcel.readInt() == 0) null
                    else PrimeBannerImages.CREATOR.createFromParcel(parcel),
                    isNarrow = if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0,
                    meta = if (parcel.readInt() == 0) null
                    else PrimeBannerMeta.CREATOR.createFromParcel(parcel),
                    name = parcel.readString(),
                    bannerType = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<PrimeBannerShowcaseItem>(size)

            }
    }
}
