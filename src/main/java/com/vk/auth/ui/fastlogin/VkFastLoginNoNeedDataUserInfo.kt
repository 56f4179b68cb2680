/*
 * Holds a user's name, phone and avatar URL, each of which may be null, and can be written to and
 * rebuilt from a Serializer stream. serializeTo writes the three strings in a fixed order and
 * CREATOR reads them back in that same order, so any field change must update both sides.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.serialize.Serializer

data class VkFastLoginNoNeedDataUserInfo(
    val fullName: String?,
    val phone: String?,
    val avatarUrl: String?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(fullName)
        serializer.writeString(phone)
        serializer.writeString(avatarUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VkFastLoginNoNeedDataUserInfo> = object :
            Serializer.Creator<VkFastLoginNoNeedDataUserInfo> {
            // Reads the fields in the order serializeTo wrote them: fullName, phone, then
            // avatarUrl.
            override fun createFromSerializer(serializer: Serializer): VkFastLoginNoNeedDataUserInfo =
                VkFastLoginNoNeedDataUserInfo(
                    serializer.readString(),
                    serializer.readString(),
                    serializer.readString()
                )

            override fun newArray(size: Int): Array<VkFastLoginNoNeedDataUserInfo?> =
                arrayOfNulls(size)
        }
    }
}
