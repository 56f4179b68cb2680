/*
 * Carries the text, link button and optional description shown in place of a donut article, with
 * Gson keys for JSON and Parcelable methods for passing it between Android components. Fields are
 * written as text, then the button's own parcel data, then description, and CREATOR reads them
 * back in exactly that order, so reordering either side shifts every later read.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

public data class ArticlesArticleDonutPlaceholderDto(
    /**
     * Text description
     */
    @SerializedName("text")
    public val text: String,
    @SerializedName("button")
    public val button: BaseLinkButtonDto,
    @SerializedName("description")
    public val description: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        button.writeToParcel(dest, flags)
        // description may be null; writeString records that, so readString returns null for it on
        // the way back.
        dest.writeString(description)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ArticlesArticleDonutPlaceholderDto> = object :
                Parcelable.Creator<ArticlesArticleDonutPlaceholderDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutPlaceholderDto =
                    with(parcel) {
                ArticlesArticleDonutPlaceholderDto(
                readString()!!,
                BaseLinkButtonDto.CREATOR.createFromParcel(this),
                readString()
                )
            }

            override fun newArray(size: Int): Array<ArticlesArticleDonutPlaceholderDto?> =
                    arrayOfNulls(size)
        }
    }
}
