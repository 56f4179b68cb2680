/*
 * Reacts to a browser view's fullscreen video events by toggling its fullscreen flag and the host
 * activity's orientation: opening unlocks rotation, while hiding forces portrait.
 */
package com.vk.superapp.browser.ui

import android.content.pm.ActivityInfo
import android.widget.FrameLayout
import com.vk.core.extensions.isVisible

public class FullScreenVideoCallback(
    private val layout: FrameLayout,
    private val browserView: VkBrowserView,
): VkBrowserView.OnFullScreenVideoCallback {

    override fun onVideoHidden() {
        browserView.isFullscreenVideo = false
        browserView.activity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onVideoOpened() {
        val videoViewShown = layout.isVisible
        // Opening is ignored while the layout is not visible, so the flag and the orientation stay
        // unchanged.
        if (!videoViewShown) return
        browserView.isFullscreenVideo = true
        browserView.activity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
