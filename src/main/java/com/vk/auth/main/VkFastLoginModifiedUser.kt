/*
 * Pairs a silent-auth user with optional display overrides and writes both to a Serializer stream
 * in a fixed order that CREATOR reads back.
 */
package com.vk.auth.main

import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

data class VkFastLoginModifiedUser(
    val user: SilentAuthInfo,
    val modifyInfo: VkFastLoginModifyInfo?
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(user)
        s.writeParcelable(modifyInfo)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginModifiedUser> {
            // Reads must follow the order of serializeTo; user is asserted non-null, while
            // modifyInfo may come back null.
            override fun createFromSerializer(s: Serializer): VkFastLoginModifiedUser = VkFastLoginModifiedUser(
                user = s.readParcelable(SilentAuthInfo::class.java.classLoader)!!,
                modifyInfo = s.readParcelable(VkFastLoginModifyInfo::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<VkFastLoginModifiedUser?> = arrayOfNulls(size)
        }
    }
}
