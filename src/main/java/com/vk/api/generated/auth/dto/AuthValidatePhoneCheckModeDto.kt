/*
 * Maps the JSON strings "0" and "1" to two check modes, each carrying its integer in value, and
 * parcels a mode by its constant name.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public enum class AuthValidatePhoneCheckModeDto(
  public val value: Int,
) : Parcelable {
  @SerializedName("0")
  TYPE_0(0),
  @SerializedName("1")
  TYPE_1(1),
  ;

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int): Unit =
      out.writeString(name)

  public class Creator : Parcelable.Creator<AuthValidatePhoneCheckModeDto> {
    public override fun createFromParcel(parcel: Parcel): AuthValidatePhoneCheckModeDto =
        valueOf(parcel.readString()!!)

    public override fun newArray(size: Int): Array<AuthValidatePhoneCheckModeDto?> =
        arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthValidatePhoneCheckModeDto> = Creator()
  }
}
