/*
 * Finds other installed apps that offer a silent-auth service and returns the component names of
 * those services. Default asks the package manager for services that answer one fixed action. It
 * maps the results through VkTrustedAppsUtils, passing on the force flag, then drops the calling
 * app's own package and keeps only the packages the filter accepts. If a comparator is given, it
 * sorts the results. Combined concatenates the results of several providers, and the companion
 * supplies a provider that always returns nothing.
 */
package com.vk.silentauth.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent

interface VkSilentAuthServicesProvider {

    fun getSilentAuthServices(force: Boolean): List<ComponentName>

    /**
     * Results are appended in the iteration order of the collection, and duplicates are kept. An
     * empty collection yields an empty list.
     */
    class Combined(private val providers: Collection<VkSilentAuthServicesProvider>) : VkSilentAuthServicesProvider {

        override fun getSilentAuthServices(force: Boolean): List<ComponentName> {
            val providers = mutableListOf<ComponentName>()
            this.providers.forEach { provider ->
                providers.addAll(provider.getSilentAuthServices(force))
            }
            return providers
        }
    }

    class Default(
        context: Context,
        private val providerFilter: VkProviderFilter = VkProviderFilter.DUMMY,
        private val providerComparator: Comparator<VkExternalAuthProviderInfo>? = null
    ) : VkSilentAuthServicesProvider {

        /**
         * Only the application context is kept, so the provider does not retain a shorter-lived
         * context passed to it.
         */
        private val appContext = context.applicationContext

        override fun getSilentAuthServices(force: Boolean): List<ComponentName> {
            val intent = Intent("com.vk.silentauth.action.GET_INFO")
            val resolveInfos = appContext.packageManager.queryIntentServices(intent, 0)
            val externalProviders = VkTrustedAppsUtils
                .mapResolveInfoItems(appContext, resolveInfos, force)
                .filter {
                    // Exclude self
                    it.componentName.packageName != appContext.packageName
                }
                .filter { silentInfo ->
                    // Filter trusted vk apps
                    val packageName = silentInfo.componentName.packageName
                    providerFilter.checkProvider(packageName)
                }
                .let {
                    // With no comparator, the list keeps the order produced by
                    // mapResolveInfoItems.
                    providerComparator?.let { nonNullComparator ->
                        it.sortedWith(nonNullComparator)
                    } ?: it
                }
            return externalProviders.map {
                it.componentName
            }
        }

    }

    companion object {

        private val dummyProvider = object : VkSilentAuthServicesProvider {
            override fun getSilentAuthServices(force: Boolean): List<ComponentName> {
                return emptyList()
            }
        }

        /**
         * Every call returns the same shared instance.
         */
        fun getDUMMY(): VkSilentAuthServicesProvider = dummyProvider

    }

}
