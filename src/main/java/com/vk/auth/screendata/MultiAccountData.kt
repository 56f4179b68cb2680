/*
 * Holds the user ids in a multi-account set and writes them to a Parcel as a count followed by
 * each UserId. The list is rebuilt by reading that count and then exactly that many entries.
 */
package com.vk.auth.screendata

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class MultiAccountData(
    val usersInMultiAccount: List<UserId>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells the reader how many parcelables follow; an empty list writes just
        // 0.
        dest.writeInt(usersInMultiAccount.size)
        usersInMultiAccount.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MultiAccountData> = Creator()
    }
    class Creator : Parcelable.Creator<MultiAccountData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MultiAccountData {
            val size = parcel.readInt()
            val users = mutableListOf<UserId?>()
            for (i in 0 until size) {
                users.add(parcel.readParcelable(MultiAccountData::class.java.classLoader))
            }
            return MultiAccountData(users as List<UserId>)
        }

        override fun newArray(size: Int): Array<MultiAccountData?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
