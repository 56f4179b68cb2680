/*
 * Country code and title that can travel through a Parcel; the getters turn null into an empty
 * string, while parceling keeps nulls.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ContentCountry(private val code: String?, private val title: String?): Parcelable {

  fun getCode(): String {
    return code ?: ""
  }

  fun getTitle(): String {
    return title ?: ""
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(title)
  }

  companion object CREATOR : Parcelable.Creator<ContentCountry> {
    /**
     * Reads code then title, matching the write order; changing either order alone swaps the two
     * fields.
     */
    override fun createFromParcel(parcel: Parcel): ContentCountry {
      return ContentCountry(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<ContentCountry?> {
      return arrayOfNulls(size)
    }
  }
}
