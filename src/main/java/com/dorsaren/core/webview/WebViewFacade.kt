package com.dorsaren.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.server.WebSocketFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the script's page in a WebView and passes requests to it: manifests are announced to the
 * script and loaded over HTTP, segments are asked of the script once its config allows it.
 * Created on the main thread.
 */
class WebViewFacade internal constructor(
    context: Context,
    htmlPageProvider: HtmlPageProvider,
    private val bridge: JavaScriptBridge,
    private val requestsFacade: RequestsFacade,
    private val launchState: WebViewLaunchState,
    private val webSocketFacade: WebSocketFacade,
) {
    internal val webView = WebView(context)

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        bridge.attach(webView)
        // The page reads the WebSocket url with its config, so the server starts first.
        webSocketFacade.startWebSocket()
        webView.loadDataWithBaseURL(
            htmlPageProvider.getBaseUrl(), htmlPageProvider.getPage(), "text/html", "UTF-8", null
        )
    }

    /**
     * @throws UnprocessedRequestException when the page can't take the segment
     */
    suspend fun request(request: RequestInternal): ResponseInternal {
        if (isManifest(request)) {
            return withContext(Dispatchers.IO) { requestsFacade.requestManifest(request) }
        }
        if (!launchState.canRequestSegments) {
            throw UnprocessedRequestException("The page takes no segments")
        }
        return requestsFacade.requestSegment(request)
    }

    fun release() {
        requestsFacade.release()
        bridge.release()
        webSocketFacade.release()
        webView.destroy()
    }

    private fun isManifest(request: RequestInternal): Boolean {
        val path = request.uri.path.orEmpty()
        return path.endsWith(".m3u8") || path.endsWith(".mpd")
    }
}
