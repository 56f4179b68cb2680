/*
 * Builds an immutable configuration for the client auth library from a mutable builder. The caller
 * sets collaborators and flags on Builder, then calls build(). build() sets up the device id,
 * fills in defaults for optional parts, and throws IllegalStateException when a required part is
 * missing: the auth model, the UI manager, the legal info links or the silent token exchanger. It
 * can also rebuild the VK API config with the device id, client secret and an OkHttp provider. The
 * silent auth info provider gets its services provider assigned and is wrapped before everything
 * goes to the private constructor.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.api.VkClientOkHttpProvider
import com.vk.auth.api.xowner.XOwnerConfig
import com.vk.auth.external.VkExternalAuthProviderComparator
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.StubSilentTokenExchanger
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyControllerProviderImpl
import com.vk.core.util.DeviceIdProvider
import com.vk.oauth.ok.VkOkAppKeyProvider
import com.vk.silentauth.client.CachedSilentAuthInfoProvider
import com.vk.silentauth.client.SilentAuthInfoProvider
import com.vk.silentauth.client.VkOneTimeCacheSilentAuthInfoProvider
import com.vk.silentauth.client.VkSilentAuthInfoProvider
import com.vk.silentauth.client.VkSilentAuthServicesProvider
import io.reactivex.rxjava3.functions.Consumer

/**
 * The constructor is private, so Builder.build() is the only way to get an instance, and every
 * field holds a value computed there rather than a raw builder field.
 */
class VkClientAuthLibConfig private constructor(
    val appContext: Context,
    val authModel: VkClientAuthModel,
    val authUiManager: VkClientAuthUiManager,
    val apiConfig: VKApiConfig,
    val rxErrorHandler: Consumer<Throwable>?,
    val clientStorage: VkClientStorage,
    val usersStore: UsersStore?,
    val libverifyControllerProvider: LibverifyControllerProvider?,
    val vkUiHost: String?,
    val clientLegalInfo: VkClientLegalInfo,
    val silentAuthInfoProvider: CachedSilentAuthInfoProvider,
    val signUpScreensOrder: List<SignUpRouter.DataScreen>,
    val oauthManager: VkOAuthManager,
    val isNeedCookiesForService: Boolean,
    val externalServiceAuthMethod: VkExternalServiceAuthMethod,
    val addDebugCountry: Boolean,
    val fastLoginUsersModifier: VkFastLoginUsersModifier?,
    val silentTokenExchanger: VkSilentTokenExchanger,
    val okAppKeyProvider: VkOkAppKeyProvider?,
    val enableLogs: Boolean,
    val isVkMailApp: Boolean,
    val enableSslPinning: Boolean,
    val superappTokenManager: VkSuperappTokenManager,
    val statInstantSend: Boolean,
    val statEventConfig: StatEventConfig,
    val credentialsManagerEnabled: Boolean
) {

    class AuthModelData @JvmOverloads constructor(
        val clientSecret: String,
        val libverifyInfo: VkClientLibverifyInfo,
        val ignoreSuccessAuth: Boolean = false,
        val useEsiaTestDomain: Boolean = false,
        val isAvatarUploadBlocking: Boolean = false
    )

    /**
     * Most setters return the builder through apply for chaining, but setEventConfig,
     * setUseCodeFlow and setStatInstantSend return Unit and end a chain.
     */
    class Builder(context: Context) {
        /**
         * Only the application context is kept, and it is passed to every default collaborator
         * that build() creates.
         */
        private val appContext = context.applicationContext
        private var authModel: VkClientAuthModel? = null
        private var authModelData: AuthModelData? = null
        private var authUiManager: VkClientAuthUiManager? = null
        private var apiConfig: VKApiConfig? = null
        /**
         * This flag only takes effect when an apiConfig was also set; without one, a default
         * config is always built and modified.
         */
        private var disableModifyingApiConfig = false
        private var rxErrorHandler: Consumer<Throwable>? = null
        private var vkClientStorage: VkClientStorage? = null
        private var usersStore: UsersStore? = null
        private var libverifyControllerProvider: LibverifyControllerProvider? = null
        private var vkUiHost: String? = null
        /**
         * Used only when no apiConfig is set. The host provider lambda in build() reads this
         * property each time it is called, so a later setApiHost on the same builder changes the
         * host the built config reports.
         */
        private var apiHost: String? = null
        private var clientLegalInfo: VkClientLegalInfo? = null
        private var silentAuthInfoProvider: SilentAuthInfoProvider? = null
        private var signUpScreenOrder: List<SignUpRouter.DataScreen>? = null
        /**
         * The default is a mutable set of GOOGLE and FAKE_VK. handleOAuthManually replaces the
         * whole collection, and an empty one is passed to VkOAuthManager as given.
         */
        private var oauthServices: Collection<VkOAuthService> = mutableSetOf(VkOAuthService.GOOGLE, VkOAuthService.FAKE_VK)
        private var needCookiesForService = false
        /**
         * NONE keeps the plain silent auth services provider. Any other value adds an external
         * provider comparator, and WEB combined with useCodeFlow bypasses the token exchanger
         * requirement.
         */
        private var externalServiceAuthMethod: VkExternalServiceAuthMethod = VkExternalServiceAuthMethod.NONE
        private var addDebugCountry = false
        private var fastLoginUsersModifier: VkFastLoginUsersModifier? = null
        /**
         * Required unless useCodeFlow is true and externalServiceAuthMethod is WEB.
         */
        private var silentTokenExchanger: VkSilentTokenExchanger? = null
        private var okAppKeyProvider: VkOkAppKeyProvider? = null
        private var enableLogs = true
        private var isVkMailApp = false
        private var enableSslPinning = true
        private var superappTokenManager: VkSuperappTokenManager = VkSuperappTokenManager.DUMMY
        private var statInstantSend: Boolean = false
        /**
         * Only reaches the OkHttp provider, which is installed only when the API config is
         * rebuilt.
         */
        private var xOwnerConfig: XOwnerConfig = XOwnerConfig.DISABLED
        private var statEventConfig: StatEventConfig = StatEventConfig.DEFAULT
        private var credentialsManagerEnabled: Boolean = true
        private var useCodeFlow: Boolean = false

        fun setAuthModel(authModel: VkClientAuthModel) = apply { this.authModel = authModel }
        fun setAuthUiManager(authUiManager: VkClientAuthUiManager) = apply { this.authUiManager = authUiManager }
        fun setAuthModelData(authModelData: AuthModelData) = apply { this.authModelData = authModelData }
        /**
         * Both overloads end in setAuthUiManager; the four-argument form wraps its icons and name
         * in VkClientUiInfo first.
         */
        fun setAuthUiManagerData(clientUiInfo: VkClientUiInfo, enablePhoneSelector: Boolean) =
                setAuthUiManager(VkClientAuthUiManager(clientUiInfo, enablePhoneSelector))
        fun setAuthUiManagerData(icon48: Drawable, icon56: Drawable, appName: String, enablePhoneSelector: Boolean) =
                setAuthUiManagerData(VkClientUiInfo(icon48, icon56, appName), enablePhoneSelector)
        fun setApiConfig(apiConfig: VKApiConfig) = apply { this.apiConfig = apiConfig }
        fun setApiHost(apiHost: String) = apply { this.apiHost = apiHost }
        fun disableModifyingApiConfig(disable: Boolean) = apply { this.disableModifyingApiConfig = disable }
        fun setRxErrorHandler(rxErrorHandler: Consumer<Throwable>) = apply { this.rxErrorHandler = rxErrorHandler }
        fun setVkClientStorage(vkClientStorage: VkClientStorage) = apply { this.vkClientStorage = vkClientStorage }
        fun setEventConfig(statEventConfig: StatEventConfig) { this.statEventConfig = statEventConfig }
        fun setUsersStore(usersStore: UsersStore?) = apply { this.usersStore = usersStore }
        fun setLibverifyControllerProvider(libverifyControllerProvider: LibverifyControllerProvider?) = apply { this.libverifyControllerProvider = libverifyControllerProvider }
        fun setVkUiHost(vkUiHost: String) = apply { this.vkUiHost = vkUiHost }
        /**
         * Each form replaces any legal info set before. The lambda form defers building the link
         * list to VkClientLegalInfo.
         */
        fun setLegalInfoLinks(serviceUserAgreement: String, servicePrivacyPolicy: String, serviceSupport: String? = null) =
                apply { clientLegalInfo = VkClientLegalInfo(serviceUserAgreement, servicePrivacyPolicy, serviceSupport) }
        fun setLegalInfoLinks(links: () -> List<TermsLink>) = apply {
            clientLegalInfo = VkClientLegalInfo(links)
        }
        fun setSilentAuthInfoProvider(provider: SilentAuthInfoProvider) = apply { silentAuthInfoProvider = provider }
        fun setSignUpScreenOrder(signUpScreenOrder: List<SignUpRouter.DataScreen>) = apply { this.signUpScreenOrder = signUpScreenOrder }
        fun handleOAuthManually(oAuthServices: Collection<VkOAuthService>) = apply { this.oauthServices = oAuthServices }
        fun setNeedCookiesForService(needCookiesForService: Boolean) = apply { this.needCookiesForService = needCookiesForService }
        fun setExternalServiceMethod(method: VkExternalServiceAuthMethod) = apply { this.externalServiceAuthMethod = method }
        fun addDebugCountry(addDebugCountry: Boolean) = apply { this.addDebugCountry = addDebugCountry }
        fun setFastLoginUsersModifier(fastLoginUsersModifier: VkFastLoginUsersModifier) = apply { this.fastLoginUsersModifier = fastLoginUsersModifier }
        fun setSilentTokenExchanger(silentTokenExchanger: VkSilentTokenExchanger) = apply { this.silentTokenExchanger = silentTokenExchanger }
        fun setUseCodeFlow(isUseCodeFlow: Boolean) { this.useCodeFlow = isUseCodeFlow }
        fun setOkAppKeyProvider(okAppKeyProvider: VkOkAppKeyProvider) = apply { this.okAppKeyProvider = okAppKeyProvider }
        fun setLogsEnabled(enableLogs: Boolean) = apply { this.enableLogs = enableLogs }
        fun isVkMailApp(isVkMailApp: Boolean) = apply { this.isVkMailApp = isVkMailApp }
        fun enableSslPinning(enable: Boolean) = apply { this.enableSslPinning = enable }
        fun setSuperappTokenManager(manager: VkSuperappTokenManager) = apply { this.superappTokenManager = manager }
        fun setStatInstantSend(enable: Boolean) { statInstantSend = enable }
        fun setXOwnerConfig(config: XOwnerConfig) = apply { xOwnerConfig = config }
        fun setCredentialsManagerEnabled(enable: Boolean) = apply { credentialsManagerEnabled = enable }

        fun build(): VkClientAuthLibConfig {
            // init must run before getDeviceId, and it runs again on every build() call.
            DeviceIdProvider.init(DeviceIdPrefs(appContext))
            val deviceId: String = DeviceIdProvider.getDeviceId(appContext)
            // The api config's own device id becomes the external one, unless it is the shared device id
            val externalDeviceId = apiConfig?.deviceId?.value.let { oldId ->
                if (oldId == deviceId) {
                    // The config's id equals the shared id here, so its existing external id is
                    // kept, which may itself be null.
                    return@let apiConfig?.externalDeviceId?.value
                } else {
                    // With no apiConfig, oldId is null, and because plain let is used, null
                    // reaches the comparison, differs from the non-null deviceId and is returned.
                    // External id is then null.
                    return@let oldId
                }
            }

            // An explicitly set model wins over authModelData; with neither set, build() fails
            // here.
            val authModel = authModel ?: authModelData?.let { VkClientAuthModel(appContext, it) } ?: throw IllegalStateException("AuthModel wasn't set. Call setAuthModel or setAuthModelData")
            // There are three paths. If the flag is on and a config was given, it is used
            // unchanged, so the client secret, device id, OkHttp provider (SSL pinning,
            // xOwnerConfig) and external id are not applied. If a config was given without the
            // flag, it is copied through buildUpon with its host kept. If none was given, a
            // default is built with the apiHost provider. The !! is needed because the property is
            // a var and cannot be smart-cast.
            val apiConfig = if (disableModifyingApiConfig && apiConfig != null) apiConfig!! else (apiConfig?.buildUpon() ?: VkClientAuthLib.createDefaultVkApiConfig(appContext).buildUpon()
                    .setApiHostProvider { apiHost ?: VKApiConfig.DEFAULT_API_DOMAIN })
                    .setClientSecret(authModel.clientSecret)
                    .setDeviceID(deviceId)
                    .setOkHttpProvider(VkClientOkHttpProvider(appContext, enableSslPinning, xOwnerConfig))
                    .setExternalDeviceID(externalDeviceId)
                    .build()

            // Unlike the storage and libverify provider below, the UI manager has no default.
            val authUiManager = authUiManager ?: throw IllegalStateException("AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData")
            val clientStorage = vkClientStorage ?: VkClientStorageImpl(appContext)
            // Any Throwable raised while constructing the default provider leaves this null
            // instead of failing build().
            val libverifyControllerProvider = libverifyControllerProvider ?: runCatching { LibverifyControllerProviderImpl() }.getOrNull()
            val clientLegalInfo = clientLegalInfo ?: throw IllegalStateException("Legal info links wasn't set. Call setLegalInfoLinks()")
            // For the mail app, the three links are copied into VkMailLegalInfo and customLinks is
            // carried over. Otherwise the configured instance itself is used.
            val clientLegalInfoComputed = if (isVkMailApp) {
                VkMailLegalInfo(
                    clientLegalInfo.getClientUserAgreementLink(),
                    clientLegalInfo.getClientPrivacyPolicyLink(),
                    clientLegalInfo.getClientSupportServiceLink()
                ).apply { customLinks = clientLegalInfo.customLinks }
            } else {
                clientLegalInfo
            }

            // The servicesProvider assignment below also overwrites any provider already set on a
            // caller-supplied instance.
            val silentAuthInfoProvider = silentAuthInfoProvider ?: VkSilentAuthInfoProvider(appContext)
            silentAuthInfoProvider.servicesProvider = if (externalServiceAuthMethod == VkExternalServiceAuthMethod.NONE) {
                VkSilentAuthServicesProvider.Default(appContext)
            } else {
                // Only this branch passes a comparator, built from the application context.
                VkSilentAuthServicesProvider.Default(appContext, providerComparator = VkExternalAuthProviderComparator(appContext))
            }

            // A null order falls back to the strategy default; an empty list set by the caller is
            // kept as is.
            val signUpScreensComputed = signUpScreenOrder ?: VkSignUpStrategyInfo.DEFAULT_SCREENS_ORDER
            // The manager receives the OauthActivity class and the oauthServices collection as
            // configured.
            val oauthManager = VkOAuthManager(appContext, VkClientAuthActivity.OauthActivity::class.java, oauthServices)

            // Order matters. Code flow with WEB yields the stub even when an exchanger was set,
            // then the set exchanger is used, and otherwise build() fails. The !! is needed
            // because the property is a var.
            val finalSilentTokenExchanger = when {
                useCodeFlow && externalServiceAuthMethod == VkExternalServiceAuthMethod.WEB -> StubSilentTokenExchanger()
                silentTokenExchanger != null -> silentTokenExchanger!!
                else -> throw IllegalStateException("VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger")
            }
            // The wrapper is built after servicesProvider was assigned, and only the wrapper is
            // stored in the config.
            val cachedSilentAuthInfoProvider = VkOneTimeCacheSilentAuthInfoProvider(
                silentAuthInfoProvider
            )

            // The computed legal info and the wrapped silent auth provider are passed here, not
            // the raw builder values.
            return VkClientAuthLibConfig(
                appContext = appContext,
                authModel = authModel,
                authUiManager = authUiManager,
                apiConfig = apiConfig,
                rxErrorHandler = rxErrorHandler,
                clientStorage = clientStorage,
                usersStore = usersStore,
                libverifyControllerProvider = libverifyControllerProvider,
                vkUiHost = vkUiHost,
                clientLegalInfo = clientLegalInfoComputed,
                silentAuthInfoProvider = cachedSilentAuthInfoProvider,
                signUpScreensOrder = signUpScreensComputed,
                oauthManager = oauthManager,
                isNeedCookiesForService = needCookiesForService,
                externalServiceAuthMethod = externalServiceAuthMethod,
                addDebugCountry = addDebugCountry,
                fastLoginUsersModifier = fastLoginUsersModifier,
                silentTokenExchanger = finalSilentTokenExchanger,
                okAppKeyProvider = okAppKeyProvider,
                enableLogs = enableLogs,
                isVkMailApp = isVkMailApp,
                enableSslPinning = enableSslPinning,
                superappTokenManager = superappTokenManager,
                statInstantSend = statInstantSend,
                statEventConfig = statEventConfig,
                credentialsManagerEnabled = credentialsManagerEnabled
            )
        }
    }

}
