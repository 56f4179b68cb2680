package ru.zallalin.androidmobile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.exoplayer2.util.Util
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.zallalin.androidmobile.config.ConfigHandler
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.data.Repository
import ru.zallalin.androidmobile.data.SharedPrefCustom
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.db.AppDatabase
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.experiments.ExperimentsHandler
import ru.zallalin.androidmobile.helpers.AppsFlyerHelper
import ru.zallalin.androidmobile.helpers.CdpPopUpManager
import ru.zallalin.androidmobile.helpers.MindboxHelper
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.helpers.SubscribeNotifyManager
import ru.zallalin.androidmobile.helpers.YandexMetricaHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.mediascope.AuditoryMediascopeListener
import ru.zallalin.androidmobile.network.NetworkClient
import ru.zallalin.androidmobile.network.connection.ConnectivityInterceptor
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.recommendations.RecommendationsUpdateWorker
import ru.zallalin.androidmobile.services.SberboxLaunchService
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.utils.FirebaseRemoteConfigHelper

class App : MultiDexApplication(), Configuration.Provider {

    companion object {
        internal var mContext: App? = null
        internal var mDb: AppDatabase? = null
        @JvmStatic
        internal var mSharedPrefs: SharedPrefCustom? = null
        @JvmStatic
        internal var mLocalizationHelper: LocalizationHelper? = null
        internal var mNetworkClient: NetworkClient? = null
        internal var mDebugConfigHandler: DebugConfigHandler? = null
        internal var mAppsFlyerHelper: AppsFlyerHelper? = null
        @JvmStatic
        internal var mExperimentHandler: ExperimentsHandler? = null
        internal var mYandexAppmetricaHelper: YandexMetricaHelper? = null
        internal var mProfileHelper: ProfileHelper? = null
        internal var cdpPopUpManager: CdpPopUpManager? = null
        internal var mConfigHandler: ConfigHandler? = null
        internal var msListener: AuditoryMediascopeListener? = null
        internal var mDeeplinkManager: DeeplinkManager? = null
        private var userAgent: String? = null
        internal var mDownloadTracker: DownloadTrackerSimple? = null
        internal var subscribeNotifyManager: SubscribeNotifyManager? = null
        internal var mMindboxHelper: MindboxHelper? = null
        var isAppInForeground = true
            private set

        /**Перед закрытием приложения и последующем его запуске будет рестарт, а не старт*/
        const val FINISH_APP_TIME = 1000 * 3600L //1 час

        internal var mPinManager: PinManager? = null

        /**
         * Always null, so getMindboxUUID always falls back to the stored value.
         */
        private val mindboxUUID: String? = null

        /**
         * Throws instead of returning null, so callers fail fast if they run before onCreate or
         * outside the main process.
         */
        @JvmStatic
        val sp: SharedPrefCustom
            get() {
                mSharedPrefs?.let { return it }
                throw IllegalStateException("SharedPrefCustom is not created")
            }

        /**
         * The older screens' calls to the server, as LiveData (see Repository).
         */
        @JvmStatic
        val repo: Repository by lazy { Repository() }

        /**
         * The older screens' analytics screen last shown: the next one names it as its referer.
         */
        @JvmStatic
        var referer_screen_info: ScreenInfo? = null

        /**
         * The remote config the older screens read (the alarm switch, settings and trial texts).
         */
        @JvmStatic
        val remoteConfig: FirebaseRemoteConfigHelper by lazy { FirebaseRemoteConfigHelper() }

        /**
         * The older screens' name of the app's experiments handler (experimentsHandler).
         */
        @JvmStatic
        val expHandler: ExperimentsHandler get() = experimentsHandler

        /**
         * The older film card's playback marks: a player it started has just closed, and the place
         * to resume at (no file of this build sets it: the player takes the content's progress itself).
         */
        @JvmField
        var isPlayerJustClosed = false
        @JvmField
        var currentPosition = 0L

        private fun reinitSubscribeNotifyManager(): SubscribeNotifyManager {
            return SubscribeNotifyManager(appContext)
        }

        /**
         * Replaces any earlier listener with a new one that has already been started.
         */
        fun initMediascopeAuditoryListener() {
            msListener = AuditoryMediascopeListener().also { it.randomStart() }
        }

        private fun createNotificationChannel(
            id: String,
            name: String,
            description: String,
            importance: Int
        ) {
            val notificationManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(id, name, importance).apply {
                this.description = description
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        @JvmStatic
        fun createNotificationChannels() {
            createNotificationChannel(
                appContext.getString(R.string.notification_id),
                appContext.getString(R.string.notification_name),
                appContext.getString(R.string.notification_description),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            createNotificationChannel(
                SberboxLaunchService.NOTIFICATION_CHANNEL_ID,
                appContext.getString(R.string.sberbox_launch_channel_name),
                appContext.getString(R.string.sberbox_launch_channel_description),
                NotificationManager.IMPORTANCE_LOW
            )
        }

    }

    /**
     * WorkManager (the launcher recommendations' worker) starts on demand when the app first asks for it; it
     * schedules work only in the process named here, the main one, as [isMainProcess] tells it.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()

        // Не инициализируем модули, если мы находимся в процессе,
        // отличном от основного процесса приложения.
        if (!isMainProcess) return

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The fields below are set in this order; later ones such as reinitSubscribeNotifyManager
        // use appContext, so they must come after mContext.
        mContext = this
        mDb = AppDatabase.getInstance(this)
        // The preferences object must exist before initializeLibraries and initPopUpEnter, which
        // read and write sharedPrefs.
        mSharedPrefs = SharedPrefCustom(this)
        mLocalizationHelper = LocalizationHelper(this)
        mDebugConfigHandler = DebugConfigHandler()
        mNetworkClient = NetworkClient(ConnectivityInterceptor())
        mProfileHelper = ProfileHelper.getInstance()
        mConfigHandler = ConfigHandler.getInstance()
        mDeeplinkManager = DeeplinkManager.getInstance(this)
        createNotificationChannels()
        // On a TV the launcher's home screen shows the app's recommendations, refreshed in the background.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "recommendations_update", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<RecommendationsUpdateWorker>(1, TimeUnit.HOURS).build()
            )
        }
        mExperimentHandler = ExperimentsHandler()
        // Created now: the analytics library's screens (AbstractLoggerableFragment) ask the library for it.
        analyticsClient
        cdpPopUpManager = CdpPopUpManager()
        userAgent = Util.getUserAgent(this, applicationInfo.name)
        mDownloadTracker = DownloadUtil.getDownloadTracker(this)

        initializeLibraries()

        initPopUpEnter()

        // Runs after the libraries are set up, and uses appContext.
        subscribeNotifyManager = reinitSubscribeNotifyManager()

        // Наблюдаем за сменой статуса приложения (свёрнуто/развёрнуто)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                when (event) {
                    // Приложение запускается при открытии приложения и при его восстановлении из
                    // фона (перемещение из недвавних, нажатие на иконку и т.д.).
                    Lifecycle.Event.ON_START -> restartAppIfNeeded()

                    // Приложение развёрнуто.
                    Lifecycle.Event.ON_RESUME -> {
                        isAppInForeground = true
                    }

                    // Приложение свёрнуто.
                    Lifecycle.Event.ON_PAUSE -> {
                        // Storing the pause time here is what restartAppIfNeeded compares against
                        // on the next ON_START.
                        isAppInForeground = false
                        //Запоминаем время, когда свернули приложение
                        sharedPrefs.closeAppTime = System.currentTimeMillis()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Перезапускает приложение, если с момента сворачивания прошло больше FINISH_APP_TIME
     */
    private fun restartAppIfNeeded() {
        // Restart once more than FINISH_APP_TIME has passed since the last pause, e.g. a pause at
        // T and a start after T + 3600000 ms. A close time of 0 means no pause was recorded yet.
        if (sharedPrefs.closeAppTime != 0L && System.currentTimeMillis() > sharedPrefs.closeAppTime + FINISH_APP_TIME) {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // Clearing the task throws away the old back stack, so the launch activity starts on a
            // clean task.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Only the main process has a process name equal to the package name; other processes skip all
     * setup.
     */
    private val isMainProcess: Boolean
        get() = packageName == getProcessName()

    /**Показываем попап Вход при холодном запуске*/
    private fun initPopUpEnter() {
        // Set on every cold start so that the sign-in popup is shown again.
        sharedPrefs.setValuePopupEnter(true)
    }

    /**Инициализация многих сторонних библиотек происходит здесь*/
    private fun initializeLibraries() {

        // The first-launch flag is cleared right after the event is logged, so
        // android_first_launch is sent only once per install.
        if (sharedPrefs.firstLaunch) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("android_first_launch", null);
            sharedPrefs.firstLaunch = false
        } else {
            FirebaseAnalytics.getInstance(this)
                .logEvent("android_app_launch", null);
        }

        mAppsFlyerHelper = AppsFlyerHelper(this)

        // FirebaseAnalytics is requested above, before this explicit initializeApp call; keep this
        // order in mind if you move either call.
        FirebaseApp.initializeApp(this)

        ValvoroSDK.init(this)
        mMindboxHelper = MindboxHelper(this)

        mYandexAppmetricaHelper = YandexMetricaHelper(this)

        mPinManager = PinManager()
    }

    /**
     * Возвращаем сохраненный UUID для Mindbox
     */
    fun getMindboxUUID(): String {
        // Throws through sp when the preferences have not been created.
        return mindboxUUID ?: sp.getUUIDMindbox()
    }

}
