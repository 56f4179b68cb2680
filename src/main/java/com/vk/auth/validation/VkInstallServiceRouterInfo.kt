/*
 * Carries a list of silent-auth users and the auth meta info between screens in Serializer's
 * stream format.
 */
package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

internal class VkInstallServiceRouterInfo(
    val users: List<SilentAuthInfo>,
    val authMetaInfo: VkAuthMetaInfo
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeParcelableList(users)
        s.writeParcelable(authMetaInfo)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VkInstallServiceRouterInfo> = object : Serializer.Creator<VkInstallServiceRouterInfo> {

            // Reads the fields in the order serializeTo writes them. Both are required, so a null
            // read throws a NullPointerException.
            override fun createFromSerializer(s: Serializer) = VkInstallServiceRouterInfo(
                users = s.readParcelableList(SilentAuthInfo::class.java.classLoader)!!,
                authMetaInfo = s.readParcelable(VkAuthMetaInfo::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<VkInstallServiceRouterInfo?> = arrayOfNulls(size)

        }

    }

}
