package com.dorsaren.core.webview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The page is ready once the script has sent its config; until then no segment goes to it.
 */
internal class WebViewLaunchState {
    // null until the first config, then whether segments may be requested from the page
    private val state = MutableStateFlow<Boolean?>(null)

    val canRequestSegments: Boolean
        get() = state.value == true

    fun onConfigReceived(canRequestSegments: Boolean) {
        state.value = canRequestSegments
    }

    suspend fun awaitReady() {
        state.first { it != null }
    }
}
