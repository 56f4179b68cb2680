/*
 * Pairs a value string with a type saying whether it is a first or last name, mapped from JSON via
 * Gson and parcelable for Android. The type is parcelled first as its enum constant name, then the
 * value string, and reading restores them in that order.
 */
package com.vk.api.generated.service.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class ServiceUserValueDto(
    @SerializedName("type")
    public val type: TypeDto,
    @SerializedName("value")
    public val `value`: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    type.writeToParcel(dest, flags)
    dest.writeString(value)
  }

  public enum class TypeDto(
    public val `value`: String,
  ) : Parcelable {
    @SerializedName("first_name")
    FIRST_NAME("first_name"),
    @SerializedName("last_name")
    LAST_NAME("last_name");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Writes the constant name rather than the JSON value because createFromParcel rebuilds it
      // with valueOf, which throws for any name without a matching constant.
      dest.writeString(name)
    }


    public companion object CREATOR : Parcelable.Creator<TypeDto> {
      public override fun createFromParcel(source: Parcel): TypeDto =
          valueOf(source.readString()!!)

      public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
    }
  }


  public companion object CREATOR : Parcelable.Creator<ServiceUserValueDto> {
    public override fun createFromParcel(source: Parcel): ServiceUserValueDto =
        ServiceUserValueDto(TypeDto.CREATOR.createFromParcel(source), source.readString()!!)

    public override fun newArray(size: Int): Array<ServiceUserValueDto?> = arrayOfNulls(size)
  }
}
