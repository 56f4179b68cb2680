/*
 * Holds a logotype's 1.5x and 1x image paths and parcels them as two strings in a fixed order.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class Logotype(
	val image_15x: String?,
	val image_1x: String?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(image_15x)
		parcel.writeString(image_1x)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Logotype> = object : Parcelable.Creator<Logotype> {
			override fun createFromParcel(parcel: Parcel): Logotype {
				// Arguments run left to right, so image_15x is read before image_1x, matching the
				// order of writeToParcel.
				return Logotype(parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<Logotype?> {
				return arrayOfNulls(size)
			}
		}
	}
}
