/*
 * Groups main-thread scheduling, dp and sp conversion, light-or-dark checks that toggle system bar
 * icon flags, and keyboard show and hide helpers. The main-thread Handler is created lazily on
 * first use and shared by every later call.
 */
package com.vk.auth.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.graphics.ColorUtils
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.LangUtils

internal object AuthUtils {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val deviceLang: String get() = LangUtils.getAppLanguage()

    /**
     * Runs inline only when already on the main looper with zero delay; otherwise it posts to the
     * main Handler, so a zero delay from a background thread still goes through the queue.
     */
    fun runOnMainThread(runnable: Runnable, delay: Long = 0) {
        if (Looper.myLooper() == Looper.getMainLooper() && delay == 0L) {
            runnable.run()
        } else {
            mainHandler.postDelayed(runnable, delay)
        }
    }

    fun dp(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Rounds down, e.g. 10dp at density 2.625 gives 26.25 and returns 26.
        return Math.floor((dp * density).toDouble()).toInt()
    }

    fun sp(sp: Int): Int = sp(sp.toFloat())

    fun sp(sp: Float): Int {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        // Adding 0.5 before truncation rounds to nearest, e.g. 14sp at scaledDensity 2.625 gives
        // 36.75 + 0.5 and returns 37.
        return (sp * scaledDensity + .5f).toInt()
    }

    fun isColorLight(color: Int) = ColorUtils.calculateLuminance(color) >= 0.5

    internal fun isBackgroundLight(view: View?): Boolean {
        // A null view or a background that is not a plain ColorDrawable counts as light.
        val color = (view?.background as? ColorDrawable)?.color ?: return true
        return isColorLight(color)
    }

    internal fun setStatusBarIsLight(view: View?, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view != null) {
                var systemUiVisibility = view.systemUiVisibility
                // Only the light-status-bar bit is set or cleared and all other visibility flags
                // are kept; below API 23 nothing changes.
                systemUiVisibility = if (isLight) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                view.systemUiVisibility = systemUiVisibility
            }
        }
    }

    fun setNavigationBarIsLight(window: Window?, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (window != null) {
                var systemUiVisibility = window.decorView.systemUiVisibility
                systemUiVisibility = if (isLight) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                window.decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }

    internal fun setNavigationBarIsLight(view: View?, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Finds the Activity either as the view's context or as the base of a single
            // ContextWrapper layer; otherwise it returns without changes.
            val activity = (view?.context as? Activity) ?: (view?.context as? ContextWrapper)?.baseContext as? Activity ?: return
            setNavigationBarIsLight(activity.window, isLight)
        }
    }

    fun hideKeyboard(context: Context) {
        KeyboardUtils.hideKeyboard(context)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        if (view.hasWindowFocus()) {
            showKeyboardNow(view)
        } else {
            // Without window focus the keyboard waits for the first focus gain, and the listener
            // then removes itself so it fires once.
            view.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardNow(view)
                        view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }

    fun showKeyboardNow(view: View) {
        KeyboardUtils.showKeyboard(view)
    }
}
