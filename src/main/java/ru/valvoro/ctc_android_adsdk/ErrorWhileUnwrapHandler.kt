package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.launch

/**
 * Reports a failed VAST request of the viewer: (requested url, HTTP status, error).
 */
internal class ErrorWhileUnwrapHandler(private val viewer: AdViewer) : (String, Int, Throwable) -> Unit {
    override fun invoke(url: String, status: Int, error: Throwable) {
        viewer.launch { viewer.reportGotErrorWhileUnwrap(url, status, error) }
    }
}
