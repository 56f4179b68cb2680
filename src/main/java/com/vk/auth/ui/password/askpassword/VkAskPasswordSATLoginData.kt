package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * Login data of a sign-in by a super-app token: the login, its sid and the user to show.
 */
class VkAskPasswordSATLoginData(
    login: String,
    sid: String? = null,
    user: User? = null
) : VkAskPasswordForLoginData(login, sid, true, user) {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkAskPasswordSATLoginData> {
            override fun newArray(size: Int) = arrayOfNulls<VkAskPasswordSATLoginData>(size)

            override fun createFromSerializer(s: Serializer): VkAskPasswordSATLoginData = VkAskPasswordSATLoginData(
                s.readString()!!,
                s.readString(),
                s.readStreamParcelable(User::class.java.classLoader)
            )
        }
    }

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(login)
        writeString(sid)
        writeStreamParcelable(user)
    }
}
