/*
 * Carries a titled row of content items and flattens it into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order, since
 * a Parcel is read sequentially.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class GenreRowItem(
	val _id: String?,
	val title: String?,
	val alias: String?,
	val slug: String?,
	val items: List<ContentItem>?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(_id)
		parcel.writeString(title)
		parcel.writeString(alias)
		parcel.writeString(slug)
		// A 0 or 1 flag records whether the list is null, so a null list and an empty one (flag 1,
		// size 0) come back as different values.
		if (items == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(items.size)
			for (item in items) {
				item.writeToParcel(parcel, flags)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GenreRowItem> = object : Parcelable.Creator<GenreRowItem> {
			override fun createFromParcel(parcel: Parcel): GenreRowItem {
				val id = parcel.readString()
				val title = parcel.readString()
				val alias = parcel.readString()
				val slug = parcel.readString()
				var items: MutableList<ContentItem>? = null
				// A nonzero flag means a size follows, then that many ContentItems.
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					items = ArrayList<ContentItem>(size)
					for (i in 0 until size) {
						items.add(ContentItem.CREATOR.createFromParcel(parcel))
					}
				}
				return GenreRowItem(id, title, alias, slug, items)
			}

			override fun newArray(size: Int): Array<GenreRowItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
