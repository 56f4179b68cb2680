/*
 * Showcase entry that adds an optional hero to the base showcase fields and can be written to and
 * restored from a Parcel. writeToParcel emits the fields in constructor order, and
 * Creator.createFromParcel reads them back in exactly that order, so adding or moving a field
 * means changing both together. Nullable values that are not strings are preceded by an int
 * presence flag before their payload.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.Hero
import ru.zallalin.androidmobile.models.api_models.ProductType

class HeroShowcaseItem(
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
  override val hero: Hero?
) : ShowcaseItem(
  uid,
  id,
  alias,
  url,
  type,
  image,
  image_vertical,
  background,
  logo,
  title,
  quote,
  subtitle,
  description,
  progress,
  playback_options,
  product_type
), Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uid)
    dest.writeString(id)
    dest.writeString(alias)
    dest.writeString(url)
    // Stored by enum name; the reader turns it back with valueOf, so the name must match a
    // constant on the reading side or valueOf throws.
    dest.writeString(type.name)
    dest.writeString(image)
    dest.writeString(image_vertical)
    dest.writeString(background)
    dest.writeString(logo)
    dest.writeString(title)
    dest.writeString(quote)
    dest.writeString(subtitle)
    dest.writeString(description)
    // A 0 or 1 flag comes before the value so that null can be told apart from a real number such
    // as 0; the reader checks this flag before it reads the int.
    if (progress == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(progress)
    }
    dest.writeString(playback_options)
    if (product_type == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      product_type?.writeToParcel(dest, flags)
    }
    if (hero == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      hero.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<HeroShowcaseItem> {
    override fun createFromParcel(parcel: Parcel): HeroShowcaseItem {
      // Reads each value in writeToParcel's order; the type string is asserted non-null, so a
      // parcel without it throws instead of producing an item.
      return HeroShowcaseItem(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ShowcaseItem.ShowcaseItemType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) ProductType.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Hero.CREATOR.createFromParcel(parcel) else null
      )

    }

    override fun newArray(size: Int): Array<HeroShowcaseItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HeroShowcaseItem> = Creator()
  }
}
