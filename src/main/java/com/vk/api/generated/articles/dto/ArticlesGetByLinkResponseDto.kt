/*
 * Holds the count and list of articles returned for a link, keyed for Gson and passed between
 * Android components as a Parcelable. The parcel layout is count, then the number of items, then
 * each item written with writeParcelable, and createFromParcel reads them back in that order.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

public data class ArticlesGetByLinkResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<ArticlesArticleDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ArticlesGetByLinkResponseDto> = object :
                Parcelable.Creator<ArticlesGetByLinkResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ArticlesGetByLinkResponseDto = with(parcel) {
                val classLoader = ArticlesGetByLinkResponseDto::class.java.classLoader
                ArticlesGetByLinkResponseDto(
                readInt(),
                readInt().let { size ->
                    ArrayList<ArticlesArticleDto?>(size).apply {
                        // Each element is read with readParcelable using this class's loader into
                        // a list presized to the stored count; the unchecked cast then treats the
                        // list as holding non-null elements.
                        repeat(size) { add(readParcelable(classLoader)) }
                    }
                } as List<ArticlesArticleDto>
                )
            }

            override fun newArray(size: Int): Array<ArticlesGetByLinkResponseDto?> = arrayOfNulls(size)
        }
    }
}
