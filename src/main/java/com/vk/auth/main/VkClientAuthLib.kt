/*
 * Process-wide entry point of the client auth library, configured by init with a config object
 * that most properties below read on every access. init wires the auth bridge, the VK SDK and API
 * credentials, the RxJava error handler, statistics and libverify logging, then starts background
 * work for the stored token, the exchange token and the profile. Token reads always restore the
 * stored token and pass it through the account sync manager, so login checks, user id lookups and
 * updates all share that path. Logout and bad-token cleanup both clear the SDK token, the account
 * entry, API credentials and the cached profile.
 */
package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.api.external.anonymous.AnonymousTokenProvider
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.cached
import com.vk.api.sdk.utils.log.DefaultApiLogger
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.VkAuthSyncManager
import com.vk.auth.api.handlers.VKAuthValidationHandler
import com.vk.auth.changepassword.VkChangePasswordProxyActivity
import com.vk.auth.changepassword.VkChangePasswordResult
import com.vk.auth.changepassword.changePasswordRxBus
import com.vk.auth.countries.CountriesHelper
import com.vk.auth.credentials.VkGoogleCredentialsManager
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.internal.VkConnectCommonConfig
import com.vk.auth.oauth.OAuthSilentInfoProviderFactory
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.checkaccess.PasswordCheckBottomSheetFragment
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.auth.ui.password.accesscheck.PasswordCheckFragment
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.VkMailUtils
import com.vk.auth.utils.VkPassportHelper
import com.vk.auth.verification.libverify.DefaultLogReceiver
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.addTo
import com.vk.core.extensions.setQp
import com.vk.core.extensions.startActivityWithNewTaskFlag
import com.vk.core.extensions.subscribeSuccess
import com.vk.core.preference.Preference
import com.vk.core.util.DeviceIdProvider
import com.vk.core.util.LangUtils
import com.vk.core.util.PackageInfoProvider
import com.vk.core.utils.newtork.NetworkManager
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isUserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.signtoken.client.AnonymousTokenSigningProvider
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.CachedSilentAuthInfoProvider
import com.vk.stat.Stat
import com.vk.stat.sak.SakEventFilter
import com.vk.stat.sak.SakEventGenerator
import com.vk.stat.utils.CompositeEventFilter
import com.vk.stat.utils.CompositeEventGenerator
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.Platform
import com.vk.stat.utils.VkEventGenerator
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.sessionmanagment.impl.SessionManagementImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import org.json.JSONException
import ru.mail.libverify.api.VerificationFactory

/**
 * Registration and authorization library.
 */
@Suppress("unused")
object VkClientAuthLib {

    /**
     * Every getter below reads this field, so calling them before init throws
     * UninitializedPropertyAccessException; volatile makes the value set by init visible to the
     * executor threads that init starts.
     */
    @Volatile
    private lateinit var config: VkClientAuthLibConfig

    /**
     * Created only when init finds no global handler and the config has none of its own.
     */
    private val rxErrorHandlerLazy: Lazy<Consumer<Throwable>> = lazy(RxErrorHandlerProvider())
    /**
     * Built on the first getAccessToken call, which reads authModel and therefore needs init to
     * have run.
     */
    private val syncManagerLazy: Lazy<VkAuthSyncManager> = lazy(AuthSyncManagerProvider())

    internal val appContext: Context get() = config.appContext

    internal val apiConfig: VKApiConfig get() = config.apiConfig

    internal val vkSilentAuthInfoProvider: CachedSilentAuthInfoProvider get() = config.silentAuthInfoProvider

    internal val oauthManager: VkOAuthManager get() = config.oauthManager

    internal val authUiManager: VkClientAuthUiManager get() = config.authUiManager

    internal val authModel: VkClientAuthModel get() = config.authModel

    internal val clientStorage: VkClientStorage get() = config.clientStorage

    internal val statInstantSend: Boolean get() = config.statInstantSend

    internal val legalInfo: VkClientLegalInfo get() = config.clientLegalInfo

    internal val externalServiceAuthMethod: VkExternalServiceAuthMethod get() = config.externalServiceAuthMethod

    internal val fastLoginUsersModifier: VkFastLoginUsersModifier? get() = config.fastLoginUsersModifier

    internal val superappTokenManager: VkSuperappTokenManager get() = config.superappTokenManager

    internal val signUpScreensOrder: List<SignUpRouter.DataScreen> get() = config.signUpScreensOrder

    internal val libverifyControllerProvider: LibverifyControllerProvider? get() = config.libverifyControllerProvider

    /**
     * Falls back to the SDK's default static domain when the config leaves the host null.
     */
    internal val vkUiHost: String get() = config.vkUiHost ?: VKApiConfig.DEFAULT_STATIC_DOMAIN

    internal val isNeedCookiesForService: Boolean get() = config.isNeedCookiesForService

    internal val sslPinningEnabled: Boolean get() = config.enableSslPinning

    val passportUrl: String get() = VkPassportHelper.getPassportUrl(vkUiHost)

    /**
     * Read from client storage on each access; null until some load stores it, and reset to null
     * by logout and bad-token cleanup.
     */
    val profileInfo: ProfileShortInfo? get() = clientStorage.getProfileInfo()

    /**
     * Queues the work on the shared computation executor and returns at once; the processor runs
     * later on a worker thread.
     */
    private fun runWithAccessTokenAsync(accessTokenProcessor: (VKAccessToken) -> Unit) {
        SuperappBrowserCore.getComputationExecutor().execute {
            processAccessToken(accessTokenProcessor)
        }
    }

    /**
     * Warms up the key-value storage only when it is the encrypted kind, then skips the processor
     * entirely when no access token resolves.
     */
    private fun processAccessToken(accessTokenProcessor: (VKAccessToken) -> Unit) {
        val storage = apiConfig.keyValueStorage as? VkEncryptedKeyValueStorage
        storage?.warmUp()
        val accessToken = getAccessToken() ?: return
        accessTokenProcessor(accessToken)
    }

    private fun loadProfileInfoAsync() {
        SuperappBrowserCore.getComputationExecutor().execute {
            loadProfileInfo()
        }
    }

    /**
     * Loads only when no profile is cached and the user is logged in; the success path just logs
     * through ProfileWarmUpLogger.
     */
    private fun loadProfileInfo() {
        if (profileInfo == null && isLoggedIn()) {
            authModel.loadUserInfo()
                .subscribeSuccess(ProfileWarmUpLogger())
        }
    }

    /**
     * Adds [callback] to listen for auth and logout events.
     */
    fun addAuthCallback(callback: VkClientAuthCallback): Boolean {
        return AuthLib.addAuthCallback(callback)
    }

    /**
     * Opens the password change screen for the current user.
     */
    fun changePassword(
        context: FragmentActivity,
        onSuccess: () -> Unit,
        onError: (VkChangePasswordResult.Error) -> Unit
    ) {
        // A logged-out user gets NotAuthorized right away and no activity is started.
        if (!isLoggedIn()) {
            onError(VkChangePasswordResult.Error.NotAuthorized)
            return
        }
        // The proxy activity receives the current user id's numeric value under "service_vk_id".
        context.startActivity(
            Intent(context, VkChangePasswordProxyActivity::class.java)
                .putExtra("service_vk_id", getUserId().value)
        )

        // The subscription disposes of itself after the first event, so each call reports at most
        // one result; d is declared before assignment so the lambda can reference it.
        var d: Disposable? = null
        d = changePasswordRxBus.events.subscribeSuccess {
            when (it) {
                is VkChangePasswordResult.Success -> onSuccess()
                is VkChangePasswordResult.Error -> onError(it)
            }
            d?.dispose()
        }
    }

    /**
     * Reports whether any silent auth info comes from the given package, read from the provider's
     * original source rather than its cache.
     */
    fun checkLoggedInPackageAsync(
        packageName: String,
        timeoutMillis: Long
    ): Single<Boolean> {
        // A blank package name yields false without querying any provider.
        if (packageName.isBlank()) return Single.just(false)
        // The lookup runs on the computation scheduler; the same timeoutMillis bounds both the
        // provider call and the whole Single, which fails with a TimeoutException when exceeded.
        return Single.fromCallable {
            vkSilentAuthInfoProvider.original.getSilentAuthInfos(timeoutMillis)
        }.subscribeOn(SuperappBrowserCore.getComputationScheduler())
            .map { infos ->
                infos.firstOrNull { it.applicationProviderPackage == packageName } != null
            }
            .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Checks asynchronously whether silent auth users exist and reports the result to [callback]
     * once the internal provider and all providers of [externalServices] have updated their caches.
     */
    fun checkSilentUsersExist(
        externalServices: Collection<VkOAuthService>? = null,
        callback: ((Boolean) -> Unit)? = null
    ): Disposable {
        VKCLogger.d("checkSilentUserExist, ${externalServices?.toString() ?: "[]"}")
        // Services for which the factory returns null are dropped, so they add nothing to the
        // expected callback count.
        val externalProviders = externalServices?.let {
            return@let it.mapNotNull {
                OAuthSilentInfoProviderFactory.get(it, appContext)
            }
        }
        // One expected answer per external provider plus one for the internal provider; for
        // example, two resolvable services give count 3.
        var count = (externalProviders?.size ?: 0) + 1
        var result = false
        // Each answer decrements count and any true answer latches result; only the last answer
        // fires the user callback. Example: answers false, true, false take count 3→2→1→0 and
        // deliver true once.
        val actualCallback: (Boolean) -> Unit = actualCallback@{
            if (it) result = true
            if (--count != 0) return@actualCallback
            VKCLogger.d("checkSilentUserExist, result=$result")
            callback?.invoke(result)
        }

        // The returned composite holds every cache update, so disposing it disposes all of them
        // together.
        return CompositeDisposable().apply {
            // The internal provider gets a 5 second timeout, each external provider 2 seconds.
            vkSilentAuthInfoProvider.updateCache(
                timeout = TimeUnit.SECONDS.toMillis(5),
                executor = SuperappBrowserCore.getComputationExecutor(),
                callback = actualCallback
            ).addTo(this)
            externalProviders?.forEach { provider ->
                provider.updateCache(
                    timeout = TimeUnit.SECONDS.toMillis(2),
                    executor = SuperappBrowserCore.getComputationExecutor(),
                    callback = actualCallback,
                ).addTo(this)
            }
        }
    }

    /**
     * One-shot cleanup guarded by a persisted flag: the first call clears the token and returns
     * true, and later calls return false without touching anything.
     */
    @Suppress("DEPRECATION")
    fun clearBadAccessToken(context: Context): Boolean {
        // Preferences must be initialised and the app version set before the flag is read.
        Preference.initIfNeeded(context)
        Preference.setAppVersion(PackageInfoProvider.getAppVersionCode(context))
        val badAccessTokenRemoved = Preference.getBoolean(
            "__VK_SUPERAPP_KIT__",
            "badAccessTokenRemoved",
            false
        )
        if (!badAccessTokenRemoved) {
            // The user id is read before the token is cleared, since getUserId returns the default
            // id afterwards.
            val currentUid = getUserId()
            VK.clearAccessToken(appContext)
            authModel.accountManagerRepository?.clearAccount(currentUid)
            // Failures while resetting credentials or the cached profile are swallowed, so the
            // flag below is still set.
            try {
                SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials("", null, 0, 0L, UserId.DEFAULT)))
                clientStorage.saveProfileInfo(null)
            } catch (ignored: Throwable) {
            }
            setBadAccessTokenRemoved(context)
        }
        return !badAccessTokenRemoved
    }

    fun clearLibverifyData() {
        // No-op when the config provides no libverify controller provider.
        libverifyControllerProvider?.clearLibverifyData(appContext)
    }

    /**
     * Clears the internal provider's cache, then the cache of each external service the factory
     * can resolve.
     */
    fun clearSilentUsersProviderCache(externalServices: Collection<VkOAuthService>? = null) {
        vkSilentAuthInfoProvider.clearCache()
        externalServices?.mapNotNull {
            OAuthSilentInfoProviderFactory.get(it, appContext)
        }?.forEach { provider ->
            provider.clearCache()
        }
    }

    fun createDefaultVkApiConfig(context: Context): VKApiConfig {
        // The config holds the application context, so an activity passed in is not stored as the
        // config's context.
        val appContext = context.applicationContext
        // The device language is captured once here; the language lambda keeps returning this
        // value even if the device language changes later.
        val language = AuthUtils.deviceLang
        // The device id and anonymous token are lazy and built on first use; the storage is
        // wrapped with cached() and the endpoint is read per call through EndpointProvider.
        return VKApiConfig(
            context = appContext,
            appId = VK.getAppId(appContext),
            validationHandler = VkAuthValidationHandlerDecorator(VKAuthValidationHandler(appContext)),
            deviceId = lazy { DeviceIdProvider.getDeviceId(context) },
            version = "5.206",
            logger = DefaultApiLogger(lazy(LogLevelProvider()), "VKSdkApi"),
            language = { language },
            keyValueStorage = VkEncryptedKeyValueStorage(appContext).cached(),
            domains = EndpointProvider(),
            anonymousToken = lazy { AnonymousTokenProvider(context, AnonymousTokenSigningProvider()) }
        )
    }

    /**
     * Passes on only those registered callbacks that are VkClientAuthCallback instances and skips
     * all others.
     */
    internal fun forEachClientCallback(action: (VkClientAuthCallback) -> Unit) {
        AuthLib.forEachCallback {
            if (it is VkClientAuthCallback) {
                action.invoke(it)
            }
        }
    }

    /**
     * Access token of current user, or null.
     */
    fun getAccessToken(): VKAccessToken? {
        // Restores the stored token and, if present, wraps it as the only AuthDataInternal entry
        // with ordinal 0; an empty list is passed when nothing is stored. The answer is the first
        // token the sync manager returns, or null. Each call re-reads storage and syncs again.
        val restoredToken = VKAccessToken.restore(apiConfig.keyValueStorage)
        return syncManagerLazy.value.syncAndGetActualAuth(
            restoredToken?.let {
                listOf(
                    VkAuthSyncManager.AuthDataInternal(
                        userId = it.userId,
                        accessToken = it.accessToken,
                        secret = it.secret,
                        username = profileInfo?.fullName ?: restoredToken.userId.value.toString(),
                        expiresInSec = it.expiresInSec,
                        createdMs = it.createdMs,
                        trustedHash = AuthLibBridge.trustedHashProvider.get(),
                        ordinal = 0
                    )
                )
            }.orEmpty()
        ).firstOrNull()
    }

    fun getUserId(): UserId {
        // Returns the default id when no token resolves.
        return getAccessToken()?.userId ?: UserId.DEFAULT
    }

    @Throws(JSONException::class)
    fun getUsersCountFromAuthProviders(): Int {
        // Counts infos from the provider's original source, so each call queries providers afresh
        // rather than using the cache.
        return vkSilentAuthInfoProvider.original.getSilentAuthInfos().size
    }

    fun getVkConnectPrivacyUrl(withLang: Boolean = false): Uri {
        val vkConnectPrivacyUri = Uri.parse(AuthLibBridge.VK_CONNECT_PRIVACY_URL)
        // With withLang the app language is added as the "lang" query parameter; otherwise the
        // parsed URL is returned as is.
        return if (withLang) vkConnectPrivacyUri.setQp("lang", LangUtils.getAppLanguage()) else vkConnectPrivacyUri
    }

    fun getVkConnectTermsUrl(withLang: Boolean = false): Uri {
        val vkConnectTermsUri = Uri.parse(AuthLibBridge.VK_CONNECT_TERMS_URL)
        return if (withLang) vkConnectTermsUri.setQp("lang", LangUtils.getAppLanguage()) else vkConnectTermsUri
    }

    /**
     * Returns `true` if the current access token exists and is valid.
     */
    fun isLoggedIn(): Boolean {
        // False both when no token resolves and when the token reports itself invalid.
        return getAccessToken()?.isValid ?: false
    }

    internal fun handleSilentOAuthLogin(silentAuthInfo: SilentAuthInfo): Boolean {
        VKCLogger.d("handleSilentOAuthLogin")
        return oauthManager.handleSilentOAuthLogin(appContext, silentAuthInfo)
    }

    fun init(config: VkClientAuthLibConfig) {
        // Must come first: authUiManager, authModel, appContext and apiConfig below all read this
        // field.
        this.config = config
        // The credentials provider runs only when the API manager asks for it, reading whichever
        // token is current at that moment.
        val apiCredentialsProvider = lazy(CredentialsListProvider())
        // Init and data-source work share the computation executor, while each request for the
        // encryption executor creates a new single-thread executor.
        val superappSessionApi = SessionManagementImpl().provideApi(
            context = config.appContext,
            initExecutorProvider = { SuperappBrowserCore.getComputationExecutor() },
            dataSourceExecutorProvider = { SuperappBrowserCore.getComputationExecutor() },
            encryptionExecutorProvider = { Executors.newSingleThreadExecutor() },
            isEnabled = { true }
        )
        AuthLibBridge.init(
            config = VkConnectCommonConfig.Builder(config.appContext)
                .setClientInfo(authUiManager.uiInfo)
                .setSignUpModel(authModel)
                .setUiManager(authUiManager)
                .setUsersStore(config.usersStore)
                .setExchangeTokenRepository(ExchangeTokenRepositoryImpl(appContext))
                .setLibverifyControllerProvider(config.libverifyControllerProvider)
                .setAuthActivityClass(VkClientAuthActivity::class.java)
                .setSilentTokenExchanger(config.silentTokenExchanger)
                .setOkAppKeyProvider(config.okAppKeyProvider)
                .setOAuthManager(config.oauthManager)
                .setExtraValidationRouterFactory(VkClientExtraValidationRouterFactory)
                .setLogsEnabled(config.enableLogs)
                .setCredentialsManagerProvider(
                    CredentialsManagerProvider {
                        // Evaluated inside the provider, so the Google credentials manager exists
                        // only when the config enables it; otherwise null is returned.
                        if (config.credentialsManagerEnabled) VkGoogleCredentialsManager(config.appContext) else null
                    }
                )
                .setSessionReadOnlyRepository(superappSessionApi.readOnlyRepository)
                .setSessionWriteOnlyRepository(superappSessionApi.writeOnlyRepository)
                .setSessionStatInteractor(superappSessionApi.statInteractor)
                .build()
        )
        // The SDK and the API manager get their config and credentials only after the bridge is
        // set up.
        VK.setConfig(apiConfig)
        SuperappApiCore.apiManager.setCredentials(apiCredentialsProvider)
        // A handler already installed elsewhere is left in place; otherwise the config's handler
        // is preferred over the fallback that ignores all errors.
        if (RxJavaPlugins.getErrorHandler() == null) {
            try {
                RxJavaPlugins.setErrorHandler(config.rxErrorHandler ?: rxErrorHandlerLazy.value)
            } catch (ignored: Throwable) {
                //  setErrorHandler should not be called more then once per process,
                //  ignore ill state exception.
            }
        }
        RegistrationFunnelsTracker.init(appContext, null)
        val statEventConfig = config.statEventConfig
        // Public builds track only the SAK platform; other builds add the config's event platform
        // as a second one.
        val platforms = if (SuperappBrowserCore.isPublic()) {
            listOf(Platform("SAK"))
        } else {
            listOf(Platform("SAK"), Platform(statEventConfig.eventPlatform))
        }
        // Holds a generator for each platform in the list above, keyed by the same Platform
        // values.
        val eventGeneratorMap = mutableMapOf<Platform, EventGenerator>(
            Platform("SAK") to SakEventGenerator()
        ).apply {
            if (!SuperappBrowserCore.isPublic()) {
                this[Platform(statEventConfig.eventPlatform)] =
                    VkEventGenerator(statEventConfig.eventPlatform)
            }
        }
        // One platform uses its generator directly; several are combined in list order, with a SAK
        // generator standing in for any missing key.
        val installedGenerator = if (platforms.size == 1) {
            eventGeneratorMap[platforms.first()] ?: SakEventGenerator()
        } else {
            platforms.map {
                eventGeneratorMap[it] ?: SakEventGenerator()
            }.toTypedArray().let {
                CompositeEventGenerator(*it)
            }
        }
        Stat.initialize(
            context = appContext,
            settings = Stat.Settings(
                eventGenerator = installedGenerator,
                platforms = platforms,
                eventSender = statEventConfig.eventSender
            ).apply {
                // With instant sending enabled, events are sent at once instead of in batches.
                if (statInstantSend) {
                    sendImmediate()
                }
            }
        )

        // Public builds filter with SAK only; others run the config's filter together with the SAK
        // filter.
        Stat.setEventFilter(
            if (SuperappBrowserCore.isPublic()) {
                SakEventFilter()
            } else {
                listOf(statEventConfig.eventFilter, SakEventFilter()).let {
                    CompositeEventFilter(*it.toTypedArray())
                }
            }
        )

        val libverifyInfo = authModel.libverifyInfo
        // Libverify debug mode and logging are switched on only when libverify is in use and its
        // logging is enabled.
        if (libverifyInfo.useLibverify && libverifyInfo.loggingEnabled) {
            VerificationFactory.enableDebugMode()
            VerificationFactory.setLogReceiver(DefaultLogReceiver())
        }

        DeviceIdProvider.init(DeviceIdPrefs(config.appContext))
        CountriesHelper.addDebugCountry(config.addDebugCountry)
        NetworkManager.init(config.appContext)
        // The silent auth provider takes the same app id and API version as the API config.
        vkSilentAuthInfoProvider.setAppId(apiConfig.appId)
        vkSilentAuthInfoProvider.setApiVersion(apiConfig.version)
        addAuthCallback(VkClientAuthInitCallback())
        // Background work starts last, after every component above is set up, because these tasks
        // read the config and bridge from worker threads.
        runWithAccessTokenAsync(TokenLoginHandler())
        if (config.isVkMailApp) {
            VkMailUtils.initVkUiHandlers()
        }
        warmUpExchangeTokenAsync()
        loadProfileInfoAsync()
    }

    /**
     * Logs out of VK, notifying [listener] about start and completion.
     * @return `true` if a logout request was sent to the server
     */
    @JvmOverloads
    fun logout(
        listener: LogoutListener? = null,
        reason: LogoutReason = LogoutReason.USER
    ): Boolean {
        // onLogoutStarted is always called synchronously, before any cleanup or network request.
        VKCLogger.d("logout with reason=$reason")
        listener?.onLogoutStarted()
        val token = getAccessToken()
        // A null token also counts as invalid, since isNullOrBlank is true for null.
        val tokenIsInvalid = token?.accessToken.isNullOrBlank()
        // For these reasons, or without a usable token, local cleanup runs immediately and false
        // is returned; for example, USER_BANNED never contacts the server.
        val noNeedToSendLogout = tokenIsInvalid ||
                reason == LogoutReason.AT_EXPIRED ||
                reason == LogoutReason.USER_DEACTIVATED ||
                reason == LogoutReason.USER_BANNED
        if (noNeedToSendLogout) {
            performLogout(listener, reason, token)
            return false
        } else {
            // doOnTerminate runs local cleanup after both success and error; the token captured
            // above fixes which account is cleared.
            authModel.logout()
                .doOnTerminate { performLogout(listener, reason, token) }
                .subscribe(
                    ::consumeResult,
                    ::logLogoutError
                )
            return true
        }
    }

    fun onLoginServiceClicked(
        service: VkOAuthService,
        args: Bundle? = null
    ) {
        // When the OAuth manager does not handle the service, each client callback is asked to
        // handle it as external auth instead.
        if (!oauthManager.handleOAuthLogin(service, appContext, args)) {
            forEachClientCallback {
                it.onExternalServiceAuth(service)
            }
        }
    }

    fun openCheckAccessScreen(
        initStruct: PasswordCheckInitStructure,
        fm: FragmentManager
    ) {
        // Both variants are shown under the same "CheckPassword" tag; only the fullscreen flag
        // chooses between fragment and bottom sheet.
        if (initStruct.isFullscreenFlow) {
            PasswordCheckFragment.getInstance(initStruct)
                .show(fm, "CheckPassword")
        } else {
            PasswordCheckBottomSheetFragment.getInstance(initStruct)
                .show(fm, "CheckPassword")
        }
    }

    /**
     * Opens the passport page, optionally with the given [accessToken].
     */
    @JvmOverloads
    fun openPassport(context: Context, accessToken: String? = null) {
        VKCLogger.d("open passport")
        // SINGLE_TOP lets an existing browser activity on top of the stack take the intent instead
        // of a new one being created.
        val intent = VkBrowserActivity.createIntent(
            context,
            VkAuthBrowserFragment::class.java,
            VkAuthBrowserFragment.createArgsForPassport(accessToken, null, false)
        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivityWithNewTaskFlag(intent)
    }

    /**
     * Removes [callback] from the list of auth callbacks.
     */
    fun removeAuthCallback(callback: VkClientAuthCallback): Boolean {
        return AuthLib.removeAuthCallback(callback)
    }

    /**
     * Saves access token and secret of [userId] and reloads user info.
     */
    @Deprecated("Use VkSilentTokenExchanger since 1.14 instead")
    fun saveAccessToken(userId: UserId, accessToken: String, secret: String?) {
        // The token is stored with zero expiry and creation time, and user info is then reloaded
        // with no callback.
        SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials(accessToken, secret, 0, 0L, userId)))
        VK.saveAccessToken(userId, accessToken, secret, 0, 0L)
        updateUserInfo(null)
    }

    fun setBadAccessTokenRemoved(context: Context) {
        Preference.initIfNeeded(context)
        Preference.setAppVersion(PackageInfoProvider.getAppVersionCode(context))
        // Sets the flag that makes later clearBadAccessToken calls skip their cleanup.
        Preference.set("__VK_SUPERAPP_KIT__", "badAccessTokenRemoved", true)
    }

    fun setFlowSource(flowSource: String?) {
        RegistrationStatParamsFactory.setFlowSource(flowSource)
    }

    fun startAdditionalOauthAuth(service: VkOAuthService) {
        // A logged-out user's error goes to every registered callback, not only client callbacks.
        if (!isLoggedIn()) {
            VKCLogger.d("User is not logged in")
            AuthLib.forEachCallback(AdditionalOauthErrorNotifier())
            return
        }

        if (!oauthManager.handleAdditionalOAuthAuthLogin(service, appContext, null)) {
            forEachClientCallback {
                it.onExternalServiceAuth(service)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun updateAccessToken(
        accessToken: String,
        secret: String? = null,
        expiresInSec: Int = 0,
        createdMs: Long = System.currentTimeMillis()
    ) {
        // Nothing is updated unless both a current token and a cached profile exist; the new token
        // always keeps the old user id.
        val oldToken = getAccessToken()
        val oldUserProfile = profileInfo
        if (oldToken != null && oldUserProfile != null) {
            SuperappApiCore.apiManager.setCredentials(
                listOf(VKApiCredentials(accessToken, secret, expiresInSec, createdMs, oldToken.userId))
            )
            VK.saveAccessToken(oldToken.userId, accessToken, secret, expiresInSec, createdMs)
            // The account entry takes the profile's full name, or an empty name when it has none,
            // with no trusted hash and ordinal 0.
            authModel.accountManagerRepository?.updateData(
                data = AccountManagerData(
                    userId = oldToken.userId,
                    username = oldUserProfile.fullName.orEmpty(),
                    accessToken = accessToken,
                    secret = secret,
                    expiresInSec = expiresInSec,
                    trustedHash = null,
                    createdMs = createdMs,
                    ordinal = 0
                )
            )
        }
    }

    internal fun updateProvidersAmount() {
        // Reports how many silent auth services the services provider returns, called with false.
        RegistrationFunnelsTracker.onAuthProvidersReceived(
            vkSilentAuthInfoProvider.servicesProvider.getSilentAuthServices(false).size
        )
    }

    fun updateUserInfo(callback: VKApiCallback<ProfileShortInfo>?) {
        // The callback is optional; with null, the load still runs and its result is discarded.
        authModel.loadUserInfo()
            .subscribe(
                { notifyProfileSuccess(callback, it) },
                { notifyProfileFailure(callback, it) }
            )
    }

    @JvmOverloads
    fun verifyUserPhone(
        activity: FragmentActivity,
        isAuth: Boolean,
        notifyUser: Boolean,
        appId: Long? = null
    ): Disposable {
        // The phone check is run by the bridge's phone validation manager; the returned Disposable
        // belongs to the caller.
        val phoneValidationManager = AuthLibBridge.phoneValidationManager
        return phoneValidationManager.verifyUserPhone(
            activity,
            isAuth,
            notifyUser,
            appId = appId
        )
    }

    private fun warmUpExchangeTokenAsync() {
        SuperappBrowserCore.getComputationExecutor().execute {
            warmUpExchangeToken()
        }
    }

    private fun warmUpExchangeToken() {
        AuthLibBridge.exchangeTokenRepository.warmUp()
    }

    /**
     * Logout results are discarded; cleanup depends only on the request ending.
     */
    private fun consumeResult(isOk: Boolean) {
    }

    internal fun checkUserId(token: VKAccessToken) {
        // Runs only for a non-empty token whose user id fails isUserId; the reply is handled on
        // the computation scheduler.
        if (token.accessToken.isNotEmpty() && !isUserId(token.userId)) {
            superappApi.users.sendGetUsersShortInfo(emptyList())
                .observeOn(SuperappBrowserCore.getComputationScheduler())
                .subscribe(::saveSilentAuthUser, ::logUserInfoError)
        }
    }

    private fun logLogoutError(error: Throwable) {
        VKCLogger.e(error)
    }

    private fun saveSilentAuthUser(result: List<WebUserShortInfo>) {
        // Takes the first returned user's id, or does nothing when the list is empty.
        val user = result.getOrNull(0) ?: return
        val userId = user.id
        val oldToken = getAccessToken()
        val profileInfo = this.profileInfo
        // The stored token is saved again under the new user id, and the account entry updated,
        // only when a token and a cached profile both exist.
        if (oldToken != null && profileInfo != null) {
            VK.saveAccessToken(
                userId,
                oldToken.accessToken,
                oldToken.secret,
                oldToken.expiresInSec,
                oldToken.createdMs
            )
            authModel.accountManagerRepository?.updateData(
                AccountManagerData(
                    userId,
                    profileInfo.fullName.orEmpty(),
                    oldToken.accessToken,
                    oldToken.secret,
                    oldToken.expiresInSec,
                    null,
                    oldToken.createdMs,
                    0
                )
            )
        }
    }

    private fun logUserInfoError(error: Throwable) {
        VKCLogger.e(error)
    }

    private fun notifyProfileSuccess(callback: VKApiCallback<ProfileShortInfo>?, info: ProfileShortInfo) {
        callback?.success(info)
    }

    private fun notifyProfileFailure(callback: VKApiCallback<ProfileShortInfo>?, throwable: Throwable) {
        // A Throwable that is not an Exception is wrapped so the callback always receives an
        // Exception.
        callback?.fail(throwable as? Exception ?: Exception(throwable))
    }

    private fun performLogout(listener: LogoutListener?, reason: LogoutReason, token: VKAccessToken?) {
        // Without a token, the default user id chooses the account entry to clear.
        val userId = token?.userId ?: UserId.DEFAULT
        VK.clearAccessToken(appContext)
        authModel.accountManagerRepository?.clearAccount(userId)
        // Failures while resetting credentials or the cached profile are swallowed so the
        // remaining logout steps still run.
        try {
            SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials("", null, 0, 0L, UserId.DEFAULT)))
            clientStorage.saveProfileInfo(null)
        } catch (ignored: Throwable) {
        }
        // Libverify is told about the logout only when a provider is configured and libverify is
        // in use.
        libverifyControllerProvider
            ?.takeIf { authModel.libverifyInfo.useLibverify }
            ?.createLibverifyController(appContext, authModel.libverifyInfo.authService)
            ?.onLogout()
        // The listener hears about completion after storage is cleared, then the logout UI handler
        // is posted to the UI thread.
        listener?.onLogoutCompleted()
        ThreadUtils.runUiThread { LogoutUiHandler(reason).invoke() }
    }

    /**
     * Listener that is notified about start and completion of VK account logout.
     */
    interface LogoutListener {
        /**
         * Logout finished and access token cleared.
         */
        fun onLogoutCompleted()

        /**
         * Logout started.
         */
        fun onLogoutStarted() {
        }
    }
}
