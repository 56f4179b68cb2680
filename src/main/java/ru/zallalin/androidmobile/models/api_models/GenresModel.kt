/*
 * Describes one genre and moves it through an Android Parcel. Nullable fields that have no
 * nullable parcel form are each preceded by a 0 or 1 presence flag, which the reader checks before
 * reading the value.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler

data class GenresModel(
	val _id: Int?,
	private val logotype: Logotype?,
	val slug: String?,
	val title: String?,
	val url: String?
) : Parcelable {
	/**
	 * Rebuilt on every call from the main URL and the logotype's 1.5x image path.
	 */
	fun getLogotype(): String {
		return debugConfigHandler.URL_MAIN + logotype?.image_15x
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (_id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(_id)
		}
		if (logotype == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			logotype.writeToParcel(parcel, flags)
		}
		parcel.writeString(slug)
		parcel.writeString(title)
		parcel.writeString(url)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GenresModel> = object : Parcelable.Creator<GenresModel> {
			override fun createFromParcel(parcel: Parcel): GenresModel {
				// The id is read only when its flag is nonzero, because writeInt cannot carry a
				// null Int.
				val id: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
				return GenresModel(
					id,
					if (parcel.readInt() != 0) Logotype.CREATOR.createFromParcel(parcel) else null,
					parcel.readString(),
					parcel.readString(),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<GenresModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
