/*
 * Splash-screen base on plain AppCompatActivity. initScreenInfo runs once after super.onCreate to
 * fill screenInfo, and every onResume sends it to analytics as a screen view. A null screenInfo
 * skips the report, so subclasses can opt out of logging.
 */
package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

abstract class ActivitySplashLoggerable : AppCompatActivity() {

    protected var screenInfo: ScreenInfo? = null

    abstract fun initScreenInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreenInfo()
    }

    override fun onResume() {
        super.onResume()
        updateScreenInfo()
    }

    private fun updateScreenInfo(){
        if(screenInfo != null)
            analytics.sendScreenView(screenInfo!!)
    }
}
