/*
 * Replaces a view's click listener with one that runs the action only if the previous click came
 * more than the debounce interval earlier.
 */
package ru.zallalin.androidmobile.ui.views

import android.os.SystemClock
import android.view.View

fun View.clickWithDebounce(debounceTime: Long = ViewUtilConstants.DEFAULT_DEBOUNCE_TIME, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) action()
            // This runs even for ignored clicks, so steady rapid tapping keeps being ignored.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
