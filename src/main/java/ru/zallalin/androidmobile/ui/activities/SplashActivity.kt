/*
 * Runs the startup screen: on creation it records analytics and the incoming deeplink, starts
 * config and feature requests, animates a loading percentage and checks connectivity. With a
 * connection, startNext polls start-up authorization and retries until MAX_RETRY_COUNT, then shows
 * a support QR block; without one it opens the no-internet screen, whose return re-runs the check.
 * A successful authorization goes through the GDPR screen (request 1001) when required, then to
 * startAfter, which may try smart-lock credentials for an unauthorized user. Each smart-lock
 * outcome, and startAfter when no lookup is made, ends in startAfterWithDeeplink, which stops the
 * animation and leaves for the next screen.
 */
package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.views.blockable.getViewBlock
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.AuthGoogleClient as AuthSmartLockClient
import ru.zallalin.androidmobile.auth.AuthGoogleClient.ISmartLockAuthListener
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.databinding.ActivitySplashTvBinding
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.platformVersion
import ru.zallalin.androidmobile.network.connection.NetworkUtil as NetworkHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.onboardingFeatureHelper as onboardingFeatureManager
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi
import ru.zallalin.androidmobile.ui.activities.utils.DisableRuActivity as UnicoGeoRuNotAvailableActivity
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.ServerResponse

/**
 * Активность, отображающаяся при запуске приложения.
 */
class SplashActivity : AppCompatActivity(R.layout.activity_splash_tv) {
    /**
     * Activity-scoped view model; its authOnStart and logout results are observed with this
     * activity as lifecycle owner.
     */
    private val auth: AuthorizationViewModel by viewModels()
    /**
     * Created only in startAfter for an unauthorized user; it also receives every activity result
     * and is destroyed in onDestroy.
     */
    private var mAuthSmartLockClient: AuthSmartLockClient? = null

    /**
     * BIND attaches to the view already inflated from the layout given to the constructor, so it
     * is usable only after super.onCreate.
     */
    private val binding: ActivitySplashTvBinding by viewBinding(CreateMethod.BIND)
    /**
     * Shared by the screen-view event and the smart-lock login call.
     */
    private val screenInfo = ScreenInfo(ScreenInfo.ScreenType.SPLASH, "splash")

    /**
     * Simulated elapsed milliseconds for the progress text, advanced by PERCENT_SHOW_TIMEOUT on
     * each tick.
     */
    private var totalTimeAmount = 0L
    /**
     * Bound to the looper of the thread that builds the activity; it runs both the progress ticks
     * and the final hand-off.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session id is set before the first analytics events below are sent.
        analytics.initSessionId()
        checkDeeplink()
        val data = intent.data
        // The raw intent URI, or null when the app is launched without data, goes with the start
        // event.
        analyticsClient.onAppStarted(data?.toString(), getAppStartedAction())
        analyticsClient.onScreenView(screenInfo)
        if (!UtilWithoutContext.isUnico()) {
            channelSwitchHelper.requestChannelNumbers()
        }
        profileHelper.needPincodeRequired = true
        profileHelper.needRequestFocus = true
        checkForceUpdate()
        onboardingFeatureManager.requestFeatures()
        checkInternet()
        updatePercent()
    }

    /**
     * Gives a launch-source label only for Wildred builds: the "fromRemote" extra picks the
     * remote-control text, anything else the other-method text; other builds get null.
     */
    private fun getAppStartedAction() : String? {
        return if (UtilWithoutContext.isWildred()) {
            if (intent.getBooleanExtra("fromRemote",false)) {
                localizationHelper.getString(R.string.custom_action_result_remote_control)
            } else {
                localizationHelper.getString(R.string.custom_action_result_other_method)
            }
        } else {
            null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later intent reads see the new one before the connectivity
        // check repeats.
        setIntent(intent)
        checkInternet()
    }

    private fun checkDeeplink() {
        val data = intent.data
        // Only stored here; startAfterSplash is the later step that can act on it.
        deeplinkManager.deeplink = data
    }

    private fun checkForceUpdate() {
        // The config holder loads and keeps the service's config (its defaults when none comes); the
        // texts are the app's own resources, so no translation file is fetched.
        configHandler.init().observe(this@SplashActivity) {}
    }

    /**
     * Builds a square QR bitmap whose side is the qr_code_support_chat_size dimension in pixels,
     * from the support URL filled with app version, device name and platform version.
     */
    private fun initQRCode() {
        // lifecycleScope uses the main dispatcher, so the image view can be updated inside the
        // coroutine.
        lifecycleScope.launch {
            val qrcodeSize = resources.getDimensionPixelSize(R.dimen.qr_code_support_chat_size)
            val bitmap =
                CommonHelper.textToImage(
                    localizationHelper.getString(
                        R.string.qr_code_support_url,
                        BuildConfig.VERSION_NAME,
                        StatCommonData.getDeviceName(),
                        platformVersion
                    ), qrcodeSize, qrcodeSize
                )
            binding.blockQrSplash.qrcode.setImageBitmap(bitmap)
        }
    }

    /**
     * Проверка наличия соединения
     */
    private fun checkInternet() {
        // Runs on every check, so the QR is ready before showQrSupport can reveal it.
        initQRCode()
        // Blocks the calling thread until the IO block finishes; startNext only posts to the main
        // looper, so its work starts after this call returns.
        runBlocking(Dispatchers.IO) {
            try {
                if (NetworkHelper.isOnline(this@SplashActivity))
                    startNext()
                else
                    showNoConnection()
            } catch (e: Exception) {
                // Any failure of the check or the follow-up call is logged and dropped, leaving
                // the splash on screen.
                Log.i("tag", Log.getStackTraceString(e))
            }
        }
    }

    private fun showNoConnection() {
        val intent = ActivityNoInternetOrApi.newIntent(this, true)
        // Request 1014 brings control back to onActivityResult, which checks the connection again
        // whatever the result code.
        startActivityForResult(intent, 1014)
    }

    /**
     * Returns true only on Unico builds in the RU geo, after opening the not-available screen and
     * finishing; callers stop on true.
     */
    internal fun showGeoRuNotAvailable() : Boolean {
        return if (UtilWithoutContext.isUnico() && runBlocking { authManager.isGeoRu() }) {
            val intent : Intent = UnicoGeoRuNotAvailableActivity.newIntent(this)
            startActivity(intent)
            this.finish()
            true
        } else false
    }

    /**
     * Each call waits delay ms on the main looper, then observes a fresh authOnStart result.
     */
    internal fun startNext(retryCount : Int = 0, delay : Long = 0) {
        Handler(Looper.getMainLooper()).postDelayed({
            auth.authOnStart().observe(this@SplashActivity) {
                if (!showGeoRuNotAvailable()) {
                    when {
                        // Checked first, so data arriving even on the last retry still proceeds.
                        it?.data != null -> checkGdpr()
                        // With MAX_RETRY_COUNT 5, calls with retryCount 0 to 4 may retry; the call
                        // with 5 and no data shows the QR block.
                        retryCount >= MAX_RETRY_COUNT -> showQrSupport()
                        // An unauthorized reply re-logs in with the device login, stores the
                        // returned data and retries at once without the delay.
                        it.response == ServerResponse.UNAUTHORIZED -> {
                            networkClient.postAuthLogoutWithDeviceLogin().observe(this@SplashActivity) {
                                AuthorizationInfo.setData(it.data)
                                startNext(retryCount + 1)
                            }
                        }
                        else -> startNext(retryCount + 1, RETRY_DELAY)
                    }
                }
            }

        }, delay)
    }

    /**
     * Отобразить экран для сообщения из техподдержки.
     */
    internal fun showQrSupport() {
        // Swaps the loading block for the QR block and reports that block as a popup view.
        with(binding) {
            blockLoading.visibility = View.GONE
            blockQr.visibility = View.VISIBLE
            analyticsClient.onPopupView(getViewBlock(blockQr))
        }
    }

    internal fun checkGdpr() {
        // The consent screen is shown only to an authorized user who still needs GDPR; its result
        // arrives in onActivityResult as 1001.
        if (AuthorizationInfo.needGDPR() && AuthorizationInfo.isUserAuthorized()) {
            startActivityForResult(LoginGdprActivity.newIntent(this), 1001)
            return
        }
        startAfter()
    }


    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passed on first so the smart-lock client can handle results of its own requests.
        mAuthSmartLockClient?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    startAfter()
                } else {
                    // Declining consent logs out before moving on; startAfter then sees an
                    // unauthorized user.
                    auth.logout(false).observe(this@SplashActivity) {
                        startAfter()
                    }
                }
            }
            1014 -> {
                checkInternet()
            }
        }
    }

    /**
     * Определение дальнейшего жизненного цикла.
     */
    private fun startAfter() {
        if (AuthorizationInfo.isUserAuthorized()) {
            startAfterWithDeeplink()
        } else {
            // Every outcome of the credential callbacks, including failures and exceptions,
            // continues to startAfterWithDeeplink.
            val mISmartLockAuthListener = object : ISmartLockAuthListener {
                override fun onSmartLockCredentialReceived(
                    login: String?,
                    password: String?
                ) {
                    // Read before the login call; it may be null when no profile is selected.
                    val selectedProfileId = profileHelper.selected?._id
                    try {
                        // Same class and default key on this activity's store, so this returns the
                        // instance behind auth.
                        val model = ViewModelProvider(this@SplashActivity)
                            .get(AuthorizationViewModel::class.java)
                        if (login.isNullOrEmpty() || password.isNullOrEmpty()) {
                            startAfterWithDeeplink()
                        } else {
                            model.login(
                                login, password, selectedProfileId, screenInfo
                            ).observe(this@SplashActivity) {
                                when (it.response) {
                                    ServerResponse.Valid -> {
                                        // A success toast and each error toast both continue to
                                        // the next screen; login failure never stops startup.
                                        showMsg(R.string.auth_success_message)
                                        startAfterWithDeeplink()
                                    }
                                    else -> {
                                        // Reached only for non-Valid responses, so getError never
                                        // yields its -1 here.
                                        showMsg(it.response.getError())
                                        startAfterWithDeeplink()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        startAfterWithDeeplink()
                    }
                }

                override fun onSmartLockNotFound() {
                    startAfterWithDeeplink()
                }
            }

            mAuthSmartLockClient = AuthSmartLockClient(
                this, mISmartLockAuthListener
            ).apply {
                // Without smart lock the lookup is skipped and startup continues directly.
                if (isAvailable()) {
                    requestCredentials()
                } else {
                    startAfterWithDeeplink()
                }
            }
        }
    }

    /**
     * Показать сообщение после авторизации.
     */
    internal fun showMsg(id: Int) {
        // The message resource is formatted with the user's email or phone as its argument.
        val message: String = getString(id, AuthorizationInfo.data?.getEmailOrPhone())
        UIHelper.showAppToast(this, message)
    }

    /**
     * Перейти на начальную активность в жизненном цикле приложения
     */
    internal fun startAfterWithDeeplink() {
        // Stops the progress ticks before leaving so the text no longer updates.
        handler.removeCallbacks(updatePercentAction)
        handler.post {
            try {
                // Exceptions from the hand-off are swallowed.
                UIHelper.startAfterSplash(this@SplashActivity)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Maps a login reply to a message resource: Valid gives -1, grouped duplicates share one
     * message, any unlisted reply gives error_unknown.
     */
    internal fun ServerResponse.getError(): Int {
        var id: Int = R.string.error_unknown
        when (this) {
            ServerResponse.Valid -> {
                id = -1
            }
            ServerResponse.Userhasalreadybeenregistered,
            ServerResponse.USER_ALREADY_REGISTERED,
            ServerResponse.USER_ALREADY_LOGGED_IN -> {
                id = R.string.error_registration_already_exist
            }
            ServerResponse.Emailhaswrongformat,
            ServerResponse.EMAIL_HAS_WRONG_FORMAT -> {
                id = R.string.error_registration_wrong_format
            }
            ServerResponse.Invalidemailorpassword,
            ServerResponse.INVALID_CREDENTIALS -> {
                id = R.string.error_login_email_invalid
            }
            ServerResponse.Invalidphoneorpassword -> {
                id = R.string.error_login_phone_invalid
            }
            else -> {}
        }
        return id
    }

    private val updatePercentAction = Runnable { updatePercent() }

    /**
     * Each tick advances 20 ms; 0–1800 shows t/20 (t=900 gives 45%), 1820–3980 holds at 90%,
     * 4000–5000 shows 90+(t−4000)/200 (t=4600 gives 93%), 5020–6980 holds, 7000–8000 reaches
     * 95–99%.
     */
    private fun updatePercent() {
       when(totalTimeAmount){
            in 0..1800 -> {
                binding.tvProgress.text = formatPercentText(totalTimeAmount/PERCENT_SHOW_TIMEOUT)
            }
            in 1801..3980 -> {}
            in 4000..5000 -> {
                binding.tvProgress.text = formatPercentText(90 + (totalTimeAmount-4000)/200)
            }
            in 5001..6980 -> {}
            in 7000..8000 -> {
                binding.tvProgress.text = formatPercentText(95 + (totalTimeAmount-7000)/250)
            }
            else -> return
        }
        totalTimeAmount += PERCENT_SHOW_TIMEOUT
        handler.postDelayed(updatePercentAction,PERCENT_SHOW_TIMEOUT)
    }



    /**
     * Produces text such as "45%"; the doubled percent sign writes a literal one.
     */
    private fun formatPercentText(value : Long) = String.format("%d%%", value)
    override fun onDestroy() {
        // Removed before teardown so a pending tick cannot touch the binding of a destroyed
        // activity.
        handler.removeCallbacks(updatePercentAction)
        super.onDestroy()
        mAuthSmartLockClient?.destroy()
    }

    companion object {
        /**
         * Upper bound on retryCount in startNext before the QR support block appears.
         */
        private const val MAX_RETRY_COUNT = 5
        private const val RETRY_DELAY = 5000L
        /**
         * Serves as both the tick period in milliseconds and the divisor that turns elapsed time
         * into percent.
         */
        private const val PERCENT_SHOW_TIMEOUT = 20L
    }
}
