/*
 * Holds one search hint that Gson fills from the keys named in @SerializedName, and lets it be
 * passed between Android components as a Parcelable. writeToParcel writes the fields into a Parcel
 * in a fixed order, and the nested Creator rebuilds an instance by reading that same order back,
 * so the two must always change together.
 */
package com.vk.api.generated.search.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserMinDto

data class SearchHintDto(
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val type: SearchHintTypeDto,
    /**
     * Application info
     */
    @SerializedName("app")
    val app: AppsAppDto? = null,
    @SerializedName("global")
    val global: BaseBoolIntDto? = null,
    /**
     * Group information
     */
    @SerializedName("group")
    val group: GroupsGroupDto? = null,
    /**
     * User information
     */
    @SerializedName("profile")
    val profile: UsersUserMinDto? = null,
    @SerializedName("section")
    val section: SearchHintSectionDto? = null,
    /**
     * Link information
     */
    @SerializedName("link")
    val link: BaseLinkDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * description and type are written with no null marker, so both must be present; type writes
     * its own fields inline.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.description)
        this.type.writeToParcel(out, flags)
        out.writeParcelable(this.app, flags)
        out.writeParcelable(this.global, flags)
        // group and section are marked 0 for null or 1 for present, then write their fields inline
        // with no class header; createFromParcel checks the same int before calling the matching
        // CREATOR.
        if (this.group == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.group.writeToParcel(out, flags)
        }
        out.writeParcelable(this.profile, flags)
        if (this.section == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.section.writeToParcel(out, flags)
        }
        out.writeParcelable(this.link, flags)
    }

    class Creator : Parcelable.Creator<SearchHintDto> {
        /**
         * app, global, profile and link use readParcelable, which reads the null and class
         * information that writeParcelable stored, so these fields need the class loader instead
         * of a flag.
         */
        override fun createFromParcel(parcel: Parcel): SearchHintDto = SearchHintDto(
            description = parcel.readString()!!,
            type = SearchHintTypeDto.CREATOR.createFromParcel(parcel),
            app = parcel.readParcelable(SearchHintDto::class.java.classLoader),
            global = parcel.readParcelable(SearchHintDto::class.java.classLoader),
            group = if (parcel.readInt() == 0) null else
            GroupsGroupDto.CREATOR.createFromParcel(parcel),
            profile = parcel.readParcelable(SearchHintDto::class.java.classLoader),
            section = if (parcel.readInt() == 0) null else
            SearchHintSectionDto.CREATOR.createFromParcel(parcel),
            link = parcel.readParcelable(SearchHintDto::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SearchHintDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHintDto> = Creator()
    }
}
