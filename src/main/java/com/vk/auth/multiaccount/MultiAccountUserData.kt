/*
 * Holds the identity and contact details shared by every MultiAccountUser state, written as a user
 * id followed by four strings in a fixed order that CREATOR reads back.
 */
package com.vk.auth.multiaccount

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class MultiAccountUserData(
    val userId: UserId,
    val name: String,
    val avatar: String?,
    val phone: String?,
    val email: String?
): Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(userId)
        s.writeString(name)
        s.writeString(avatar)
        s.writeString(phone)
        s.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MultiAccountUserData> {
            override fun createFromSerializer(s: Serializer) = MultiAccountUserData(
                userId = s.readParcelable(UserId::class.java.classLoader)!!,
                name = s.readString()!!,
                avatar = s.readString(),
                phone = s.readString(),
                email = s.readString()
            )

            override fun newArray(size: Int): Array<out MultiAccountUserData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
