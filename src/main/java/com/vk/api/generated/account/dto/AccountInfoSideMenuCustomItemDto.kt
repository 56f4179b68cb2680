/*
 * Describes a custom side-menu entry with an icon, a title and an action, each of which may be
 * absent from the JSON. These are parceled in the fixed order icon, title, action, and Creator
 * reads them back in that order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

data class AccountInfoSideMenuCustomItemDto(
    @SerializedName("icon")
    val icon: AccountInfoSideMenuCustomItemIconDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // A leading int flag says whether an icon follows, 0 for none and 1 for present. The flag
        // is needed because the icon is written inline, without the null handling that
        // writeParcelable provides.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeString(title)
        // writeParcelable stores the concrete class together with the data and also accepts null.
        // The reader therefore passes a class loader to readParcelable.
        out.writeParcelable(action, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountInfoSideMenuCustomItemDto> {
        override fun createFromParcel(parcel: Parcel) = AccountInfoSideMenuCustomItemDto(
            if (parcel.readInt() == 0) null else AccountInfoSideMenuCustomItemIconDto.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readParcelable(AccountInfoSideMenuCustomItemDto::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<AccountInfoSideMenuCustomItemDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfoSideMenuCustomItemDto> = Creator()
    }
}
