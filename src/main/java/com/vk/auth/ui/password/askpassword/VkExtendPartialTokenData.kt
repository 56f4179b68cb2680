package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * Data for extending a partial token; both strings are required and appId is stored as an int.
 */
class VkExtendPartialTokenData(
    val partialToken: String,
    val extendHash: String,
    val appId: Int,
) : VkAskPasswordData() {

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VkExtendPartialTokenData> {
            override fun newArray(size: Int) = arrayOfNulls<VkExtendPartialTokenData>(size)
            // Reads in write order; a missing string in the stream fails on the non-null assertion
            // instead of producing an empty value.
            override fun createFromSerializer(s: Serializer): VkExtendPartialTokenData = VkExtendPartialTokenData(
                s.readString()!!,
                s.readString()!!,
                s.readInt()
            )
        }

    }

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(partialToken)
        writeString(extendHash)
        writeInt(appId)
    }

}
