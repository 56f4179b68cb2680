/*
 * Starts AppsFlyer attribution as soon as the helper is built. The init block reads a key from
 * resources, configures the shared SDK instance, initializes and starts it, and then stores the
 * SDK's device UID in sharedPrefs. Every SDK call goes through a nullable reference, so a null
 * instance skips every step and stores null.
 */
package ru.zallalin.androidmobile.helpers

import android.content.Context

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.sharedPrefs

class AppsFlyerHelper(context: Context) {

    private val appsFlyer: AppsFlyerLib? = AppsFlyerLib.getInstance()

    init {
        val afDevKey = context.resources.getString(R.string.appsflyer_dev_key)
        appsFlyer?.setHost("", "appsflyersdk.com")
        appsFlyer?.setDebugLog(false)
        // The SDK is initialized before start is called. The listener built below is created once
        // for each helper.
        appsFlyer?.init(afDevKey, setAppsFlyerConversionListener(), context)
        appsFlyer?.start(context)
        // The UID is read after start and overwrites marketingAppsflyerId each time a helper is
        // constructed.
        sharedPrefs.marketingAppsflyerId = appsFlyer?.getAppsFlyerUID(context)
    }

    private fun setAppsFlyerConversionListener(): AppsFlyerConversionListener {
        return object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(map: Map<String, Any>) {
            }

            override fun onConversionDataFail(s: String) {
            }

            override fun onAppOpenAttribution(map: Map<String, String>) {
            }

            override fun onAttributionFailure(s: String) {
            }
        }
    }
}
