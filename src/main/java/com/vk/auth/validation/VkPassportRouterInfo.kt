/*
 * Holds an access token, optional credentials and auth meta info for the passport screen, written
 * and read through Serializer in one fixed order.
 */
package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthCredentials

internal data class VkPassportRouterInfo(
    val accessToken: String,
    val credentials: VkAuthCredentials?,
    val authMetaInfo: VkAuthMetaInfo
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(accessToken)
        // Credentials may be null and are read back without a null check.
        s.writeParcelable(credentials)
        s.writeParcelable(authMetaInfo)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VkPassportRouterInfo> = object : Serializer.Creator<VkPassportRouterInfo> {

            // The order must match serializeTo: token, then credentials, then meta info. A missing
            // token or missing meta info throws.
            override fun createFromSerializer(s: Serializer) = VkPassportRouterInfo(
                accessToken = s.readString()!!,
                credentials = s.readParcelable<VkAuthCredentials>(VkAuthCredentials::class.java.classLoader),
                authMetaInfo = s.readParcelable(VkAuthMetaInfo::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<VkPassportRouterInfo?> = arrayOfNulls(size)

        }

    }

}
