package com.dorsaren.core.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two ways between the native side and the script. The script calls [postMessage] and
 * [getConfig] on the `TeleportNative` object; messages to it go to `window.onTeleportNativeMessage`.
 * Queued messages are sent in order once the script has sent its config.
 */
internal class JavaScriptBridge(
    private val moshi: Moshi,
    private val jsConfigProvider: JsConfigProvider,
    private val launchState: WebViewLaunchState,
    private val scope: CoroutineScope,
) {
    val messages = Channel<JsReceiveMessage>(Channel.UNLIMITED)

    private val queue = Channel<JsonRepresented>(Channel.UNLIMITED)

    private var webView: WebView? = null

    fun attach(webView: WebView) {
        this.webView = webView
        webView.addJavascriptInterface(this, INTERFACE_NAME)
        scope.launch {
            launchState.awaitReady()
            for (message in queue) evaluate(message)
        }
    }

    @JavascriptInterface
    fun getConfig(): String = jsConfigProvider.getJsonConfig()

    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            JsReceiveMessage.parse(json)?.let { messages.trySend(it) }
        } catch (e: Exception) {
            Log.e { "can`t parse message $json ${e.detailedMessage()}" }
        }
    }

    fun sendToJs(message: NativeSendMessage) {
        queue.trySend(message)
    }

    fun resolveJs(message: NativeResolveMessage) {
        queue.trySend(message)
    }

    /**
     * Sends at once, ahead of the queue.
     */
    suspend fun sendToJsNoQueue(message: NativeSendMessage) {
        evaluate(message)
    }

    fun release() {
        queue.close()
        messages.close()
    }

    private suspend fun evaluate(message: JsonRepresented) {
        val script = "window.$RECEIVER(${message.toJson(moshi)})"
        withContext(Dispatchers.Main) { webView?.evaluateJavascript(script, null) }
    }

    companion object {
        const val INTERFACE_NAME = "TeleportNative"
        const val RECEIVER = "onTeleportNativeMessage"
    }
}
