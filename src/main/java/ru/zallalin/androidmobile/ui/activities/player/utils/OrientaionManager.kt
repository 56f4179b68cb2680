/*
 * Keeps an activity's requested orientation in step with the device's physical rotation while the
 * system auto-rotate setting is on. A ContentObserver on that setting calls
 * setupOrientationEventListener, which caches the setting in autoRotationOn and enables or
 * disables the sensor listener to match. The listener sorts angles into four buckets and requests
 * a new orientation only when the bucket changes. Construction registers the observer and applies
 * the setting at once; release unregisters it and drops the activity.
 */
package ru.zallalin.androidmobile.ui.activities.player.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener

class OrientaionManager(activity: Activity?) {

    var activity: Activity? = null

    var autoRotationOn: Boolean? = null

    private val contentObserver: ContentObserver

    var orientationEventListener: OrientationEventListener? = null

    init {
        this.activity = activity
        // Setup a ContentObserver to detect changes in auto-rotation setting
        val handler = Handler(Looper.getMainLooper())
        // The main-looper handler makes onChange run on the main thread; each change re-reads the
        // setting rather than toggling the flag.
        contentObserver =
            object : ContentObserver(handler) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    // Auto-rotation setting changed, update the flag
                    setupOrientationEventListener()
                }
            }
        // Starts at the portrait bucket, so a first reading near upright requests nothing.
        var previousOrientation = 0
        orientationEventListener =
            object : OrientationEventListener(activity) {
                override fun onOrientationChanged(orientation: Int) {
                    // Buckets 90-degree sectors centred on 0, 90, 180 and 270; for example, 100
                    // gives 1 and 300 gives 3. The listener's unknown value of -1 (device lying
                    // flat) lands in else and stays -1.
                    val currentOrientation =
                        when (orientation) {
                            in 45..134 -> 1
                            in 135..224 -> 2
                            in 225..314 -> 3
                            in 315..359,
                            in 0..44,
                            -> 0

                            else -> -1
                        }
                    // Check if the current orientation differs
                    // from the previous orientation
                    if (currentOrientation != previousOrientation) {
                        // Set the orientation based on the accelerometer value
                        if (this@OrientaionManager.activity != null) {
                            when (currentOrientation) {
                                0 ->
                                    this@OrientaionManager.activity?.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

                                // Buckets 1 and 2 hand the choice back to the user's preferred
                                // orientation instead of forcing one.
                                1,
                                2,
                                -> {
                                    this@OrientaionManager.activity?.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER
                                }

                                3 ->
                                    this@OrientaionManager.activity?.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

                                // An invalid orientation keeps the previous one
                                else -> return
                            }
                            // Update the previous orientation
                            previousOrientation = currentOrientation
                        }
                    }
                    // Update the previous orientation
                    previousOrientation = currentOrientation
                }
            }
        // Watches only the auto-rotate URI itself, with notifyForDescendants false; with a null
        // activity nothing is registered.
        val uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
        this.activity?.contentResolver?.registerContentObserver(uri, false, contentObserver)
        setupOrientationEventListener()
    }

    private fun setupOrientationEventListener() {
        try {
            // The default of 0 treats an unreadable setting as off; only the value 1 counts as on.
            autoRotationOn =
                android.provider.Settings.System.getInt(
                    activity?.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0,
                ) == 1
            if (autoRotationOn == true) {
                orientationEventListener?.enable()
            } else {
                orientationEventListener?.disable()
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Re-applies the cached flag without re-reading the setting, so it reflects the last observer
     * callback.
     */
    fun onOrientationChange() {
        // enable/disable eventlistener to listen to changes in orientation
        if (autoRotationOn == true) {
            orientationEventListener?.enable()
        } else {
            orientationEventListener?.disable()
        }
    }

    fun stopEventListener() {
        orientationEventListener?.disable()
    }

    fun release() {
        orientationEventListener = null
        // Unregisters through the activity's resolver, so this must run before activity is
        // cleared.
        activity?.contentResolver?.unregisterContentObserver(contentObserver)
        activity = null
    }
}
