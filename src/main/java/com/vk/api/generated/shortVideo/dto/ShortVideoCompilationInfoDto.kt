/*
 * Describes a short video compilation with all fields optional, mapped from JSON via Gson and
 * parcelled for Android. Nullable Ints and the image list are preceded by a 0/1 presence flag,
 * while nullable Strings use the parcel's own null encoding. createFromParcel must read flags and
 * values in the same order they are written.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class ShortVideoCompilationInfoDto(
    @SerializedName("id")
    public val id: Int? = null,
    @SerializedName("name")
    public val name: String? = null,
    @SerializedName("icon")
    public val icon: String? = null,
    @SerializedName("videos_count")
    public val videosCount: Int? = null,
    @SerializedName("description")
    public val description: String? = null,
    @SerializedName("image")
    public val image: List<BaseImageDto>? = null,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A null id writes only the flag 0, while id 5 writes 1 then 5, so the reader knows whether a
    // second int follows.
    if(id == null) {
          dest.writeInt(0)
    } else {
          dest.writeInt(1)
          dest.writeInt(id)
    }
    dest.writeString(name)
    dest.writeString(icon)
    if(videosCount == null) {
          dest.writeInt(0)
    } else {
          dest.writeInt(1)
          dest.writeInt(videosCount)
    }
    dest.writeString(description)
    if(image == null) {
          dest.writeInt(0)
    } else {
          dest.writeInt(1)
        // Size followed by each element's own parcel data, without per-item markers
        dest.writeInt(image.size)
        image.forEach { it.writeToParcel(dest, flags) }
    }
  }

  override fun describeContents(): Int = 0

  public companion object CREATOR : Parcelable.Creator<ShortVideoCompilationInfoDto> {
    /**
     * A flag of 0 yields null without reading a value, and any other flag reads the payload next.
     */
    public override fun createFromParcel(source: Parcel): ShortVideoCompilationInfoDto =
        ShortVideoCompilationInfoDto(if(source.readInt() == 0) null else source.readInt(), source.readString(), source.readString(), if(source.readInt() == 0) null else source.readInt(), source.readString(), if(source.readInt() == 0) null else List(source.readInt()) { BaseImageDto.CREATOR.createFromParcel(source) })

    public override fun newArray(size: Int): Array<ShortVideoCompilationInfoDto?> = arrayOfNulls(size)
  }
}
