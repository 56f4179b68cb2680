/*
 * Extends SilentAuthInfoProvider with a user cache that updateCache fills and clearCache empties,
 * with the wrapped provider exposed as original. By default, app id, API version, extended hashes
 * and the services provider pass straight through to original, so implementers supply only the
 * caching and lookup members.
 */
package com.vk.silentauth.client

import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

interface CachedSilentAuthInfoProvider : SilentAuthInfoProvider {

    companion object

    val original: SilentAuthInfoProvider

    val cachedUsers: List<SilentAuthInfo>?

    fun clearCache()

    /**
     * Defaults give a two-minute timeout (120000 ms) and, when no executor is passed, a fresh
     * single-thread executor for each call.
     */
    fun updateCache(
        timeout: Long = TimeUnit.MINUTES.toMillis(2),
        executor: Executor = SuperappApiCore.executorProvider.newSingleThreadExecutor("SAK_silent_auth_info_update_cache"),
        callback: ((Boolean) -> Unit)? = null
    ): Disposable

    override fun setAppId(appId: Int) {
        original.setAppId(appId)
    }

    override fun setApiVersion(apiVersion: String) {
        original.setApiVersion(apiVersion)
    }

    override fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>) {
        original.sendExtendedHash(extendAccessTokenDataItems)
    }

    override var servicesProvider: VkSilentAuthServicesProvider
        get() = original.servicesProvider
        set(value) {
            original.servicesProvider = value
        }
}
