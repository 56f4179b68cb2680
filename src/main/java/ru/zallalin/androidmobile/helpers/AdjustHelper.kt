/*
 * Starts the Adjust SDK for the whole application and exposes its advertising id and one
 * registration event. Construction reads the app id from resources and builds a production config.
 * Its four tracking callbacks (event and session, success and failure) all store the reported adid
 * in a private field. The config goes to Adjust.onCreate, and then activity lifecycle callbacks
 * are registered to forward pause and resume to the SDK. getAdjustId reads the SDK first and falls
 * back to that cached value.
 */
package ru.zallalin.androidmobile.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import ru.zallalin.androidmobile.R

class AdjustHelper(app: Application) {
    private companion object {
        private const val REGISTRATION_TOKEN = "rqg78k"
        private const val ENV = AdjustConfig.ENVIRONMENT_PRODUCTION
    }

    /**
     * Last adid passed to any of the four tracking callbacks. Each callback overwrites it,
     * including with null.
     */
    private var adId: String? = null

    init {
        val appId = app.getString(R.string.adjust_app_id)
        val config = AdjustConfig(app, appId, ENV).apply {
            setLogLevel(LogLevel.DEBUG)
            setOnEventTrackingSucceededListener { eventSuccess: AdjustEventSuccess ->
                saveAdId(eventSuccess.adid)
            }
            setOnEventTrackingFailedListener { eventFailure: AdjustEventFailure ->
                saveAdId(eventFailure.adid)
            }
            setOnSessionTrackingSucceededListener { sessionSuccess: AdjustSessionSuccess ->
                saveAdId(sessionSuccess.adid)
            }
            setOnSessionTrackingFailedListener { sessionFailure: AdjustSessionFailure ->
                saveAdId(sessionFailure.adid)
            }
        }

        Adjust.onCreate(config)
        initCallbacks(app)
    }

    private fun initCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    private fun saveAdId(adId: String?) {
        this.adId = adId
    }

    /**
     * Returns the SDK's current adid when it is non-null, otherwise the cached one, and null if
     * neither is known.
     */
    fun getAdjustId() = Adjust.getAdid() ?: adId

    fun trackRegistration() {
        AdjustEvent(REGISTRATION_TOKEN).also { Adjust.trackEvent(it) }
    }

    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }
}
