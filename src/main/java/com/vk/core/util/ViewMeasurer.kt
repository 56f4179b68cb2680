package com.vk.core.util

import android.view.View
import android.view.ViewTreeObserver

object ViewMeasurer {
    /**
     * Calls [onMeasured] with the view's size, at once when it is laid out, else after its layout.
     */
    @JvmStatic
    fun measureView(view: View, onMeasured: (width: Int, height: Int) -> Unit) {
        if (view.width > 0 && view.height > 0) {
            onMeasured(view.width, view.height)
            return
        }
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                onMeasured(view.width, view.height)
                return true
            }
        })
    }
}
