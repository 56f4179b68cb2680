/*
 * Holds clickable stickers with the height and width they were placed against, named for Gson JSON
 * mapping and passable between Android components as a Parcelable. The parcel layout is count,
 * stickers, height, width, and reading must follow it exactly.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class ShortVideoClickableStickersDto(
    @SerializedName("clickable_stickers")
    public val clickableStickers: List<ShortVideoClickableStickerDto>,
    @SerializedName("original_height")
    public val originalHeight: Int,
    @SerializedName("original_width")
    public val originalWidth: Int,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Size followed by each element's own parcel data, without per-item markers
    dest.writeInt(clickableStickers.size)
    clickableStickers.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(originalHeight)
    dest.writeInt(originalWidth)
  }


  public companion object CREATOR : Parcelable.Creator<ShortVideoClickableStickersDto> {
    /**
     * Kotlin evaluates arguments left to right, so the list is read first, then height, then
     * width.
     */
    public override fun createFromParcel(source: Parcel): ShortVideoClickableStickersDto =
        ShortVideoClickableStickersDto(List(source.readInt()) { ShortVideoClickableStickerDto.CREATOR.createFromParcel(source) }, source.readInt(), source.readInt())

    public override fun newArray(size: Int): Array<ShortVideoClickableStickersDto?> = arrayOfNulls(size)
  }
}
