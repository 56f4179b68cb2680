package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * Password step of moving an account to VK ID: the migration's sid and the chosen user.
 */
class VkcMigrationPasswordForLoginData(
    val sid: String,
    val user: User?
) : VkAskPasswordData() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkcMigrationPasswordForLoginData> {
            override fun newArray(size: Int) = arrayOfNulls<VkcMigrationPasswordForLoginData>(size)

            override fun createFromSerializer(s: Serializer): VkcMigrationPasswordForLoginData = VkcMigrationPasswordForLoginData(
                s.readString()!!,
                s.readStreamParcelable(User::class.java.classLoader)
            )
        }
    }

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(sid)
        writeStreamParcelable(user)
    }
}
