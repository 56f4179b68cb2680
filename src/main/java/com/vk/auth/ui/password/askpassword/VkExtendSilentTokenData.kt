package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentTokenProviderInfo

/**
 * Data for extending a silent token with the user's password: the token, its uuid and the
 * providers it came through.
 */
class VkExtendSilentTokenData(
    val silentToken: String,
    val silentTokenUuid: String,
    val silentTokenProviderInfoItems: List<SilentTokenProviderInfo>
) : VkAskPasswordData() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkExtendSilentTokenData> {
            override fun newArray(size: Int) = arrayOfNulls<VkExtendSilentTokenData>(size)

            override fun createFromSerializer(s: Serializer): VkExtendSilentTokenData = VkExtendSilentTokenData(
                s.readString()!!,
                s.readString()!!,
                s.readParcelableList<SilentTokenProviderInfo>(SilentTokenProviderInfo::class.java.classLoader).orEmpty()
            )
        }
    }

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(silentToken)
        writeString(silentTokenUuid)
        writeParcelableList(silentTokenProviderInfoItems)
    }
}
