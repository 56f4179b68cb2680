/*
 * Wraps a single nullable string field, wv, as a Parcelable so it can be passed through a Parcel.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class License(
  val wv: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(wv)
  }

  class Creator : Parcelable.Creator<License> {
    override fun createFromParcel(parcel: Parcel): License {
      // Reads back the one string written by writeToParcel, keeping null as null.
      return License(parcel.readString())
    }

    override fun newArray(size: Int): Array<License?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<License> = Creator()
  }
}
