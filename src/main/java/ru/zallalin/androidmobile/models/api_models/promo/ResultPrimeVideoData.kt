/*
 * Carries one promo block's data (text, image paths, flags, counts and a list of rows) and passes
 * it through an Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. A nullable Boolean or Int is stored as a
 * presence flag, followed by its value only when present. The list is stored as a flag, then a
 * count, then each row. The image getters put debugConfigHandler.URL_MAIN in front of a stored
 * path and return null when the path is null or empty.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.debugConfigHandler

data class ResultPrimeVideoData(
	val id: String?,
	val alias: String?,
	val background_desktop: String?,
	val background_mobile: String?,
	val background_tablet: String?,
	val background_mobile_web: String?,
	val background_tv: String?,
	val description: String?,
	val for_kids: Boolean?,
	val items: List<PrimeVideoMainRowData>?,
	val items_total: Int?,
	val logotype: String?,
	val rating_age: String?,
	val title: String?,
	val type: String?,
	val video_cover: String?,
	val visible_elements: Int?
) : Parcelable
{
	// Reads must follow exactly the order that writeToParcel uses; moving one read shifts every
	// read after it.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
		if (parcel.readInt() == 0) null else ArrayList<PrimeVideoMainRowData>().apply {
			// The row count comes before the rows, and each row is read by PrimeVideoMainRowData's
			// own creator, so that class's write and read formats must also match.
			repeat(parcel.readInt()) {
				this.add(PrimeVideoMainRowData.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(alias)
		parcel.writeString(background_desktop)
		parcel.writeString(background_mobile)
		parcel.writeString(background_tablet)
		parcel.writeString(background_mobile_web)
		parcel.writeString(background_tv)
		parcel.writeString(description)
		// A flag of 0 means null and no value follows; for example, for_kids=false writes 1 then
		// 0, while null writes only 0.
		parcel.writeInt(for_kids.let { if (it == null) 0 else 1 })
		if (for_kids != null) parcel.writeInt(if(for_kids) 1 else 0)
		// An empty list writes 1 and then a size of 0, so it reads back as an empty list, not as
		// null.
		parcel.writeInt(items.let { if (it == null) 0 else 1 })
		if (items != null)
		{
			parcel.writeInt(items.size)
			for (i in items)
			{
				i.writeToParcel(parcel, flags)
			}
		}
		parcel.writeInt(items_total.let { if (it == null) 0 else 1 })
		if (items_total != null) parcel.writeInt(items_total)
		parcel.writeString(logotype)
		parcel.writeString(rating_age)
		parcel.writeString(title)
		parcel.writeString(type)
		parcel.writeString(video_cover)
		parcel.writeInt(visible_elements.let { if (it == null) 0 else 1 })
		if (visible_elements != null) parcel.writeInt(visible_elements)
	}

	override fun describeContents(): Int
	{
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResultPrimeVideoData>
	{
		override fun createFromParcel(parcel: Parcel): ResultPrimeVideoData
		{
			return ResultPrimeVideoData(parcel)
		}

		override fun newArray(size: Int): Array<ResultPrimeVideoData?>
		{
			return arrayOfNulls(size)
		}
	}

	// For example, background_mobile "/img/a.jpg" returns URL_MAIN followed by "/img/a.jpg"; an
	// empty string returns null, not the bare base URL.
	fun getPrimeProductPosterBackground(): String?
	{
		if (!background_mobile.isNullOrEmpty())
		{
			return debugConfigHandler.URL_MAIN + this.background_mobile
		}
		else
		{
			return null
		}
	}
	fun getPrimeProductTabletPosterBackground(): String?
	{
		if (!background_tablet.isNullOrEmpty())
		{
			return debugConfigHandler.URL_MAIN + this.background_tablet
		}
		else
		{
			return null
		}
	}

	fun getRatingAge(): String?
	{
		return rating_age;
	}
	fun getTitleBackground(): String?
	{
		return title;
	}
	fun getDescriptionBackground(): String?
	{
		return description;
	}
	// Applies the same base-URL and null-or-empty rule as the poster getters, here to logotype.
	fun getLogo(): String?
	{
		if (!logotype.isNullOrEmpty())
		{
			return debugConfigHandler.URL_MAIN + this.logotype
		}
		else
		{
			return null
		}
	}
}
