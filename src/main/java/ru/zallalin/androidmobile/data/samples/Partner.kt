/*
 * Holds a partner's logo, message, phone and url strings, all nullable, and makes them Parcelable.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class Partner(
  val logo: String?,
  val message: String?,
  val phone: String?,
  val url: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the four strings in declaration order; createFromParcel reads them in the same order,
   * so reordering either side swaps fields without any error.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(logo)
    dest.writeString(message)
    dest.writeString(phone)
    dest.writeString(url)
  }

  class Creator : Parcelable.Creator<Partner> {
    override fun createFromParcel(parcel: Parcel): Partner {
      return Partner(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<Partner?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Partner> = Creator()
  }

}
