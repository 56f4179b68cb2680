/*
 * Carries a minimal user record that Gson fills from JSON keys and that Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order: id, deactivated, firstName, hidden, lastName, canAccessClosed, isClosed,
 * isCached. Strings go straight through. The nullable Int and Boolean fields are read back as a
 * marker int, where 0 means null, followed by the value.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import parcelhelpers.BooleanParcelWriter
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import parcelhelpers.IntegerParcelWriter

data class UsersUserMinDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("deactivated")
    val deactivated: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("hidden")
    val hidden: Int? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("can_access_closed")
    val canAccessClosed: Boolean? = null,
    @SerializedName("is_closed")
    val isClosed: Boolean? = null,
    @SerializedName("is_cached")
    val isCached: Boolean? = null
) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // id is the only required field, and the reader applies !! to it, so it must come back
        // non-null.
        out.writeParcelable(id, flags)
        out.writeString(deactivated)
        out.writeString(firstName)
        // nullable values are written as a presence marker followed by the value
        when (hidden) {
            null ->
                out.writeInt(0)
            else -> {
                // The reader treats any nonzero marker as present and then reads one more int, so
                // 1 followed by 5 gives hidden = 5.
                IntegerParcelWriter.write(out, 1, hidden)
            }
        }
        out.writeString(lastName)
        when (canAccessClosed) {
            null -> out.writeInt(0)
            else -> {
                // This is read back as a marker and then an int, where a nonzero second int
                // becomes true and 0 becomes false.
                BooleanParcelWriter.write(out, 1, canAccessClosed)
            }
        }
        when (isClosed) {
            null -> out.writeInt(0)
            else -> {
                BooleanParcelWriter.write(out, 1, isClosed)
            }
        }
        when (isCached) {
            null -> out.writeInt(0)
            else -> {
                BooleanParcelWriter.write(out, 1, isCached)
            }
        }
    }

    class Creator : Parcelable.Creator<UsersUserMinDto> {
        /**
         * Reads in exactly the write order, so moving one read shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = UsersUserMinDto(
            id = parcel.readParcelable<UserId>(UsersUserMinDto::class.java.classLoader)!!,
            deactivated = parcel.readString(),
            firstName = parcel.readString(),
            hidden = if (parcel.readInt() == 0) null else parcel.readInt(),
            lastName = parcel.readString(),
            canAccessClosed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isClosed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isCached = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UsersUserMinDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserMinDto> = Creator()
    }
}
