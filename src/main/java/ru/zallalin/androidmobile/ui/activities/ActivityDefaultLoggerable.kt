/*
 * Base AppCompatActivity that logs an analytics screen view on every resume. Subclasses set
 * screenInfo in initScreenInfo, which runs once, right after super.onCreate. onResume sends that
 * screenInfo each time the screen returns to the foreground, and leaving it null turns logging
 * off.
 */
package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

abstract class ActivityDefaultLoggerable : AppCompatActivity() {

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
