/*
 * Holds a games catalog page with its items, the apps and user profiles they refer to, and an
 * optional notification flag, and carries it through a Parcel. Each list is written as its size
 * followed by its entries, and createFromParcel reads the lists in the order they were written:
 * items, apps, profiles. Items are written inline and rebuilt with their creator. Apps and
 * profiles go through writeParcelable, which also records each entry's class, and they are read
 * back with readParcelable.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AppsGamesCatalogDto(
    @SerializedName("count") val count: Int,
    @SerializedName("items") val items: List<AppsMiniappsCatalogItemDto>,
    @SerializedName("apps") val apps: List<AppsAppDto>,
    @SerializedName("profiles") val profiles: List<UsersUserFullDto>,
    @SerializedName("has_notifications") val hasNotifications: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(apps.size)
        for (app in apps) {
            // writeParcelable stores the entry's class name ahead of its data, which is why the
            // reader must pass a class loader to find that class.
            out.writeParcelable(app, flags)
        }
        out.writeInt(profiles.size)
        for (profile in profiles) {
            out.writeParcelable(profile, flags)
        }
        // presence flag first, then the value itself
        if (hasNotifications == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasNotifications) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppsGamesCatalogDto> {
        override fun createFromParcel(parcel: Parcel): AppsGamesCatalogDto =
            AppsGamesCatalogDto(
                count = parcel.readInt(),
                items = parcel.readInt().let { size ->
                    ArrayList<AppsMiniappsCatalogItemDto>(size).apply {
                        repeat(size) { add(AppsMiniappsCatalogItemDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                apps = parcel.readInt().let { size ->
                    ArrayList<AppsAppDto>(size).apply {
                        repeat(size) {
                            // The class loader of this DTO resolves the recorded class, and the !!
                            // throws if a null entry was read.
                            add(parcel.readParcelable<AppsAppDto>(AppsGamesCatalogDto::class.java.classLoader)!!)
                        }
                    }
                },
                profiles = parcel.readInt().let { size ->
                    ArrayList<UsersUserFullDto>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable<UsersUserFullDto>(AppsGamesCatalogDto::class.java.classLoader)!!)
                        }
                    }
                },
                hasNotifications = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<AppsGamesCatalogDto?> = arrayOfNulls(size)
    }
}
