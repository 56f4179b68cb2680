/*
 * Supplies silent-auth provider entries by combining two sources: providers fetched from the
 * superapp API and held in an in-memory cache, and a fixed built-in list that is always appended
 * after them. A fetch that succeeds is cached. A fetch that fails turns into an empty list and is
 * not cached, so a later call tries again. loadSilentAuthProviders starts the request in the
 * background. getSilentAuthProviders blocks on the request only when fetching is allowed and
 * nothing is cached yet.
 */
package com.vk.silentauth.client

import com.vk.superapp.api.dto.auth.VkAuthSilentAuthProvider
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Single

internal object VkTrustedProvidersCache {

    /**
     * Null means no fetch has succeeded yet. An empty list from a successful fetch is stored as
     * non-null, so no further fetch happens.
     */
    private var cachedProviders: List<VkAuthSilentAuthProvider>? = null

    /**
     * The nested lists are flattened into six entries, two for each package.
     */
    private val trustedProviders: List<VkAuthSilentAuthProvider> =
        listOf(
            listOf(
                VkAuthSilentAuthProvider(
                    "com.vkontakte.android",
                    "48761eef50ee53afc4cc9c5f10e6bde7f8f5b82f",
                    3
                ),
                VkAuthSilentAuthProvider(
                    "com.vkontakte.android",
                    "86259288a43f6c409a922bc3ce40ba08085bbadb",
                    3
                )
            ),
            listOf(
                VkAuthSilentAuthProvider("com.vk.im", "48761eef50ee53afc4cc9c5f10e6bde7f8f5b82f", 2),
                VkAuthSilentAuthProvider("com.vk.im", "86259288a43f6c409a922bc3ce40ba08085bbadb", 2),
            ),
            listOf(
                VkAuthSilentAuthProvider(
                    "com.vk.calls",
                    "48761eef50ee53afc4cc9c5f10e6bde7f8f5b82f",
                    1
                ),
                VkAuthSilentAuthProvider(
                    "com.vk.calls",
                    "86259288a43f6c409a922bc3ce40ba08085bbadb",
                    1
                )
            )
        ).flatten()

    private fun getSilentAuthProvidersSingle(): Single<List<VkAuthSilentAuthProvider>> {
        // doOnSuccess comes before onErrorReturn, so the empty fallback list is never written to
        // the cache.
        val single = superappApi.auth.getSilentAuthProviders()
            .doOnSuccess { providers ->
                cacheProviders(providers)
            }
            .onErrorReturn { emptyList() }

        return single
    }

    @Suppress("unused")
    internal fun clearCache() {
        cachedProviders = null
    }

    internal fun getSilentAuthProviders(canBeRequested: Boolean): List<VkAuthSilentAuthProvider> {
        val providers = if (canBeRequested && cachedProviders == null) {
            // blockingGet blocks the calling thread until the request succeeds or falls back to
            // the empty list.
            val providers = getSilentAuthProvidersSingle().blockingGet()
            // The fetched entries come first and the built-in ones follow. Duplicates are not
            // removed.
            providers + trustedProviders
        } else {
            (cachedProviders ?: emptyList<VkAuthSilentAuthProvider>()) + trustedProviders
        }
        return providers
    }

    @Suppress("CheckResult")
    fun loadSilentAuthProviders() {
        // The request is skipped once a successful response has been cached.
        if (cachedProviders == null) {
            getSilentAuthProvidersSingle()
                .subscribe(
                    { providers -> ignoreResult(providers) },
                    { error -> ignoreError(error) }
                )
        }
    }

    private fun cacheProviders(providers: List<VkAuthSilentAuthProvider>) {
        cachedProviders = providers
    }

    private fun ignoreResult(providers: List<VkAuthSilentAuthProvider>) {}
    private fun ignoreError(error: Throwable) {}

}
