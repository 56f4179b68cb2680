package com.dorsaren.core.webview.handlers

/**
 * The handlers of the methods that the script calls, by method name.
 */
internal class Handlers(private val handlers: Map<String, Handler>) {
    fun getHandler(method: String): Handler? = handlers[method]

    companion object {
        const val CONFIG = "config"
        const val SEGMENT_DOWNLOAD = "segmentDownload"
        const val SEGMENT_PAYLOAD = "segmentPayload"
        const val SEGMENT_STAT = "segmentStat"
    }
}
