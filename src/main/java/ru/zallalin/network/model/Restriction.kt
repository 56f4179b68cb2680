package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.data.TypeRestriction

/**
 * A content restriction of the TV library's ContentItem, named by its id (the ids of
 * [TypeRestriction]); written and read back field by field in ContentItem's parcel.
 */
data class Restriction(val id: String?) : Parcelable {

    fun isMeta() = id == TypeRestriction.META.id

    fun isSmoking() = id == TypeRestriction.SMOKING.id

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<Restriction> {
        override fun createFromParcel(parcel: Parcel) = Restriction(parcel.readString())

        override fun newArray(size: Int): Array<Restriction?> = arrayOfNulls(size)
    }
}
