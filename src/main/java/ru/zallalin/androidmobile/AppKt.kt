@file:JvmName("AppKt")

package ru.zallalin.androidmobile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.analytics.AnalyticsClient
import ru.zallalin.analytics.data.LoggerEvent
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.auth.AuthVkontakteClient
import ru.zallalin.androidmobile.config.BuildConfigHelper
import ru.zallalin.androidmobile.config.ConfigHandler
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.data.SharedPrefCustom
import ru.zallalin.androidmobile.db.AppDatabase
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.experiments.ExperimentsHandler
import ru.zallalin.androidmobile.helpers.ChannelSwitchHelper
import ru.zallalin.androidmobile.helpers.CdpPopUpManager
import ru.zallalin.androidmobile.helpers.FacebookHelper
import ru.zallalin.androidmobile.helpers.MindboxHelper
import ru.zallalin.androidmobile.helpers.OnboardingFeatureHelper
import ru.zallalin.androidmobile.helpers.PinCodeHelper
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.helpers.SubscribeNotifyManager
import ru.zallalin.androidmobile.helpers.YandexMetricaHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.mediascope.AuditoryMediascopeListener
import ru.zallalin.androidmobile.network.NetworkClient
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple

/**
 * Every lazy here reads a static field on App once, on first access, and caches it for the life of
 * the process. If the first read happens before App fills the field, the throw is not cached, so a
 * later read retries; a null read by the unchecked lazies below is cached for good.
 */
private val appContextLazy =
    lazy { App.mContext ?: throw IllegalStateException("Application is not created") }

/**
 * Unlike the others, this does not depend on App's fields; it asks AuthManager for its own
 * instance.
 */
private val authManagerLazy = lazy { AuthManager.getInstance() }

private val localizationHelperLazy =
    lazy { App.mLocalizationHelper ?: throw IllegalStateException("LocalizationHelper is not created") }

private val networkClientLazy =
    lazy { App.mNetworkClient ?: throw IllegalStateException("NetworkClient is not created") }

private val subscribeNotifyManagerLazy =
    lazy { App.subscribeNotifyManager ?: throw IllegalStateException("SubscribeNotifyManager is not created") }

private val cdpPopUpManagerLazy =
    lazy { App.cdpPopUpManager ?: throw IllegalStateException("cdpPopUpManager is not created") }

private val sharedPrefsLazy =
    lazy { App.mSharedPrefs ?: throw IllegalStateException("SharedPrefCustom is not created") }

private val experimentsHandlerLazy =
    lazy { App.mExperimentHandler ?: throw IllegalStateException("ExperimentsHandler is not created") }

private val configHandlerLazy =
    lazy { App.mConfigHandler ?: throw IllegalStateException("ConfigHandler is not created") }

private val profileHelperLazy =
    lazy { App.mProfileHelper ?: throw IllegalStateException("ProfileHelper is not created") }

private val downloadTrackerLazy =
    lazy { App.mDownloadTracker ?: throw IllegalStateException("DownloadTrackerSimple is not created") }

private val deeplinkManagerLazy =
    lazy { App.mDeeplinkManager ?: throw IllegalStateException("DeeplinkManager is not created") }

/**
 * No null check here, so whatever App.msListener holds on first access, null included, is kept and
 * returned from then on.
 */
private val mediascopeListenerLazy = lazy { App.msListener }

/**
 * Same as the listener above: no guard, and the first value read is cached permanently.
 */
private val yandexMetricaHelperLazy = lazy { App.mYandexAppmetricaHelper }

private val mindboxHelperLazy = lazy { App.mMindboxHelper }

private val databaseLazy =
    lazy { App.mDb ?: throw IllegalStateException("AppDatabase is not created") }

private val debugConfigHandlerLazy =
    lazy { App.mDebugConfigHandler ?: throw IllegalStateException("DebugConfigHandler is not created") }

/**
 * The message says PincodeManager, while the type read is PinManager; search logs for the message
 * text as written.
 */
private val pinManagerLazy =
    lazy { App.mPinManager ?: throw IllegalStateException("PincodeManager is not created") }

/**
 * The analytics library's client; its events go to the app's logger with the same account, profile,
 * experiments, session and sequence values as the app's own analytics events.
 */
private val analyticsClientLazy = lazy {
    AnalyticsClient(object : AnalyticsClient.IAnalyticsContext {
        override fun sendEvent(event: LoggerEvent) {
            CoroutineScope(Dispatchers.IO).launch {
                networkClient.postLoggerEvent(
                    event, authManager.accountInfo.first(), authManager.currentProfile.first(),
                    experimentsHandler.getABExperimentsIds(), analytics.getAdditionalAnalyticsParameter()
                )
            }
        }
    })
}

private val buildConfigHelperLazy = lazy { BuildConfigHelper() }

private val pinCodeHelperLazy = lazy { PinCodeHelper() }

private val facebookHelperLazy = lazy { FacebookHelper() }

/** The VK sign-in client: one a process, since the sign-in SDK keeps the first client's token exchanger. */
private val authVkontakteClientLazy = lazy { AuthVkontakteClient(appContext) }

private val channelSwitchHelperLazy = lazy { ChannelSwitchHelper() }

/**
 * These top-level getters let callers skip App's statics. Because each value is cached after the
 * first read, replacing an App field later is not seen here.
 */
val appContext: App get() = appContextLazy.value

val authManager: AuthManager get() = authManagerLazy.value

val localizationHelper: LocalizationHelper get() = localizationHelperLazy.value

val networkClient: NetworkClient get() = networkClientLazy.value

val subscribeNotifyManager: SubscribeNotifyManager get() = subscribeNotifyManagerLazy.value

val cdpPopUpManager: CdpPopUpManager get() = cdpPopUpManagerLazy.value

val sharedPrefs: SharedPrefCustom get() = sharedPrefsLazy.value

val experimentsHandler: ExperimentsHandler get() = experimentsHandlerLazy.value

val configHandler: ConfigHandler get() = configHandlerLazy.value

val profileHelper: ProfileHelper get() = profileHelperLazy.value

val downloadTracker: DownloadTrackerSimple get() = downloadTrackerLazy.value

val deeplinkManager: DeeplinkManager get() = deeplinkManagerLazy.value

val mediascopeListener: AuditoryMediascopeListener? get() = mediascopeListenerLazy.value

val yandexMetricaHelper: YandexMetricaHelper? get() = yandexMetricaHelperLazy.value

val mindboxHelper: MindboxHelper? get() = mindboxHelperLazy.value

val database: AppDatabase get() = databaseLazy.value

val debugConfigHandler: DebugConfigHandler get() = debugConfigHandlerLazy.value

val pinManager: PinManager get() = pinManagerLazy.value

val analyticsClient: AnalyticsClient get() = analyticsClientLazy.value

val buildConfigHelper: BuildConfigHelper get() = buildConfigHelperLazy.value

val pinCodeHelper: PinCodeHelper get() = pinCodeHelperLazy.value

val facebookHelper: FacebookHelper get() = facebookHelperLazy.value

val authVkontakteClient: AuthVkontakteClient get() = authVkontakteClientLazy.value

val onboardingFeatureHelper: OnboardingFeatureHelper get() = OnboardingFeatureHelper.getInstance()

val channelSwitchHelper: ChannelSwitchHelper get() = channelSwitchHelperLazy.value

/** The same clients as the properties above, for the callers that ask for them as functions. */
@JvmName("authVkontakteClientInstance")
fun getAuthVkontakteClient(): AuthVkontakteClient = authVkontakteClient

@JvmName("facebookHelperInstance")
fun getFacebookHelper(): FacebookHelper = facebookHelper
