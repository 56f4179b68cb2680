// Stand-in for VK's silent-auth client (the IPC client that binds to the VK apps' silent-auth
// services), which no registry serves: only the members the sign-in SDK calls. The services'
// IPC interface is not in the checkout, so it offers no users; the external web sign-in is the
// way in.
package com.vk.silentauth.client

import android.content.Context
import com.vk.silentauth.SilentAuthInfo

class VkSilentAuthInfoProvider(context: Context) : SilentAuthInfoProvider {

    private val appContext = context.applicationContext

    override var servicesProvider: VkSilentAuthServicesProvider = VkSilentAuthServicesProvider.Default(appContext)

    override fun getSilentAuthInfos(timeout: Long): List<SilentAuthInfo> = emptyList()

    override fun onCancelSilentAuth() = Unit

    override fun setAppId(appId: Int) = Unit

    override fun setApiVersion(apiVersion: String) = Unit

    override fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>) = Unit
}
