/*
 * Sends an audience counter request through the network client every 30 seconds. randomStart
 * starts a timer whose task calls sendCounter at once and then periodically. Each run launches a
 * coroutine on the IO dispatcher that reads the current account, builds a logger event for the OS
 * and device data, and calls the counter endpoint with hashed user and device ids. isActive gates
 * starting, and the shown code never changes it.
 */
package ru.zallalin.androidmobile.mediascope

import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.networkClient

class AuditoryMediascopeListener {
    private companion object {
        const val TIMER_THREAD = "auditory_tns_timer"
        const val TIMER_DELAY = 30L * 1000 // 30 seconds
    }

    var isActive = true
        private set

    fun randomStart() {
        if (isActive) {
            startTimer()
        }
    }

    private fun startTimer() {
        // Each call creates a new non-daemon Timer, so two calls run two independent schedules.
        // Periods are timed from the end of the previous run.
        Timer(TIMER_THREAD, false)
            .schedule(object : TimerTask() {
                override fun run() {
                    sendCounter()
                }
            }, 0, TIMER_DELAY)
    }

    private fun sendCounter() {

        try {
            CoroutineScope(Dispatchers.IO).launch {
                // first() suspends this coroutine until the first account info is emitted, without
                // blocking the timer thread.
                val accountInfo = authManager.accountInfo.first()
                val userId = accountInfo.id

                val uiLoggerEvent = UILoggerEvent.newBuilder().build()

                networkClient.callAuditoryTnsCounter(
                    hid = userId?.let { UtilWithoutContext.MD5(it) },
                    appId = "ru.zallalin.androidmobile",
                    appVersion = "8.2.0",
                    osNameAndVersion = getOsVersionString(uiLoggerEvent.userOS, uiLoggerEvent.userOSVersion),
                    dvt = UtilWithoutContext.MD5(uiLoggerEvent.deviceId)
                )
            }
        } catch (e: Exception) {
            Log.e("AuditoryMediascopeListener", e.message, e)
        }
    }

    private fun getOsVersionString(userOs: String?, userOsVersion: String?): String {
        // Null parts print as the text null. For example, userOs "Android" with a null version
        // gives "Android null".
        return "$userOs $userOsVersion"
    }
}
