/*
 * Main banner entry for a showcase: it fills the base showcase fields, fixes the item type to
 * BannerMain and leaves uid, images, progress and playback options null, then adds the promo
 * banner type plus an optional ts and action title. It is Parcelable, and createFromParcel
 * rebuilds it from the sequence that writeToParcel emits, so the two must change together.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.ProductType

/**
 * subtitle, product_type, ts and actionTitle default to null, so callers can build a banner from
 * only the identifying fields, the text fields and the banner type.
 */
class MainBannerShowcaseItem(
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
  val typeBanner: PromoBannerShowcaseItemType,
  val ts: String? = null,
  val actionTitle: String? = null
) : ShowcaseItem(
  uid = null,
  background = background,
  logo = logo,
  alias = alias,
  url = url,
  id = id,
  type = ShowcaseItem.ShowcaseItemType.BannerMain,
  image = null,
  image_vertical = null,
  title = title,
  quote = quote,
  subtitle = subtitle,
  description = description,
  progress = null,
  playback_options = null,
  product_type = product_type
), Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes in constructor order: nine strings, the flagged product type, the banner type
   * name, then ts and actionTitle; createFromParcel reads the same sequence.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(alias)
    dest.writeString(url)
    dest.writeString(background)
    dest.writeString(logo)
    dest.writeString(title)
    dest.writeString(quote)
    dest.writeString(subtitle)
    dest.writeString(description)
    // The 0 or 1 flag tells the reader whether a ProductType payload follows before it reads the
    // banner type name.
    if (product_type == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      product_type?.writeToParcel(dest, flags)
    }
    dest.writeString(typeBanner.name)
    dest.writeString(ts)
    dest.writeString(actionTitle)
  }

  class Creator : Parcelable.Creator<MainBannerShowcaseItem> {
    override fun createFromParcel(parcel: Parcel): MainBannerShowcaseItem {
      // The banner type name is asserted non-null and resolved with valueOf, which throws if it
      // matches no PromoBannerShowcaseItemType constant.
      return MainBannerShowcaseItem(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ProductType.CREATOR.createFromParcel(parcel) else null,
        PromoBannerShowcaseItemType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<MainBannerShowcaseItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MainBannerShowcaseItem> = Creator()
  }
}
