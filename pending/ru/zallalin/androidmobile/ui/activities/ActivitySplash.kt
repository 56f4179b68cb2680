/*
 * Runs the splash screen: it records deeplink data, waits for the account tag config, checks the
 * server's minimum app version and then decides where the user goes next. In onCreate the deeplink
 * path and payload are stored, and the referer and traffic source go to the repository. When the
 * tag config arrives, experiments are activated and checkForceUpdate runs. That step either opens
 * the forced update screen or calls checkSmartLock, which asks AuthGoogleClient for saved
 * credentials or calls startNext. The credential callbacks log in through the repository and end
 * in onLoginSuccess, startNext or onboarding. onLoginSuccess reuses the screenInfo set in the
 * tag-config observer.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.experiments.ExperimentAppVersion
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class ActivitySplash : ActivityBasic(), AuthGoogleClient.IGoogleAuthListener {

    /**
     * Set from the EX_SPLASH_FROM_RE_ENTER extra; when true, both the Smart Lock request and the
     * onboarding check are skipped.
     */
    private var fromReEnter: Boolean = false

    private var mAuthGoogleClient: AuthGoogleClient? = null
    private var dlAlias: String? = null
    private var dlData: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        dlAlias = intent?.data?.path
        // The payload is parsed second, so when both are present its referer and traffic source
        // overwrite those taken from the intent data.
        intent.data?.let { tryParseDeeplinkAdditionParams(it) }
        dlData = intent?.getStringExtra("deeplink_payload")
        dlData?.let { tryParseDeeplinkAdditionParams(Uri.parse(dlData)) }

        mAuthGoogleClient = AuthGoogleClient(this, this)

        fromReEnter = intent != null && intent.getBooleanExtra("EX_SPLASH_FROM_RE_ENTER", false)

        // Everything after the layout waits for this emission; nothing routes the user until the
        // tag config has loaded.
        App.getRepo().getAccountTagsConfig(App.getExpHandler()).observe(this, Observer {
            screenInfo =
                ScreenInfo(EnumScreenType.SPLASH, EnumScreenAttribute.SPLASH.nameString, App.getReferer_screen_info())
            App.getExpHandler().activateExperimentByScreen(this, screenInfo)
            checkForceUpdate()
        })
    }

    private fun checkForceUpdate() {
        App.getRepo().config.observe(this, Observer {
            try {
                // Uses the first element of the config array; a missing key or an empty array
                // throws, and the catch below still continues to checkSmartLock.
                var version =
                    it.get(0).asJsonObject.get("min_version_android").asString
                var minBuild = ExperimentAppVersion(version)
                // The installed version name is compared against the server minimum; a positive result
                // sends the user to the forced update screen.
                if (minBuild.compare(packageManager.getPackageInfo(packageName, 0).versionName) > 0) {
                    startActivity(ActivityForceUpdate.newIntent(this))
                    finish()
                } else {
                    checkSmartLock()
                }

            } catch (e: Exception) {
                Log.e("forceUpdate", e.message, e)
                checkSmartLock()
            }
        })
    }

    /**
     * The referer keeps scheme, authority, path and fragment but drops the query; for a link with
     * ?a=1&b=2 the traffic source becomes {a:1,b:2}, and with no query it is {}. Any exception,
     * such as asking an opaque URI for its query names, leaves both repository values unchanged.
     */
    private fun tryParseDeeplinkAdditionParams(uri: Uri) {
        try {
            val requestReferer = Uri.Builder()
                    .scheme(uri.scheme)
                    .authority(uri.authority)
                    .path(uri.path)
                    .fragment(uri.fragment).toString()
            // Query parameters in the form {key:value,...}
            val trafficSource = "{" + uri.queryParameterNames?.joinToString(",") { s -> "$s:" + uri.getQueryParameter(s) } + "}"
            App.getRepo().requestReferer = requestReferer
            App.getRepo().trafficSource = trafficSource
        } catch (ex: Exception) {
        }
    }

    private fun checkSmartLock() {
        // Only a virtual user who did not come from re-enter gets a credential request; its
        // outcome arrives through the listener callbacks below.
        if (App.getSp().isVirtual && !fromReEnter) {
            if (mAuthGoogleClient != null) {
                mAuthGoogleClient!!.requestCredentials()
            }
        } else {
            startNext()
        }
    }

    private fun startNext() {
        // A deeplink path or payload goes straight to MainActivity and bypasses onboarding.
        if (dlAlias != null || dlData != null) {
            FirebaseAnalytics.getInstance(this).logEvent("PUSH_WITH_LINK_OPEN", null)
            startActivity(MainActivity.newIntent(this, dlAlias, dlData))
        } else {
            if (!fromReEnter) {
                // Onboarding is shown when it was never shown or when the user is virtual.
                if (!App.getSp().isOnboardingShown || App.getSp().isVirtual) {
                    startActivity(Intent(this, ActivityOnBoarding::class.java))
                } else {
                    UtilWithoutContext.startAfterOnboarding(this)
                }
            } else {
                UtilWithoutContext.startAfterOnboarding(this)
            }
        }
        // Runs after every branch, so the splash never stays on the back stack.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mAuthGoogleClient != null)
            // AuthGoogleClient receives the result first, so it can finish a credential request or
            // save.
            mAuthGoogleClient!!.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSmartLockCredentialReceived(login: String?, password: String?) {
        // With an empty login or password the next screen is started as if no credential was found.
        if (!login.isNullOrEmpty() && !password.isNullOrEmpty()) {
            // On Valid, saving the credential leads back to onLoginSuccess through either save
            // callback. Any other response signs out and opens onboarding, and this branch does
            // not call finish.
            App.getRepo().postAuthLogin(login, password, App.getReferer_screen_info()).observe(this, Observer {
                when (it) {
                    EnumServerResponse.Valid -> {
                        if (mAuthGoogleClient != null) {
                            mAuthGoogleClient?.saveCredential(login, password)
                        } else {
                            onLoginSuccess()
                        }
                    }
                    else -> {
                        mAuthGoogleClient?.signOut()

                        UtilWithoutContext.showAppToast(this, getString(R.string.error_auth_smart_lock))
                        startActivity(Intent(this, ActivityOnBoarding::class.java))
                    }
                }
            })
        } else {
            startNext()
        }
    }

    override fun onSmartLockCredentialSaveSuccess() {
        onLoginSuccess()
    }

    /**
     * A failed save still counts as a successful login, because the server already accepted the
     * credential.
     */
    override fun onSmartLockCredentialSaveFailure() {
        onLoginSuccess()
    }

    override fun onSmartLockNotFound() {
        startNext()
    }

    override fun onGoogleSignInResult(authCode: String?) {

    }

    override fun onGoogleSignInError(errorCode: EnumServerResponse) {

    }

    override fun onGoogleSignInCancel() {

    }

    /**
     * Marks onboarding as shown and activates experiments again for the splash screenInfo before
     * leaving for the post-onboarding screen.
     */
    private fun onLoginSuccess() {
        FirebaseAnalytics.getInstance(App.getContext()).setUserProperty("email", App.getSp().email)
        App.renewSideButton.postValue(true)
        UtilWithoutContext.showAppToast(this, getString(R.string.toast_login_text, App.getSp().emailOrPhone))
        App.getSp().setIsOnboardingShown(true)
        App.getExpHandler().activateExperimentByScreen(this, screenInfo)
        UtilWithoutContext.startAfterOnboarding(this)
    }
}
