/*
 * Keeps the system bar appearance and keyboard tracking in step with a fragment's lifecycle. Bar
 * colours follow the view's background on resume and whenever the fragment is shown again. Each
 * window inset pass is forwarded to KeyboardController.
 */
package com.vk.auth.utils

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment

internal open class VkAuthFragmentLifeCycle(val fragment: Fragment) {

    fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val isLight = AuthUtils.isBackgroundLight(fragment.view)
            updateStatusBar(isLight)
            updateNavigationBar(isLight)
        }
    }

    fun onResume() {
        val isLight = AuthUtils.isBackgroundLight(fragment.view)
        updateStatusBar(isLight)
        updateNavigationBar(isLight)
        // Asks for a fresh inset pass so KeyboardController catches up with the keyboard state
        // after resume.
        fragment.view?.requestApplyInsets()
    }

    fun onViewCreated(view: View) {
        // The listener feeds the insets to KeyboardController, then lets the view apply them
        // itself, and returns the insets unconsumed.
        view.setOnApplyWindowInsetsListener { _, insets ->
            onApplyWindowInsets(insets)
            view.onApplyWindowInsets(insets)
            insets
        }
        view.fitsSystemWindows = true
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    protected fun setNavigationBarIsLight(isLight: Boolean) {
        AuthUtils.setNavigationBarIsLight(fragment.view, isLight)
    }

    protected fun setStatusBarIsLight(isLight: Boolean) {
        AuthUtils.setStatusBarIsLight(fragment.view, isLight)
    }

    protected open fun updateNavigationBar(isLight: Boolean) {
        setNavigationBarIsLight(isLight)
        fragment.activity?.window?.apply {
            // Without a plain colour background, the navigation bar colour and window background
            // stay unchanged, although the light flag has already been set.
            val color = (fragment.view?.background as? ColorDrawable)?.color ?: return
            navigationBarColor = color
            setBackgroundDrawable(ColorDrawable(color))
        }
    }

    protected open fun updateStatusBar(isLight: Boolean) {
        setStatusBarIsLight(isLight)
        fragment.activity?.window?.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Reads only the system window insets, and their bottom value is what KeyboardController
     * treats as the keyboard height.
     */
    fun onApplyWindowInsets(insets: WindowInsets): Rect =
        onApplyWindowInsets(
            Rect(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
        )

    fun onApplyWindowInsets(insets: Rect): Rect {
        KeyboardController.onApplyWindowInsets(insets)
        return insets
    }
}
