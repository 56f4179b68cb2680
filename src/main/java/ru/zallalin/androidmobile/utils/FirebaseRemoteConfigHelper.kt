/*
 * Polls Firebase Remote Config on a timer thread and pushes the "alarm" flag to registered
 * listeners as onAlarmOn or onAlarmOff. Each tick fetches and activates values, then notifies
 * every stored listener, and a newly added listener is told the current state at once. When there
 * are no listeners and no recent tick, the timer cancels itself, and the next addListener starts
 * it again.
 */
package ru.zallalin.androidmobile.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.Timer

import kotlin.concurrent.timer

import ru.zallalin.androidmobile.R

class FirebaseRemoteConfigHelper {

    companion object {
        /**
         * Seconds: 10 * 60 = 600, which is the minimum fetch interval; times 1000 it gives the
         * 600,000 ms tick period and the liveness window.
         */
        private const val PERIOD: Long = 10L * 60L
    }

    interface IAlarmListener {
        fun onAlarmOn()
        fun onAlarmOff()
    }

    @Volatile
    private var _timer: Timer? = null
    /**
     * The timer is started in the init block below, after listeners and lastCheckTime are assigned.
     */
    private val remoteConfig: FirebaseRemoteConfig = init()
    private val listeners = ArrayList<IAlarmListener>()
    private var lastCheckTime = System.currentTimeMillis()

    init {
        startTimer()
    }

    private fun init(): FirebaseRemoteConfig {
        val instance = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(PERIOD).build()
        instance.setConfigSettingsAsync(configSettings)
        instance.setDefaultsAsync(R.xml.remote_config_defaults)
        return instance
    }

    // The timer task runs on its own thread; the timer starts only after all fields are assigned
    private fun hasAliveListeners() = !listeners.isNullOrEmpty() || System.currentTimeMillis() - lastCheckTime <= PERIOD * 1000


    private fun fetchConfig() {
        // The complete listener runs on success or failure, so listeners are still notified,
        // possibly with a cached value or the XML default.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (isAlarmOn())
                alarmOn()
            else
                alarmOff()
        }
    }

    private fun isAlarmOn() = remoteConfig.getString("alarm") == "on"

    fun isSettingsContent() = remoteConfig.getString("android_settings_content") == "on"

    fun addListener(listener: IAlarmListener?) {
        if (_timer == null)
            startTimer()
        // A null listener is not stored but still restarts a stopped timer; a duplicate is not
        // added again, yet it still gets the current state.
        if (listener != null && listeners?.contains(listener) == false)
            listeners.add(listener)
        if (isAlarmOn())
            listener?.onAlarmOn()
        else
            listener?.onAlarmOff()
    }

    fun removeListener(listener: IAlarmListener) {
        listeners?.remove(listener)
    }

    private fun alarmOn() = listeners?.forEach { it.onAlarmOn() }

    private fun alarmOff() = listeners?.forEach { it.onAlarmOff() }

    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    @Synchronized
    private fun startTimer() {
        _timer?.cancel()
        // Non-daemon timer whose first tick runs at once and then every 600,000 ms. A tick fetches
        // while listeners exist or the last tick was at most 600,000 ms earlier; otherwise it
        // cancels its own timer. lastCheckTime is updated either way.
        _timer = timer("alarm_timer", false, 0, PERIOD * 1000) {
            if (hasAliveListeners())
                fetchConfig()
            else
                destroy()
            lastCheckTime = System.currentTimeMillis()
        }
    }

    @Synchronized
    private fun destroy() {
        _timer?.cancel()
        _timer = null
    }

}
