/*
 * Holds one VkConnectCommonConfig, set by init, and exposes its parts as read-through properties
 * for the auth code. Most getters read the config on each access, so a later init call changes
 * what they return. Any of them read before init throws UninitializedPropertyAccessException. Two
 * exceptions do not track the config: the credentials manager is built once from the config
 * current at its first access, and the phone validation manager and external auth URL provider are
 * created with the object.
 */
package com.vk.auth.internal

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vk.api.sdk.VKHost
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.AuthDebugRouter
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.exchangetoken.ExchangeTokenRepository
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.AuthUiManager
import com.vk.auth.main.LibverifyControllerProvider
import com.vk.auth.main.TrustedHashProvider
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.auth.multiaccount.MultiAccountConfig
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalAuthUrlProvider
import com.vk.auth.validation.VkExtraValidationRouter
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.oauth.ok.VkOkAppKeyProvider
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository

internal object AuthLibBridge {

    val VK_CONNECT_PROMO_URL: String
        get() = "https://id.${VKHost.getHost()}/promo"

    val VK_CONNECT_TERMS_URL: String
        get() = "https://id.${VKHost.getHost()}/terms"

    val VK_CONNECT_PRIVACY_URL: String
        get() = "https://id.${VKHost.getHost()}/privacy"

    /**
     * Reading any config-backed property before init fails here, because the lateinit field has no
     * value yet.
     */
    private lateinit var config: VkConnectCommonConfig

    /**
     * Each call replaces the whole config. Logging is switched on or off to match the new config's
     * flag.
     */
    fun init(config: VkConnectCommonConfig) {
        AuthLibBridge.config = config
        VKCLogger.setVKCLogsEnabled(config.enableLogs)
    }

    /**
     * Computed getter, so it reads whichever config the latest init stored.
     */
    val appContext: Context
        get() = config.appContext

    val currentConfig: VkConnectCommonConfig
        get() = config

    val allowedProfileType: List<AccountProfileType>
        get() = config.allowedProfileTypes

    val signUpModel: AuthModel
        get() = config.signUpModel

    val libverifyControllerProvider: LibverifyControllerProvider?
        get() = config.libverifyControllerProvider

    val authActivityClass: Class<out DefaultAuthActivity>
        get() = config.authActivityClass

    // Created on first access from the provider in the config; null when no provider is set
    val credentialsManager: VkCredentialsManager? by lazy(CredentialsManagerFactory)

    val clientInfo: VkClientUiInfo
        get() = config.clientInfo

    val authConfigModifier: ((AuthConfig) -> AuthConfig)
        get() = config.authConfigModifier

    val multiAccountConfig: MultiAccountConfig
        get() = config.multiAccountConfig

    val extraValidationRouterFactory: (FragmentActivity) -> VkExtraValidationRouter
        get() = config.extraValidationRouterFactory

    /**
     * Created once when the object is first used and never tied to the config, so every caller
     * shares this instance, even across repeated init calls.
     */
    val phoneValidationManager: VkPhoneValidationManager = VkPhoneValidationManager()

    val externalAuthUrlProvider: VkExternalAuthUrlProvider = VkExternalAuthUrlProvider()

    val oAuthManager: VkOAuthManager
        get() = config.oAuthManager

    val okAppKeyProvider: VkOkAppKeyProvider
        get() = config.okAppKeyProvider

    @Deprecated(message = "Use RegistrationFunnel instead")
    val authStatSender: AuthStatSender?
        get() = config.authStateSender

    val exchangeTokenRepository: ExchangeTokenRepository
        get() = config.exchangeTokenRepository

    val usersStore: UsersStore
        get() = config.usersStore

    val multiAccountUsersProvider: UsersStore
        get() = config.multiAccountUsersProvider

    val uiManager: AuthUiManager
        get() = config.uiManager

    val silentTokenExchanger: VkSilentTokenExchanger
        get() = config.silentTokenExchanger

    val sessionReadOnlyRepository: SessionReadOnlyRepository
        get() = config.sessionReadOnlyRepository

    val sessionWriteOnlyRepository: SessionWriteOnlyRepository
        get() = config.sessionWriteOnlyRepository

    val debugRouter: AuthDebugRouter?
        get() = config.authDebugRouter

    val trustedHashProvider: TrustedHashProvider
        get() = config.trustedHashProvider

    val sessionStatInteractor: SessionStatInteractor
        get() = config.sessionStatInteractor

    /**
     * The lazy delegate calls this at most once and caches the result, including null. A later
     * init with a different provider therefore does not change credentialsManager. This call needs
     * init to have run first.
     */
    private object CredentialsManagerFactory : Function0<VkCredentialsManager?> {
        override fun invoke(): VkCredentialsManager? {
            // When the config has no provider, the safe call returns null without invoking
            // anything.
            val manager = config.credentialsManagerProvider?.invoke()
            VKCLogger.d("VkCredentialsManager: $manager")
            return manager
        }
    }
}
