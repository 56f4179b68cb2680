/*
 * Runs the app's launch screen and decides which activity opens next. onCreate first drops a
 * duplicate launcher start or relaunches itself with CLEAR_TASK, then starts analytics, the splash
 * animation and a vibration pattern. It then runs a chain of steps: initAuth, checkChangeProfile,
 * checkForceUpdate, onLoadingReady, startNext and startOnboarding. Each step waits for a LiveData
 * result from the view model or config handler before calling the next. The deeplink and
 * passOnboardingChildProfile fields are set early in that chain and read at its end to choose
 * between MainActivity, onboarding and the post-onboarding start.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import cloud.mindbox.mobile_sdk.Mindbox
import com.google.firebase.analytics.FirebaseAnalytics
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.databinding.ActivitySplashBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.Deeplink
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.DeeplinkDestination
import ru.zallalin.androidmobile.deeplink.DeeplinkManager.ProcessingScreen
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.ActivityDefaultLoggerable
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.ActivitySplashViewModel

class ActivitySplash : ActivityDefaultLoggerable() {

    companion object {
        /**
         * Intent extra key whose string value tryParseDeeplink parses as a URI.
         */
        const val DEEPLINK_PAYLOAD = "deeplink_payload"
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SPLASH, ScreenInfo.ScreenAttribute.SPLASH)
    }

    /**
     * Picked in onCreate and cleared once a CHILD_PROFILE deeplink is applied. Whatever remains is
     * handed to MainActivity or startAfterOnboarding.
     */
    private var deeplink: Deeplink? = null
    /**
     * Keeps startNext routing to MainActivity after a child-profile deeplink succeeded, because
     * that success sets deeplink to null.
     */
    private var passOnboardingChildProfile: Boolean = false
    private val viewModel: ActivitySplashViewModel by viewModels()
    private val viewBinding: ActivitySplashBinding by viewBinding(CreateMethod.BIND)

    /**
     * Registered as a field initialiser, so registration happens before the activity starts.
     * RESULT_OK reruns the chain from initAuth; any other result closes every activity in the
     * task.
     */
    private val noInternetContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            initAuth()
        } else {
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        deeplink = tryParseDeeplink(intent)
        // Evaluated before the early return below, so closeAppTime is rewritten on every launch,
        // including one that finishes at once.
        val needRestartApp = needRestartApp()
        // A launcher tap on a task that already has activities just finishes, bringing the
        // existing stack forward. This happens only with no deeplink and less than an hour since
        // the last launch.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
            && deeplink == null
            && !needRestartApp
        ) {
            finish()
            return
        }
        // The first instance relaunches itself with CLEAR_TASK, which wipes the old stack. The new
        // instance has the flag set and continues past this check.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
            return
        }

        // The session id is created before sendAppStarted, which follows it.
        analytics.initSessionId()

        setContentView(R.layout.activity_splash)

        analytics.sendAppStarted()
        launchAnimation()
        launchVibrate()
        initAuth()
    }

    /**
     * Returns true when more than 3,600,000 ms have passed since the stored time, and always
     * stores the current time. Example: stored 5,000,000 and now 8,000,000 gives 8,000,000 >
     * 8,600,000, which is false.
     */
    private fun needRestartApp(): Boolean {
        val nowTime = System.currentTimeMillis()
        val needRestart = nowTime > sharedPrefs.closeAppTime + 1000 * 60 * 60
        sharedPrefs.closeAppTime = nowTime
        return needRestart
    }

    private fun launchAnimation() {
        val content = findViewById<View>(android.R.id.content)
        // Returning false cancels each frame, so content stays undrawn until viewModel.active
        // becomes true in onAnimationStart. The listener then removes itself and lets drawing
        // continue.
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    return if (viewModel.active.value == true) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
                }
            })

        // On API 31 and above, the view is resized inside the exit-animation callback and the
        // system splash view is removed there. Below that, a different dimen is applied at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener { splashScreenViewProvider ->
                viewBinding.splashView.layoutParams =
                    (viewBinding.splashView.layoutParams as ViewGroup.LayoutParams).also {
                        it.width = resources.getDimension(R.dimen.splash_animation_width_height).toInt()
                        it.height = resources.getDimension(R.dimen.splash_animation_width_height).toInt()
                    }
                splashScreenViewProvider.remove()
            }
        } else {
            viewBinding.splashView.layoutParams =
                (viewBinding.splashView.layoutParams as ViewGroup.LayoutParams).also {
                    it.width = resources.getDimension(R.dimen.splash_animation_width_height_old).toInt()
                    it.height = resources.getDimension(R.dimen.splash_animation_width_height_old).toInt()
                }
        }
        viewBinding.splashView.visibility = View.VISIBLE
        viewBinding.splashView.setAnimation(R.raw.splash)
        viewBinding.splashView.speed = 1.5f

        viewBinding.splashView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Avoids changing the view's background after the activity is destroyed. The
                // active flag is still set either way.
                if (!isDestroyed) {
                    viewBinding.splashView.setBackgroundColor(getColor(R.color.bgMobile))
                }
                viewModel.setActive(true)
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        viewBinding.splashView.playAnimation()
    }

    private fun launchVibrate() {
        launchVibrator()
    }

    private fun launchVibrator() {
        // createWaveform needs timings and amplitudes of equal length, here 20 entries each. An
        // amplitude of 0 means off for that segment.
        val timings = longArrayOf(25, 25, 50, 25, 25, 25, 25, 25, 25, 25, 75, 25, 25, 300, 25, 25, 150, 25, 25, 25)
        val amplitudes = intArrayOf(38, 77, 79, 84, 92, 99, 121, 143, 180, 217, 255, 170, 85, 0, 85, 170, 255, 170, 85, 0)
        // API 31 and above take the default vibrator from VibratorManager; older versions use the
        // deprecated VIBRATOR_SERVICE.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            (getSystemService(VIBRATOR_SERVICE) as Vibrator)
        }
        // A repeat index of -1 plays the waveform once.
        vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
    }

    private fun vibrate(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }

    /**
     * Each call attaches a new observer, and noInternetContract calls it again on retry. When the
     * result arrives, the Mediascope listener is initialised and checkChangeProfile runs.
     */
    private fun initAuth() {
        viewModel.postAuthRefresh().observe(this) {
            App.initMediascopeAuditoryListener()
            checkChangeProfile()
        }
    }

    private fun checkChangeProfile() {
        // Only CHILD_PROFILE deeplinks are applied here, before the force-update check. On failure
        // the deeplink is kept and passed on later; either way checkForceUpdate follows.
        if (deeplink?.destination == DeeplinkDestination.CHILD_PROFILE) {
            viewModel.launchDeeplink(deeplink).observe(this) { success ->
                if (success) {
                    deeplink = null
                    passOnboardingChildProfile = true
                }
                checkForceUpdate()
            }
        } else {
            checkForceUpdate()
        }

        // Runs alongside the chain. The counter grows only for a non-virtual account once
        // onboarding has been shown.
        viewModel.accountInfo.observeOnce(this) {
            if (sharedPrefs.isOnboardingShown && !it.virtual) {
                StatCommonData.incrementRegistrationSessionCounter()
            }
        }
    }

    /**
     * Returns true when the debug config has already started the post-onboarding screen, so the
     * caller must stop.
     */
    private fun checkBuildConfig(): Boolean {
        if (debugConfigHandler.onboardingSkip) {
            UtilWithoutContext.startAfterOnboarding(this, deeplink)
            return true
        }
        return false
    }

    /**
     * All three sources are parsed on every call, and the Mindbox one also reports the push click.
     * Priority is Mindbox push URL, then the DEEPLINK_PAYLOAD extra, then intent data.
     */
    private fun tryParseDeeplink(intent: Intent?): Deeplink? {
        val deeplink = parseDeeplink(intent?.data)
        val extraDeeplink = parseDeeplink(
            intent?.getStringExtra(DEEPLINK_PAYLOAD)?.let { uriString -> Uri.parse(uriString) }
        )
        val mindboxDeeplink = processMindboxIntent(intent)
        return mindboxDeeplink ?: extraDeeplink ?: deeplink
    }

    private fun parseDeeplink(uri: Uri?): Deeplink? {
        return DeeplinkManager.parseDeeplink(uri, ProcessingScreen.SPLASH)
    }

    /**
     * Passes the intent to Mindbox and runs the same parsing, which also reports a push click
     * through processMindboxIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Mindbox.onNewIntent(intent)
        tryParseDeeplink(intent)
    }

    /**
     * With no intent, nothing is reported to Mindbox.
     */
    private fun processMindboxIntent(intent: Intent?): Deeplink? {
        if (intent == null) {
            return null
        }
        Mindbox.onPushClicked(this, intent)
        val mindboxPushUrl = Mindbox.getUrlFromPushIntent(intent)
        val deeplinkFromPayload = parseDeeplink(mindboxPushUrl?.let { Uri.parse(it) })
        Mindbox.getPayloadFromPushIntent(intent)
        return deeplinkFromPayload
    }


    /////// вся цепочка установки активити

    private fun checkForceUpdate() {
        // Once the config has loaded, a required update opens ActivityForceUpdate and finishes
        // this screen; otherwise loading continues.
        configHandler.init().observeOnceUntilNull(this) {
            if (configHandler.needForceUpdateApp()) {
                startActivity(ActivityForceUpdate.newIntent(this))
                finish()
            } else {
                onLoadingReady()
            }
        }
    }

    private fun onLoadingReady() {
        viewModel.accountInfo.observeOnce(this) {
            // A null id opens the no-internet screen with true. Its result comes back through
            // noInternetContract.
            if (it.id == null) {
                // Пользователь не авторизован, значит произошла внутренняя ошибка
                noInternetContract.launch(
                    ActivityNoInternetOrApi.
                newIntent(this, true)
                )
            } else {
                startNext()
            }
        }
    }

    private fun startNext() {
        // Runs first, so the debug onboarding skip wins over any deeplink.
        if (checkBuildConfig()) return
        // Either a remaining deeplink or the child-profile flag goes straight to MainActivity and
        // logs a Firebase event. The flag is reset before leaving.
        if (deeplink != null || passOnboardingChildProfile) {
            passOnboardingChildProfile = false
            FirebaseAnalytics.getInstance(this).logEvent("PUSH_WITH_LINK_OPEN", null)
            startActivity(
                MainActivity.newIntent(
                    this,
                    deeplink
                )
            )
            finish()
        } else {
            startOnboarding()
        }
    }

    private fun startOnboarding() {
        // Reaches here only when deeplink is null. A real account, or onboarding already shown,
        // goes to startAfterOnboarding. A virtual account with a child profile opens MainActivity;
        // any other virtual account opens OnboardingActivity.
        viewModel.accountInfo.observeOnce(this) { account ->
            viewModel.profileInfo.observeOnce(this) { profile ->
                if (!account.virtual || sharedPrefs.isOnboardingShown) {
                    UtilWithoutContext.startAfterOnboarding(this, deeplink)
                } else if (profile.isChild()) {
                    startActivity(
                        MainActivity.newIntent(
                            this,
                            deeplink
                        )
                    )
                    finish()
                } else {
                    startActivity(OnboardingActivity.newIntent(this))
                    finish()
                }
            }
        }
    }
}
