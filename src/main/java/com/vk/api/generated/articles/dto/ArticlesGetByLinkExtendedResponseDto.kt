/*
 * Holds one page of articles looked up by link, together with optional user profiles and groups,
 * keyed for Gson and parcelable for Android. writeToParcel emits count, then the items as a size
 * followed by each element, then, for profiles and for groups, a presence marker and, when
 * present, a size and the elements. createFromParcel consumes the values in the same sequence, so
 * both methods must change together. Items and profiles go through writeParcelable and
 * readParcelable with this class's loader, while groups are written and read through
 * GroupsGroupDto's own methods.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto

import java.util.ArrayList

public data class ArticlesGetByLinkExtendedResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<ArticlesArticleDto>,
    @SerializedName("profiles")
    public val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    public val groups: List<GroupsGroupDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size comes first so the reader knows how many elements to pull; for example, two
        // items write 2 followed by two parcelables.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (profile in profiles) {
                dest.writeParcelable(profile, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (group in groups) {
                // Groups are written inline without the class header that writeParcelable adds, so
                // the reader must use GroupsGroupDto.CREATOR rather than readParcelable.
                group.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> = object :
                Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ArticlesGetByLinkExtendedResponseDto =
                    with(parcel) {
                // Loader passed to readParcelable to resolve the classes named in the parcel for
                // items and profiles.
                val classLoader = ArticlesGetByLinkExtendedResponseDto::class.java.classLoader
                ArticlesGetByLinkExtendedResponseDto(
                readInt(),
                readInt().let { size ->
                    ArrayList<ArticlesArticleDto?>(size).apply {
                        repeat(size) { add(readParcelable(classLoader)) }
                    }
                } as List<ArticlesArticleDto>,
                if (readInt() == 0) null else readInt().let { size ->
                    ArrayList<UsersUserFullDto?>(size).apply {
                        repeat(size) { add(readParcelable(classLoader)) }
                    }
                } as List<UsersUserFullDto>,
                if (readInt() == 0) null else readInt().let { size ->
                    ArrayList<GroupsGroupDto>(size).apply {
                        repeat(size) { add(GroupsGroupDto.CREATOR.createFromParcel(parcel)) }
                    }
                }
                )
            }

            override fun newArray(size: Int): Array<ArticlesGetByLinkExtendedResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
