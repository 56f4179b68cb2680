package com.vk.auth.internal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.AuthDebugRouter
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.exchangetoken.ExchangeTokenRepository
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.AuthUiManager
import com.vk.auth.main.CredentialsManagerProvider
import com.vk.auth.main.LibverifyControllerProvider
import com.vk.auth.main.TrustedHashProvider
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.auth.multiaccount.MultiAccountConfig
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.validation.VkExtraValidationRouter
import com.vk.oauth.ok.VkOkAppKeyProvider
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository

/**
 * What the auth screens share: the client's models, stores, routers and session repositories,
 * handed to [AuthLibBridge] once at init.
 */
internal class VkConnectCommonConfig private constructor(
    val appContext: Context,
    val clientInfo: VkClientUiInfo,
    val signUpModel: AuthModel,
    val uiManager: AuthUiManager,
    val usersStore: UsersStore,
    val exchangeTokenRepository: ExchangeTokenRepository,
    val libverifyControllerProvider: LibverifyControllerProvider?,
    val authActivityClass: Class<out DefaultAuthActivity>,
    val silentTokenExchanger: VkSilentTokenExchanger,
    val okAppKeyProvider: VkOkAppKeyProvider,
    val oAuthManager: VkOAuthManager,
    val extraValidationRouterFactory: (FragmentActivity) -> VkExtraValidationRouter,
    val enableLogs: Boolean,
    val credentialsManagerProvider: CredentialsManagerProvider?,
    val sessionReadOnlyRepository: SessionReadOnlyRepository,
    val sessionWriteOnlyRepository: SessionWriteOnlyRepository,
    val sessionStatInteractor: SessionStatInteractor
) {
    val allowedProfileTypes: List<AccountProfileType> = listOf(AccountProfileType.NORMAL)

    val authConfigModifier: (AuthConfig) -> AuthConfig = { it }

    val multiAccountConfig: MultiAccountConfig = MultiAccountConfig.DEFAULT

    val multiAccountUsersProvider: UsersStore get() = usersStore

    val authStateSender: AuthStatSender? = null

    val authDebugRouter: AuthDebugRouter? = null

    val trustedHashProvider: TrustedHashProvider = TrustedHashProvider.DUMMY

    class Builder(private val appContext: Context) {
        private var clientInfo: VkClientUiInfo? = null
        private var signUpModel: AuthModel? = null
        private var uiManager: AuthUiManager? = null
        private var usersStore: UsersStore? = null
        private var exchangeTokenRepository: ExchangeTokenRepository? = null
        private var libverifyControllerProvider: LibverifyControllerProvider? = null
        private var authActivityClass: Class<out DefaultAuthActivity> = DefaultAuthActivity::class.java
        private var silentTokenExchanger: VkSilentTokenExchanger? = null
        private var okAppKeyProvider: VkOkAppKeyProvider? = null
        private var oAuthManager: VkOAuthManager? = null
        private var extraValidationRouterFactory: ((FragmentActivity) -> VkExtraValidationRouter)? = null
        private var enableLogs = false
        private var credentialsManagerProvider: CredentialsManagerProvider? = null
        private var sessionReadOnlyRepository: SessionReadOnlyRepository? = null
        private var sessionWriteOnlyRepository: SessionWriteOnlyRepository? = null
        private var sessionStatInteractor: SessionStatInteractor = SessionStatInteractor.STUB

        fun setClientInfo(clientInfo: VkClientUiInfo) = apply { this.clientInfo = clientInfo }
        fun setSignUpModel(signUpModel: AuthModel) = apply { this.signUpModel = signUpModel }
        fun setUiManager(uiManager: AuthUiManager) = apply { this.uiManager = uiManager }
        fun setUsersStore(usersStore: UsersStore?) = apply { this.usersStore = usersStore }
        fun setExchangeTokenRepository(repository: ExchangeTokenRepository) = apply { this.exchangeTokenRepository = repository }
        fun setLibverifyControllerProvider(provider: LibverifyControllerProvider?) = apply { this.libverifyControllerProvider = provider }
        fun setAuthActivityClass(authActivityClass: Class<out DefaultAuthActivity>) = apply { this.authActivityClass = authActivityClass }
        fun setSilentTokenExchanger(exchanger: VkSilentTokenExchanger) = apply { this.silentTokenExchanger = exchanger }
        fun setOkAppKeyProvider(provider: VkOkAppKeyProvider?) = apply { this.okAppKeyProvider = provider }
        fun setOAuthManager(oAuthManager: VkOAuthManager) = apply { this.oAuthManager = oAuthManager }
        fun setExtraValidationRouterFactory(factory: (FragmentActivity) -> VkExtraValidationRouter) = apply { this.extraValidationRouterFactory = factory }
        fun setLogsEnabled(enabled: Boolean) = apply { this.enableLogs = enabled }
        fun setCredentialsManagerProvider(provider: CredentialsManagerProvider?) = apply { this.credentialsManagerProvider = provider }
        fun setSessionReadOnlyRepository(repository: SessionReadOnlyRepository) = apply { this.sessionReadOnlyRepository = repository }
        fun setSessionWriteOnlyRepository(repository: SessionWriteOnlyRepository) = apply { this.sessionWriteOnlyRepository = repository }
        fun setSessionStatInteractor(interactor: SessionStatInteractor) = apply { this.sessionStatInteractor = interactor }

        fun build(): VkConnectCommonConfig = VkConnectCommonConfig(
            appContext = appContext,
            clientInfo = checkNotNull(clientInfo) { "clientInfo is not set" },
            signUpModel = checkNotNull(signUpModel) { "signUpModel is not set" },
            uiManager = checkNotNull(uiManager) { "uiManager is not set" },
            usersStore = usersStore ?: UsersStore.DUMMY,
            exchangeTokenRepository = checkNotNull(exchangeTokenRepository) { "exchangeTokenRepository is not set" },
            libverifyControllerProvider = libverifyControllerProvider,
            authActivityClass = authActivityClass,
            silentTokenExchanger = checkNotNull(silentTokenExchanger) { "silentTokenExchanger is not set" },
            okAppKeyProvider = okAppKeyProvider ?: VkOkAppKeyProvider.DEFAULT,
            oAuthManager = checkNotNull(oAuthManager) { "oAuthManager is not set" },
            extraValidationRouterFactory = checkNotNull(extraValidationRouterFactory) { "extraValidationRouterFactory is not set" },
            enableLogs = enableLogs,
            credentialsManagerProvider = credentialsManagerProvider,
            sessionReadOnlyRepository = checkNotNull(sessionReadOnlyRepository) { "sessionReadOnlyRepository is not set" },
            sessionWriteOnlyRepository = checkNotNull(sessionWriteOnlyRepository) { "sessionWriteOnlyRepository is not set" },
            sessionStatInteractor = sessionStatInteractor
        )
    }
}
