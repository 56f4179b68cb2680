package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Dispatches activity and app lifecycle events. You can add an observer to be notified about
 * application/activity lifecycle changes and listen corresponding events.
 */
object AppLifecycleDispatcher {

    /**
     * An application/activity lifecycle observer.
     */
    abstract class Observer {
        /**
         * Activity has been created.
         *
         * @param activity the activity being created
         */
        open fun onActivityCreated(activity: Activity) {}

        /**
         * Activity has been destroyed. This may not mean that an application is closed.
         *
         * @param activity the activity being destroyed
         */
        open fun onActivityDestroyed(activity: Activity) {}

        /**
         * Activity has been paused.
         *
         * @param activity the activity being paused
         */
        open fun onActivityPaused(activity: Activity) {}

        /**
         * Activity has been resumed.
         *
         * @param activity the activity being resumed
         */
        open fun onActivityResumed(activity: Activity) {}

        /**
         * All created activities have been destroyed.
         */
        open fun onAllActivitiesDestroyed() {}

        /**
         * The application has gone to background.
         */
        open fun onAppBackground() {}

        /**
         * An unsafe version of [onAppBackground] which dispatched before [onAppBackground].
         */
        open fun onAppBackgroundUnsafe() {}

        /**
         * The last activity is going to be destroyed.
         */
        open fun onAppFinishing() {}

        /**
         * The first activity of the application has been created.
         *
         * @param isRestored **true** if that activity was created with a saved instance state
         */
        open fun onAppLaunched(isRestored: Boolean) {}

        /**
         * The application has been brought to the front.
         */
        open fun onAppForeground(activity: Activity) {}

        /**
         * An unsafe version of [onAppForeground] which is dispatched before [onAppForeground].
         */
        open fun onAppForegroundUnsafe(activity: Activity) {}

        /**
         * An application has been started in background (e.g. by a service).
         */
        open fun onAppStartBackground() {}

        /**
         * @see [android.content.ComponentCallbacks.onConfigurationChanged]
         */
        open fun onConfigurationChanged(newConfig: Configuration) {}

        /**
         * @see [android.content.ComponentCallbacks.onLowMemory]
         */
        open fun onLowMemory() {}
    }

    /**
     * An observer which must implement [onAppForeground].
     */
    abstract class ForegroundObserver : Observer() {
        abstract override fun onAppForeground(activity: Activity)
    }

    /**
     * An observer which must implement [onAppForeground] and [onAppBackground].
     */
    abstract class BackgroundForegroundObserver : Observer() {
        abstract override fun onAppForeground(activity: Activity)
        abstract override fun onAppBackground()
    }

    internal val TAG = javaClass.simpleName

    @Volatile
    internal var isForeground = false

    @Volatile
    internal var isForegroundUnsafe = false

    /**
     * Changed only from lifecycle callbacks on the main thread, so these are not volatile.
     */
    private var resumedCount = 0
    private var activityCount = 0
    private var activityRef = WeakReference<Activity?>(null)

    @Volatile
    private var initialized = false

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Copy-on-write lets an observer add or remove observers from inside a callback without
     * breaking the loop over the list.
     */
    internal val observers = CopyOnWriteArrayList<Observer>()

    @Volatile
    internal var startedInBackground = false

    /**
     * Adds a new observer if it has not been added yet.
     */
    fun addObserver(observer: Observer) {
        if (observers.contains(observer)) {
            Log.w(TAG, "observer is already added!")
            return
        }
        observers.add(observer)
        // A late observer is brought up to the current state right away, so it does not wait for
        // the next transition.
        if (isForeground && activityRef.get() != null) {
            observer.onAppForeground(activityRef.get()!!)
        }
        // Sent only while no activity has resumed the app; onActivityCreated clears the flag once
        // any activity is created.
        if (!isForeground && startedInBackground) {
            observer.onAppStartBackground()
        }
        if (isForegroundUnsafe && activityRef.get() != null) {
            observer.onAppForegroundUnsafe(activityRef.get()!!)
        }
    }

    fun init(app: Application) {
        // A second call would register the callbacks again and send every event twice.
        if (initialized) {
            // already initialized
            return
        }
        app.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                observers.forEach { it.onConfigurationChanged(newConfig) }
            }

            override fun onLowMemory() {
                observers.forEach { it.onLowMemory() }
            }
        })
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleListenerAdapter() {

            private fun notifyAppLaunched(savedInstanceState: Bundle?) {
                val restored = savedInstanceState != null
                Log.d(TAG, "onAppLaunched restored $restored!")
                observers.forEach { it.onAppLaunched(restored) }
            }

            private fun notifyAppBackground() {
                // Runs one second after a pause, so a quick pause-resume switch between activities
                // leaves resumedCount above zero and no background event is sent.
                isForeground = resumedCount > 0
                if (!isForeground) {
                    Log.d(TAG, "onAppBackground!")
                    observers.forEach { it.onAppBackground() }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Read before the increment: true only for the first activity while none are
                // alive.
                val applicationOnLaunch = activityCount == 0
                activityCount++
                startedInBackground = false
                setActivity(activity)
                observers.forEach { it.onActivityCreated(activity) }
                if (applicationOnLaunch) {
                    // Posted to the main looper so observers hear onAppLaunched after the first
                    // activity's onCreate has finished, not in the middle of it.
                    mainHandler.post { notifyAppLaunched(savedInstanceState) }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                observers.forEach { it.onActivityDestroyed(activity) }
                // Lowered after observers are told, so during onActivityDestroyed observers still
                // see this activity counted.
                activityCount--
                if (activityCount == 0) {
                    observers.forEach { it.onAllActivitiesDestroyed() }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                resumedCount--
                observers.forEach { it.onActivityPaused(activity) }
                // The unsafe flag follows resumedCount at once, with no delay, so
                // onAppBackgroundUnsafe may fire during a plain switch between two activities.
                isForegroundUnsafe = resumedCount > 0
                if (!isForegroundUnsafe) {
                    Log.d(TAG, "onAppBackgroundUnsafe!")
                    observers.forEach { it.onAppBackgroundUnsafe() }
                }
                // Every pause posts its own delayed check; each one reads the count when it runs,
                // so only the last pause before no activity is resumed can fire onAppBackground.
                mainHandler.postDelayed({ notifyAppBackground() }, 1000)
            }

            override fun onActivityPreDestroyed(activity: Activity) {
                super.onActivityPreDestroyed(activity)
                // The count is still 1 here because it is lowered only in onActivityDestroyed, so
                // this fires for the last living activity.
                if (activityCount == 1) {
                    observers.forEach { it.onAppFinishing() }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Both flags are read before the count is raised; if the app was only briefly
                // paused, isForeground is still true and onAppForeground is not sent again.
                val wasBackground = !isForeground
                val wasNotForegroundUnsafe = !isForegroundUnsafe
                resumedCount++
                isForeground = resumedCount > 0
                isForegroundUnsafe = resumedCount > 0
                setActivity(activity)
                observers.forEach { it.onActivityResumed(activity) }
                if (wasNotForegroundUnsafe) {
                    Log.d(TAG, "onAppForegroundUnsafe!")
                    observers.forEach { it.onAppForegroundUnsafe(activity) }
                }
                if (wasBackground) {
                    Log.d(TAG, "onAppForeground!")
                    observers.forEach { it.onAppForeground(activity) }
                }
            }
        })
        initialized = true
    }

    /**
     * Whether the application is in background.
     */
    val isBackground get() = !isForeground

    /**
     * Returns the activity that was created or resumed the last, if it is still alive.
     */
    fun lastActivity(): Activity? = activityRef.get()

    /**
     * If an application has been started in background with a service then call this method to
     * send onAppStartBackground to observers. Does nothing if an activity has been created.
     */
    fun onBackgroundServiceStarted() {
        // Ignored once any activity exists, so observers never see start in background while
        // activities are alive.
        if (activityCount == 0) {
            startedInBackground = true
            observers.forEach { it.onAppStartBackground() }
        }
    }

    /**
     * Removes the specified observer from this dispatcher.
     */
    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    /**
     * The flags isForegroundUnsafe, startedInBackground, the last activity and initialized are
     * left as they are.
     */
    internal fun resetState() {
        observers.clear()
        activityCount = 0
        resumedCount = 0
        isForeground = false
    }

    /**
     * Remembers the activity as the last one. Only a weak reference is kept.
     */
    fun setActivity(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }
}
