/*
 * Collects the host app's settings into three configurations: the superapp core, the auth library
 * and MyTracker analytics. It then wraps them in one holder. The nested Builder forwards most
 * setters straight to two inner builders it owns. It keeps the analytics settings, the
 * illegal-credentials listener and a cached API manager in its own fields. build() applies the
 * public-build overrides, chooses how the superapp core gets its API, builds the auth config
 * before the superapp config and attaches debug interceptors to the auth API config's HTTP
 * provider.
 */
package com.vk.superapp

import android.app.Application
import android.graphics.drawable.Drawable

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiIllegalCredentialsListener
import com.vk.api.sdk.VKApiManager
import com.vk.auth.VkDefaultIllegalCredentialsListener
import com.vk.auth.api.xowner.XOwnerConfig
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.main.LibverifyControllerProvider
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.StatEventConfig
import com.vk.auth.main.TermsLink
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientAuthModel
import com.vk.auth.main.VkClientAuthUiManager
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientStorage
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.VkFastLoginUsersModifier
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.auth.main.VkSuperappTokenManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.oauth.ok.VkOkAppKeyProvider
import com.vk.silentauth.client.SilentAuthInfoProvider
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.api.ApiProvider
import com.vk.superapp.devtools.SakDevToolsEnforcer

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

/**
 * The constructor is private, so instances come only from Builder.build(). The three configs are
 * internal, which keeps them readable inside the module but not by callers.
 */
class SuperappKitConfig private constructor(
    internal val superappConfig: SuperappConfig,
    internal val authConfig: VkClientAuthLibConfig,
    internal val analyticsConfig: MyTrackerAnalyticsConfig
) {

    /**
     * Every setter returns this same Builder through apply, so calls chain and each call changes
     * the builder in place.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate", "UNUSED_PARAMETER")
    class Builder(private val app: Application) {

        /**
         * Both inner builders are created from the same Application and live as long as this
         * Builder; the setters below write into them.
         */
        private val superappConfigBuilder = SuperappConfig.Builder(app)
        private val authConfigBuilder = VkClientAuthLibConfig.Builder(app)

        /**
         * Null means build() falls back to VkDefaultIllegalCredentialsListener. The listener is
         * applied only when no API manager was set.
         */
        private var illegalCredentialsListener: VKApiIllegalCredentialsListener? = null

        /**
         * Starts from the default MyTrackerAnalyticsConfig(). Each analytics setter replaces it
         * with a copy that changes one field and keeps the rest.
         */
        private var analyticsConfig: MyTrackerAnalyticsConfig = MyTrackerAnalyticsConfig()

        /**
         * When non-null, build() takes the API config from this manager and hands the same manager
         * to the superapp core.
         */
        private var apiManager: VKApiManager? = null

        fun setApplicationInfo(
            version: SuperappConfig.AppInfo
        ): Builder = apply {
            superappConfigBuilder.setApplicationInfo(version)
        }

        fun sslPinningEnabled(enable: Boolean): Builder = apply {
            authConfigBuilder.enableSslPinning(enable)
        }

        /**
         * Sets cached [apiManager] that will be used after initialization
         */
        fun setApiManager(apiManager: VKApiManager): Builder = apply {
            // Stored here instead of forwarded, because build() has to choose between two API
            // provider modes based on whether it is set.
            this.apiManager = apiManager
        }

        fun disableMyTrackerAnalytics(): Builder = apply {
            // On public builds, build() also calls this, so tracking ends up disabled there
            // whatever the caller chose.
            analyticsConfig = analyticsConfig.copy(trackingDisabled = true)
        }

        fun setMyTrackerEventsNamePrefix(eventsNamePrefix: String): Builder = apply {
            analyticsConfig = analyticsConfig.copy(eventsNamePrefix = eventsNamePrefix)
        }

        fun setShouldInitMyTracker(shouldInitTracker: Boolean): Builder = apply {
            analyticsConfig = analyticsConfig.copy(shouldInitialize = shouldInitTracker)
        }

        fun setMyTrackerId(myTrackerId: String): Builder = apply {
            analyticsConfig = analyticsConfig.copy(trackerId = myTrackerId)
        }

        fun setRxErrorHandler(rxErrorHandler: Consumer<Throwable>): Builder = apply {
            authConfigBuilder.setRxErrorHandler(rxErrorHandler)
        }

        fun setOkAppKeyProvider(okAppKeyProvider: VkOkAppKeyProvider): Builder = apply {
            authConfigBuilder.setOkAppKeyProvider(okAppKeyProvider)
        }

        fun setExecutorProvider(executorProvider: SuperappConfig.ExecutorProvider): Builder = apply {
            superappConfigBuilder.optExecutorProvider(executorProvider)
        }

        @Deprecated("Change the type of external auth method", ReplaceWith("setExternalServiceMethod(VkExternalMethod.WEB)", "com.vk.auth.external.VkExternalMethod"))
        fun isExternalService(external: Boolean): Builder = apply {
            // True maps to WEB and false to NONE, both through setExternalServiceMethod. On a
            // public build, build() still forces WEB.
            if (external) {
                setExternalServiceMethod(VkExternalServiceAuthMethod.WEB)
            } else {
                setExternalServiceMethod(VkExternalServiceAuthMethod.NONE)
            }
        }

        fun isVkMailApp(isVkMailApp: Boolean): Builder = apply {
            authConfigBuilder.isVkMailApp(isVkMailApp)
        }

        fun setLibverifyControllerProvider(libverifyControllerProvider: LibverifyControllerProvider?): Builder = apply {
            authConfigBuilder.setLibverifyControllerProvider(libverifyControllerProvider)
        }

        fun setFastLoginUsersModifier(fastLoginUsersModifier: VkFastLoginUsersModifier): Builder = apply {
            authConfigBuilder.setFastLoginUsersModifier(fastLoginUsersModifier)
        }

        fun setSendCookies(sendCookies: Boolean): Builder = apply {
            authConfigBuilder.setNeedCookiesForService(sendCookies)
        }

        fun setExternalDir(externalDir: File): Builder = apply {
            superappConfigBuilder.setExternalDir(externalDir)
        }

        fun setUseCodeFlow(isUseCodeFlow: Boolean): Builder = apply {
            // The same flag goes to both builders, so the superapp core and the auth library are
            // configured alike.
            superappConfigBuilder.setUseCodeFlow(isUseCodeFlow)
            authConfigBuilder.setUseCodeFlow(isUseCodeFlow)
        }

        fun setAuthUiManagerData(
            icon48: Drawable,
            icon56: Drawable,
            appName: String,
            enablePhoneSelector: Boolean = false
        ) = apply {
            // Overload taking separate icons and a name; the phone selector stays off unless
            // enablePhoneSelector is passed as true.
            authConfigBuilder.setAuthUiManagerData(icon48, icon56, appName, enablePhoneSelector)
        }

        fun setAuthUiManagerData(
            clientUiInfo: VkClientUiInfo,
            enablePhoneSelector: Boolean = false
        ) = apply {
            authConfigBuilder.setAuthUiManagerData(clientUiInfo, enablePhoneSelector)
        }

        @Deprecated("Use setAuthModelData with two params instead")
        fun setAuthModelData(
            clientSecret: String,
            libverifyInfo: VkClientLibverifyInfo,
            ignoreSuccessAuth: Boolean
        ) = apply {
            // Deprecated overload that packs the three values into one AuthModelData before
            // forwarding.
            authConfigBuilder.setAuthModelData(
                VkClientAuthLibConfig.AuthModelData(
                    clientSecret = clientSecret,
                    libverifyInfo = libverifyInfo,
                    ignoreSuccessAuth = ignoreSuccessAuth
                )
            )
        }

        /**
         * Libverify defaults to disabled. ignoreSuccessAuth is not passed, so it takes whatever
         * AuthModelData's own default is.
         */
        fun setAuthModelData(
            clientSecret: String,
            libverifyInfo: VkClientLibverifyInfo = VkClientLibverifyInfo.disabled()
        ) = apply {
            authConfigBuilder.setAuthModelData(
                VkClientAuthLibConfig.AuthModelData(
                    clientSecret = clientSecret,
                    libverifyInfo = libverifyInfo
                )
            )
        }

        fun setAuthModelData(
            authModelData: VkClientAuthLibConfig.AuthModelData
        ) = apply {
            authConfigBuilder.setAuthModelData(authModelData)
        }

        fun setUsersStore(usersStore: UsersStore?) = apply {
            authConfigBuilder.setUsersStore(usersStore)
        }

        fun setAuthModel(authModel: VkClientAuthModel) = apply {
            authConfigBuilder.setAuthModel(authModel)
        }

        fun setIllegalCredentialsListener(illegalCredentialsListener: VKApiIllegalCredentialsListener) = apply {
            // Kept in this builder rather than forwarded. build() installs it only in the branch
            // without a cached API manager.
            this.illegalCredentialsListener = illegalCredentialsListener
        }

        fun setAuthUiManager(authUiManager: VkClientAuthUiManager) = apply {
            authConfigBuilder.setAuthUiManager(authUiManager)
        }

        fun setSilentTokenExchanger(silentTokenExchanger: VkSilentTokenExchanger) = apply {
            authConfigBuilder.setSilentTokenExchanger(silentTokenExchanger)
        }

        fun setSilentAuthInfoProvider(silentAuthInfoProvider: SilentAuthInfoProvider) = apply {
            authConfigBuilder.setSilentAuthInfoProvider(silentAuthInfoProvider)
        }

        fun setSuperappTokenManager(manager: VkSuperappTokenManager) = apply {
            authConfigBuilder.setSuperappTokenManager(manager)
        }

        fun setApiConfig(apiConfig: VKApiConfig) = apply {
            authConfigBuilder.setApiConfig(apiConfig)
        }

        fun setAnonymousFeatureSettings(settings: SuperappConfig.AnonymousFeatureSettings) = apply {
            superappConfigBuilder.optAnonymousFeatureSettings(settings)
        }

        fun setDebugConfig(debugConfig: SuperappConfig.DebugConfig) = apply {
            // One DebugConfig feeds both builders. It is stored whole in the superapp builder, and
            // its API host, static host, debug-country flag, log flag and stat-sending flag are
            // copied into the auth builder. build() later reads its debug interceptors from the
            // built superapp config.
            superappConfigBuilder.setDebugConfig(debugConfig)
            authConfigBuilder.setApiHost(debugConfig.debugApiHost())
            authConfigBuilder.addDebugCountry(debugConfig.addDebugCountry)
            authConfigBuilder.setVkUiHost(debugConfig.staticHost())
            authConfigBuilder.setLogsEnabled(debugConfig.enableVKCLogs)
            authConfigBuilder.setStatInstantSend(debugConfig.statInstantSend)
        }

        fun setVkClientStorage(vkClientStorage: VkClientStorage) = apply {
            authConfigBuilder.setVkClientStorage(vkClientStorage)
        }

        fun setLegalInfoLinks(
            linksProvider: () -> List<TermsLink>
        ) = apply {
            authConfigBuilder.setLegalInfoLinks(linksProvider)
        }

        fun setLegalInfoLinks(
            serviceUserAgreement: String,
            servicePrivacyPolicy: String,
            serviceSupport: String? = null,
        ) = apply {
            // serviceSupport is optional and is forwarded as null when omitted.
            authConfigBuilder.setLegalInfoLinks(serviceUserAgreement,servicePrivacyPolicy, serviceSupport)
        }

        fun handleOAuthManually(oAuthServices: Collection<VkOAuthService>) = apply {
            authConfigBuilder.handleOAuthManually(oAuthServices)
        }

        fun setSignUpScreenOrder(signUpScreenOrder: List<SignUpRouter.DataScreen>) = apply {
            authConfigBuilder.setSignUpScreenOrder(signUpScreenOrder)
        }

        fun setBrowserConfig(browserConfig: SuperappConfig.BrowserConfig) = apply {
            superappConfigBuilder.setBrowserConfig(browserConfig)
        }

        fun setXOwnerConfig(config: XOwnerConfig) = apply {
            authConfigBuilder.setXOwnerConfig(config)
        }

        fun setEventConfig(statEventConfig: StatEventConfig) = apply {
            authConfigBuilder.setEventConfig(statEventConfig)
        }

        fun setCredentialsManagerEnabled(enable: Boolean) = apply {
            authConfigBuilder.setCredentialsManagerEnabled(enable)
        }

        fun setExternalServiceMethod(value: VkExternalServiceAuthMethod) = apply {
            authConfigBuilder.setExternalServiceMethod(value)
        }

        fun setServiceGroupMapProvider(serviceGroupMapProvider: SuperappConfig.ServiceGroupMapProvider) = apply {
            superappConfigBuilder.optServiceGroupMapProvider(serviceGroupMapProvider)
        }

        fun build(): SuperappKitConfig {
            // The flag is read from a boolean resource each time build() runs, not when the
            // builder is created.
            val isPublicBuild = app.resources.getBoolean(R.bool.vk_public_superappkit)
            // These overrides run after every setter, so on a public build they win over earlier
            // calls. Analytics is disabled, the external method becomes WEB and the superapp core
            // is marked public.
            if (isPublicBuild) {
                disableMyTrackerAnalytics()
                authConfigBuilder.setExternalServiceMethod(VkExternalServiceAuthMethod.WEB)
                superappConfigBuilder.setPublic(true)
            }

            // The vendor config comes from SuperappVendorConfigFactory on every build and is not
            // settable through this Builder.
            superappConfigBuilder.optVendorConfig(SuperappVendorConfigFactory.getVendorConfig())

            val authConfig: VkClientAuthLibConfig

            // Copied into a local val so the null check below smart-casts. The mutable property
            // itself cannot be smart-cast.
            val apiManager = apiManager

            if (apiManager != null) {
                // The auth config takes the cached manager's config and is told not to modify it.
                // The superapp core then receives the very same manager through
                // ApiProvider.Manager. No illegal-credentials listener is installed on this path.
                authConfig = authConfigBuilder
                    .setApiConfig(apiManager.config)
                    .disableModifyingApiConfig(true)
                    .build()

                superappConfigBuilder.setApiProvider(ApiProvider.Manager { apiManager })
            } else {
                // The auth config is built from its own API config. The superapp core gets lambdas
                // that capture this authConfig, so both use one API config. Once the core reports
                // its manager initialized, the listener is installed: the caller's if set,
                // otherwise a default built from authConfig.appContext.
                authConfig = authConfigBuilder.build()
                superappConfigBuilder.setApiProvider(
                    ApiProvider.Config(
                    getApiConfig = { authConfig.apiConfig },
                    onApiInitialized = { manager ->
                        manager.setIllegalCredentialsListener(
                            illegalCredentialsListener ?: VkDefaultIllegalCredentialsListener(authConfig.appContext)
                        )
                    }
                ))
            }

            // The superapp config is built only after authConfig exists, because the ApiProvider
            // chosen above needs it.
            val superappConfig = superappConfigBuilder.build()

            // Debug interceptors from the superapp debug config are attached to the OkHttp
            // provider of the auth config's API config. This is the API config both branches above
            // share with the superapp core.
            SakDevToolsEnforcer.applyInterceptors(
                authConfig.apiConfig.okHttpProvider,
                superappConfig.debugConfig.debugInterceptors
            )

            // The analytics config is taken as it stands here, including any public-build override
            // applied at the start of build().
            return SuperappKitConfig(
                superappConfig,
                authConfig,
                analyticsConfig
            )
        }

    }
}
