package ru.zallalin.androidmobile.ui.activities

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi
import ru.zallalin.androidmobile.utils.FirebaseRemoteConfigHelper

/**
 * The older screens' activity that follows the remote config's alarm switch while it is shown:
 * with the alarm on, the service counts as unavailable and the app's no-API screen opens over it
 * (its repeat button closes it again).
 */
abstract class ActivityWithAlarm : ActivityBasic(), FirebaseRemoteConfigHelper.IAlarmListener {

    override fun onResume() {
        super.onResume()
        App.remoteConfig.addListener(this)
    }

    override fun onPause() {
        App.remoteConfig.removeListener(this)
        super.onPause()
    }

    override fun onAlarmOn() {
        startActivity(ActivityNoInternetOrApi.newIntent(this, false))
    }

    override fun onAlarmOff() {
    }
}
