package ru.valvoro.ctc_android_adsdk.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private const val FOCUS_DEBOUNCE_MS = 300L

/**
 * Gives the focus to [view] once the overlay has settled, unless the overlay's scope has ended.
 */
internal suspend fun runDebounceFocus(view: View, scope: CoroutineScope) {
    delay(FOCUS_DEBOUNCE_MS)
    if (scope.isActive) view.requestFocus()
}

internal fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
