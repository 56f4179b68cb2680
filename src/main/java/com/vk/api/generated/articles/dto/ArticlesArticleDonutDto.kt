/*
 * Holds an article's donut flag and an optional placeholder, read from JSON by Gson under the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR must handle the same fields in the same order: the flag, then a presence marker, then
 * the placeholder's own fields.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class ArticlesArticleDonutDto(
    /**
     * Whether article is donut
     */
    @SerializedName("is_donut")
    public val isDonut: Boolean,
    @SerializedName("placeholder")
    public val placeholder: ArticlesArticleDonutPlaceholderDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isDonut) 1 else 0)
        if (placeholder == null) {
            // A 0 marker tells createFromParcel to skip the placeholder and leave it null, while 1
            // means the placeholder's fields follow.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            placeholder.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ArticlesArticleDonutDto> = object :
                Parcelable.Creator<ArticlesArticleDonutDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutDto = with(parcel) {
                ArticlesArticleDonutDto(
                readInt() != 0,
                if (readInt() == 0) null else ArticlesArticleDonutPlaceholderDto.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<ArticlesArticleDonutDto?> = arrayOfNulls(size)
        }
    }
}
