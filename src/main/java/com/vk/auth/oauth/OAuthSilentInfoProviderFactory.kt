/*
 * Hands out silent-auth info providers for each OAuth service. When the object initializes, it
 * builds a factory map for the services in dependentServices whose library can be loaded. get()
 * creates a provider on the first request and stores it in providers. Every call then wraps the
 * stored provider in a new VkOneTimeCacheSilentAuthInfoProvider.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.silentauth.client.CachedSilentAuthInfoProvider
import com.vk.silentauth.client.SilentAuthInfoProvider
import com.vk.silentauth.client.VkOneTimeCacheSilentAuthInfoProvider
import com.vk.superapp.core.utils.VKCLogger

internal object OAuthSilentInfoProviderFactory {

    /**
     * Stores each created provider so its factory runs only until it first returns non-null.
     */
    private val providers = HashMap<VkOAuthService, SilentAuthInfoProvider>(1)

    private val dependentServices = setOf(
        VkOAuthService.MAILRU,
    )

    /**
     * Built once during object initialization, so the library check result stays fixed for the
     * life of the process.
     */
    private val silentProviders = createSilentProviders()

    private fun createSilentProviders(): LinkedHashMap<VkOAuthService, (Context) -> SilentAuthInfoProvider?> {
        val map = LinkedHashMap<VkOAuthService, (Context) -> SilentAuthInfoProvider?>()

        val addedService = dependentServices.filter { OAuthLibsInfo.isDependencyAdded(it) }
        addedService.forEach {
            when (it) {
                VkOAuthService.MAILRU -> {
                    map[VkOAuthService.MAILRU] = ::createMailRuSilentAuthInfoProvider
                }
                else -> {
                    // Reached only if dependentServices gains a service that has no branch here.
                    VKCLogger.e("Unknown provider $it")
                }
            }
        }

        return map
    }

    operator fun get(vkOAuthService: VkOAuthService, context: Context): CachedSilentAuthInfoProvider? {
        val provider: SilentAuthInfoProvider? =
            providers[vkOAuthService] ?: silentProviders[vkOAuthService]?.invoke(context)?.also {
                providers[vkOAuthService] = it
            }

        return provider?.let { VkOneTimeCacheSilentAuthInfoProvider(it) }
    }
}
