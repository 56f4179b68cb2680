/*
 * Adds the same screen-view logging on top of ActivityRotatable. initScreenInfo runs once after
 * super.onCreate, and each onResume sends screenInfo to analytics unless it is null, so every
 * return to the foreground is counted.
 */
package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

abstract class ActivityLoggerable : ActivityRotatable() {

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
