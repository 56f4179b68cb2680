package ru.zallalin.androidmobile.ui.activities.support.tools

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes on one click and ignores further clicks for a second.
 */
abstract class SingleClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun performClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        performClick(v)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
