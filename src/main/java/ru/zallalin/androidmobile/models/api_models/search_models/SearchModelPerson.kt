/*
 * Parcelable search-result person whose toCast extension turns it into a Cast. writeToParcel and
 * the Parcel constructor must agree on one field order: actor_roles, actor_roles_short, alias, an
 * image presence flag plus the image when present, then name.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.Packshot

data class SearchModelPerson(
    val actor_roles: SearchModelActorRoles,
    val actor_roles_short: String?,
    val alias: String?,
    val image: Packshot?,
    val name: String?
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, or every later field is shifted. A flag of
     * 0 means no image; any other value means a Packshot follows.
     */
    constructor(parcel: Parcel) : this(
        SearchModelActorRoles.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Packshot.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        actor_roles.writeToParcel(parcel, flags)
        parcel.writeString(actor_roles_short)
        parcel.writeString(alias)

        // Parcel cannot hold a null Packshot directly, so a 0 flag stands for null and a 1 flag
        // precedes the image's own fields.
        if (image == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }

        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchModelPerson> {
        override fun createFromParcel(parcel: Parcel): SearchModelPerson {
            return SearchModelPerson(parcel)
        }

        override fun newArray(size: Int): Array<SearchModelPerson?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * character is always null here because this model carries none; actor_roles is dropped.
 */
fun SearchModelPerson.toCast(): Cast = Cast(
    alias = alias,
    character = null,
    name = name,
    photo = image
)
