package com.vk.core.extensions

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs [action] once, when the activity is destroyed.
 */
fun Activity.doOnDestroy(action: () -> Unit) {
    val activity = this
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(destroyed: Activity) {
            if (destroyed !== activity) return
            destroyed.application.unregisterActivityLifecycleCallbacks(this)
            action()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    })
}
