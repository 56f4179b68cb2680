/*
 * Exposes build facts taken from the app's package info and its manifest application meta-data,
 * each computed on first read and then cached. init must run first: it stores the Context and the
 * meta-data Bundle that the provider classes read, and reading a property earlier fails on an
 * uninitialized lateinit field. Every property delegates to a lazy whose initializer is a
 * singleton provider function object, so each value is computed at most once under lazy's default
 * synchronized mode. Meta-data lookups fall back to fixed defaults when a key is missing.
 */
package com.vk.core.apps

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

object VkBuildConfig {

    // Private

    private val applicationIdLazy = lazy(ApplicationIdProvider.instance)
    /**
     * Each lazy runs its provider only on the first read of the matching property, so init must
     * come before any property access.
     */
    private val buildVersionNameLazy = lazy(BuildVersionNameProvider.instance)
    private val isMessengerLazy = lazy(StandaloneMessengerProvider.instance)
    private val isDynamicBuildLazy = lazy(DynamicBuildProvider.instance)
    private val bugtrackerAppIdLazy = lazy(BugtrackerAppIdProvider.instance)
    private val appStoreLazy = lazy(AppStoreProvider.instance)
    private val isAutoTestLazy = lazy(AutoTestProvider.instance)
    private val isSslPinningEnabledLazy = lazy(SslPinningProvider.instance)

    /**
     * Volatile so that the Context assigned in init is visible to other threads that later run
     * providers.
     */
    @Volatile
    private lateinit var context: Context
    /**
     * Application-level manifest meta-data; every provider except the package-name and
     * version-name ones reads its key from here.
     */
    private lateinit var metadata: Bundle

    // Properties

    val appStore: VkBuildAppStore
        get() = appStoreLazy.value

    val applicationId: String
        get() = applicationIdLazy.value

    val bugtrackerAppId: Int
        get() = bugtrackerAppIdLazy.value

    /**
     * Read from PackageManager rather than from meta-data.
     */
    val buildVersionName: String
        get() = buildVersionNameLazy.value

    @Deprecated("don't use. make direct configs.")
    val isMessenger: Boolean
        get() = isMessengerLazy.value

    val isDynamicBuild: Boolean
        get() = isDynamicBuildLazy.value

    /**
     * Defaults to true when the key is absent; the other boolean flags here default to false.
     */
    val isSslPinningEnabled: Boolean
        get() = isSslPinningEnabledLazy.value

    val isAutoTest: Boolean
        get() = isAutoTestLazy.value

    // Methods

    fun init(context: Context) {
        // Kept for the providers that query the package name and PackageManager later.
        VkBuildConfig.context = context
        val packageManager = context.packageManager!!
        // GET_META_DATA is needed, because without it applicationInfo.metaData is not filled in.
        val applicationInfo =
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).applicationInfo
        // A later init call replaces the Bundle, but properties that were already read keep their
        // cached values.
        VkBuildConfig.metadata = applicationInfo.metaData
    }

    // Classes

    private class ApplicationIdProvider : () -> String {

        override fun invoke(): String {
            return context.packageName
        }

        companion object {

            /**
             * The single shared instance that the matching lazy above takes as its initializer.
             */
            val instance: ApplicationIdProvider =
                ApplicationIdProvider()

        }

    }

    private class BuildVersionNameProvider : () -> String {

        override fun invoke(): String {
            // Flags 0 is enough because only versionName is used from the returned PackageInfo.
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }

        companion object {

            val instance: BuildVersionNameProvider =
                BuildVersionNameProvider()

        }

    }

    private class BugtrackerAppIdProvider : () -> Int {

        /**
         * Returns -1 when the key is missing, e.g. in builds with no bugtracker entry in the
         * manifest.
         */
        override fun invoke(): Int = metadata.getInt("com.vk.bugtracker.android.appIdentifier", -1)

        companion object {

            val instance: BugtrackerAppIdProvider =
                BugtrackerAppIdProvider()

        }

    }

    private class AppStoreProvider : () -> VkBuildAppStore {

        override fun invoke(): VkBuildAppStore {
            // A missing key returns DEFAULT here; a present but unknown value such as "beta" also
            // ends as DEFAULT through deserialize.
            val serializeName = metadata.getString("com.vk.APP_STORE") ?: return VkBuildAppStore.DEFAULT
            return VkBuildAppStore.deserialize(serializeName)
        }

        companion object {

            val instance: AppStoreProvider =
                AppStoreProvider()

        }

    }

    private class AutoTestProvider : () -> Boolean {

        override fun invoke(): Boolean {
            // Bundle.getBoolean returns the false default both when the key is missing and when
            // the stored value is not a boolean.
            return metadata.getBoolean("com.vk.IS_AUTOTEST", false)
        }

        companion object {

            val instance: AutoTestProvider =
                AutoTestProvider()

        }

    }

    private class DynamicBuildProvider : () -> Boolean {

        override fun invoke(): Boolean {
            return metadata.getBoolean("com.vk.IS_DYNAMIC_BUILD", false)
        }

        companion object {

            val instance: DynamicBuildProvider =
                DynamicBuildProvider()

        }

    }

    private class StandaloneMessengerProvider : () -> Boolean {

        override fun invoke(): Boolean {
            return metadata.getBoolean("com.vk.STANDALONE_MESSENGER", false)
        }

        companion object {

            val instance: StandaloneMessengerProvider =
                StandaloneMessengerProvider()

        }

    }

    private class SslPinningProvider : () -> Boolean {

        override fun invoke(): Boolean = metadata.getBoolean("com.vk.network.is_ssl_pinning", true)

        companion object {

            val instance: SslPinningProvider =
                SslPinningProvider()

        }

    }

}
