/*
 * Tracks whether any activity of the app is visible by registering lifecycle callbacks on the
 * Application when constructed. A start adds the activity's identity hash to a set at once and
 * cancels that activity's pending hide. A stop schedules the removal one second later on the main
 * looper, tagged with the id string. Listeners hear only when the set switches between empty and
 * non-empty, so a quick hand-off from one activity to another fires nothing.
 */
package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.CopyOnWriteArrayList

class VisibleActivityDetector(context: Context) {
    /**
     * Holds identity hash codes, changed only from lifecycle callbacks and main-looper messages.
     */
    private val visibleActivities = HashSet<Int>()
    private val handler = Handler(Looper.getMainLooper())
    private val visibilityListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    init {
        val callbacks = ActivityCallbacks()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Add visibility listener.
     */
    fun addVisibilityListener(listener: (Boolean) -> Unit) {
        visibilityListeners += listener
    }

    /**
     * Has visible activities.
     */
    fun hasVisible() = visibleActivities.isNotEmpty()

    /**
     * Remove visibility listener
     */
    fun removeVisibilityListener(listener: (Boolean) -> Unit) {
        visibilityListeners -= listener
    }

    private fun changeActivityVisible(id: Int, visible: Boolean) {
        val hasVisible = hasVisible()
        if (visible) {
            visibleActivities += id
        } else {
            visibleActivities -= id
        }
        val newHasVisible = hasVisible()
        // Going from {5} to {5, 7} calls no listener; only {} to {5} (true) or {5} to {} (false)
        // does.
        if (hasVisible != newHasVisible) {
            visibilityListeners.forEach { it(newHasVisible) }
        }
    }

    private fun handleActivityStarted(activity: Activity) {
        val id = System.identityHashCode(activity)
        // The token is matched by reference, so interning yields the same string instance that
        // tagged the posted hide.
        handler.removeCallbacksAndMessages(System.identityHashCode(activity).toString().intern())
        changeActivityVisible(id, true)
    }

    private fun scheduleHideActivity(activity: Activity) {
        val id = System.identityHashCode(activity)
        val idString = id.toString().intern()
        handler.removeCallbacksAndMessages(idString)
        val block = { changeActivityVisible(id, false) }
        // The pending hide is tagged with the activity id so a later start can cancel it
        if (Build.VERSION.SDK_INT >= 28) {
            handler.postDelayed(block, idString, 1000)
        } else {
            // Before API 28 there is no postDelayed with a token, so the Message carries the id
            // string in obj to stay removable.
            val msg = Message.obtain(handler, block)
            msg.obj = idString
            handler.sendMessageDelayed(msg, 1000)
        }
    }

    private inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            handleActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            scheduleHideActivity(activity)
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {

    }
}
