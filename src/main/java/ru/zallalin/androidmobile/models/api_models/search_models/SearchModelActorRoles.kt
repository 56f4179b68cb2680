/*
 * Carries a character's image and name, and lets Android pass them between components through a
 * Parcel.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import android.os.Parcel
import android.os.Parcelable

data class SearchModelActorRoles(
    val character_image: String?,
    val character_name: String?
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; swapping either side would mix
     * up image and name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(character_image)
        parcel.writeString(character_name)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable mechanism can find it.
     */
    companion object CREATOR : Parcelable.Creator<SearchModelActorRoles> {
        override fun createFromParcel(parcel: Parcel): SearchModelActorRoles {
            return SearchModelActorRoles(parcel)
        }

        override fun newArray(size: Int): Array<SearchModelActorRoles?> {
            return arrayOfNulls(size)
        }
    }
}
