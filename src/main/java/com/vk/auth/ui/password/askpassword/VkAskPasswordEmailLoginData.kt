/*
 * Ask-password input for a login, with optional sid and forced password, that always passes
 * isPhoneSid as true and no user to its base.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkAskPasswordEmailLoginData(
    login: String,
    sid: String? = null,
    val forcedPassword: String? = null
) : VkAskPasswordForLoginData(login, sid, true, null) {

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAskPasswordEmailLoginData> {
            override fun newArray(size: Int) = arrayOfNulls<VkAskPasswordEmailLoginData>(size)
            override fun createFromSerializer(s: Serializer): VkAskPasswordEmailLoginData = VkAskPasswordEmailLoginData(
                s.readString()!!,
                s.readString(),
                s.readString()
            )
        }

    }

    /**
     * Only login, sid and forcedPassword are written, because the constructor fixes isPhoneSid and
     * user; the CREATOR reads them back in this order and requires a non-null login.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeString(login)
        writeString(sid)
        writeString(forcedPassword)
    }

}
