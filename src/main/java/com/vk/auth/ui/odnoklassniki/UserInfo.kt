/*
 * Holds one user entry and writes its fields through Serializer in a fixed order that CREATOR
 * reads back in the same order.
 */
package com.vk.auth.ui.odnoklassniki

import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

data class UserInfo(
    val fullName: String,
    val phone: String,
    val avatarUrl: String,
    val chosen: Boolean = false,
    val silentUser: SilentAuthInfo? = null
) : Serializer.StreamParcelableAdapter() {

    /**
     * Must stay in step with createFromSerializer: swapping two writes would make reads land in
     * the wrong fields.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeString(fullName)
        writeString(phone)
        writeString(avatarUrl)
        writeBoolean(chosen)
        writeParcelable(silentUser)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<UserInfo> = object : Serializer.Creator<UserInfo> {
            // The three strings are asserted non-null with !!, so a null in any of them throws;
            // silentUser alone may be null.
            override fun createFromSerializer(s: Serializer) = UserInfo(
                fullName = s.readString()!!,
                phone = s.readString()!!,
                avatarUrl = s.readString()!!,
                chosen = s.readBoolean(),
                silentUser = s.readParcelable<SilentAuthInfo>(SilentAuthInfo::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }
}
