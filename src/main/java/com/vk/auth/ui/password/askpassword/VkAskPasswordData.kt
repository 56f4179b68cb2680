/*
 * Serializable input for the ask-password screen: a sealed base for the kinds of data the screen
 * accepts, plus a User holder with name, phone and avatar.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

sealed class VkAskPasswordData : Serializer.StreamParcelableAdapter() {

    class User(
        val fullName: String?,
        val phone: String?,
        val avatar: String?
    ) : Serializer.StreamParcelableAdapter() {

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<User> {
                override fun newArray(size: Int) = arrayOfNulls<User>(size)
                // Reads the three nullable strings in the order serializeTo writes them; changing
                // either order swaps the fields.
                override fun createFromSerializer(s: Serializer): User = User(
                    s.readString(),
                    s.readString(),
                    s.readString()
                )
            }

        }

        override fun serializeTo(s: Serializer) = with(s) {
            writeString(fullName)
            writeString(phone)
            writeString(avatar)
        }

    }

}
