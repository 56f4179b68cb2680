package com.dorsaren.core

import android.content.Context
import com.dorsaren.core.http.HandlerResult
import com.dorsaren.core.http.HttpRequestHandler
import com.dorsaren.core.http.RequestHandler
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.webview.HtmlPageProvider
import com.dorsaren.core.webview.HttpLoader
import com.dorsaren.core.webview.JavaScriptBridge
import com.dorsaren.core.webview.JsConfigProvider
import com.dorsaren.core.webview.ManifestLoader
import com.dorsaren.core.webview.OnBufferCloseListener
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RemoteConfig
import com.dorsaren.core.webview.RequestIdProvider
import com.dorsaren.core.webview.RequestsFacade
import com.dorsaren.core.webview.RequestsHolder
import com.dorsaren.core.webview.SegmentDataConverter
import com.dorsaren.core.webview.WebRequestHandler
import com.dorsaren.core.webview.WebViewFacade
import com.dorsaren.core.webview.WebViewLaunchState
import com.dorsaren.core.webview.handlers.ConfigHandler
import com.dorsaren.core.webview.handlers.Handlers
import com.dorsaren.core.webview.handlers.OpenSegmentHandler
import com.dorsaren.core.webview.handlers.PeeringModeHandler
import com.dorsaren.core.webview.handlers.SegmentDownloadHandler
import com.dorsaren.core.webview.handlers.SegmentPayloadRequestHandler
import com.dorsaren.core.webview.handlers.SegmentStatHandler
import com.dorsaren.core.webview.messages.MessagesDispatcher
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The [TeleportApi]: wires the script's page, the local WebSocket server and the HTTP fallback.
 * Segments go to the page while its config allows it and the resolver doesn't pick the CDN; all
 * else, and whatever the page can't take, is loaded over plain HTTP. Created on the main thread.
 */
class Teleport(context: Context, configuration: TeleportConfiguration) : TeleportApi {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val moshi = Moshi.Builder()
        .add(SegmentId.JsonAdapter)
        .add(
            PolymorphicJsonAdapterFactory.of(SegmentDownloadHandler.SegmentDownloadParams::class.java, "type")
                .withSubtype(SegmentDownloadHandler.CdnSegmentDownloadParams::class.java, "cdn")
                .withSubtype(SegmentDownloadHandler.NodrSegmentDownloadParams::class.java, "nodr")
        )
        .add(KotlinJsonAdapterFactory())
        .build()

    private val okHttpProvider = OkHttpProvider()
    private val measurer = TimeMilestoneMeasurer()
    private val remoteConfig = RemoteConfig()
    private val launchState = WebViewLaunchState()
    private val requestsHolder = RequestsHolder()
    private val bufferFactory = SegmentBufferFactory(
        OnBufferCloseListener(requestsHolder::onSegmentBufferClose), configuration, remoteConfig, measurer
    )
    private val pendingBuffers = PendingBuffers(bufferFactory)
    private val webSocketFacade = WebSocketFacade(requestsHolder, pendingBuffers)
    private val httpLoader = HttpLoader(okHttpProvider)
    private val bridge = JavaScriptBridge(
        moshi, JsConfigProvider(configuration, webSocketFacade, moshi), launchState, scope
    )
    private val messagesDispatcher = MessagesDispatcher(
        scope,
        configuration,
        bridge,
        RequestIdProvider(),
        Handlers(
            mapOf(
                Handlers.CONFIG to ConfigHandler(launchState, remoteConfig, moshi),
                Handlers.SEGMENT_DOWNLOAD to SegmentDownloadHandler(moshi, httpLoader, requestsHolder, measurer),
                Handlers.SEGMENT_PAYLOAD to SegmentPayloadRequestHandler(
                    SegmentDataConverter(), moshi, webSocketFacade, requestsHolder, measurer
                ),
                Handlers.SEGMENT_STAT to SegmentStatHandler(moshi, configuration.segmentStatListener),
            )
        ),
        OpenSegmentHandler(moshi, requestsHolder, pendingBuffers, bufferFactory, measurer),
        PeeringModeHandler(moshi),
        measurer,
    )
    internal val webViewFacade = WebViewFacade(
        context,
        HtmlPageProvider(configuration),
        bridge,
        RequestsFacade(messagesDispatcher, ManifestLoader(httpLoader), requestsHolder, configuration),
        launchState,
        webSocketFacade,
    )
    private val requestHandler: RequestHandler =
        WebRequestHandler(webViewFacade, HttpRequestHandler(okHttpProvider))

    override fun execute(request: TeleportRequest): TeleportResponse {
        val requestInternal = RequestInternal(request.uri, request.method, request.headers)
        return when (val result = runBlocking { requestHandler.handle(requestInternal) }) {
            is HandlerResult.Success -> with(result.response) {
                TeleportResponse(uri, stream, contentLength, headers)
            }
            is HandlerResult.Error -> throw result.throwable as? TeleportRequestException
                ?: TeleportRequestException(result.throwable.message, result.throwable)
        }
    }

    override fun setPeeringMode(mode: PeeringMode) {
        scope.launch { messagesDispatcher.sendSetPeeringModeMessage(mode) }
    }

    override fun requestPeeringMode(onPeeringMode: (PeeringMode) -> Unit) {
        scope.launch { messagesDispatcher.requestPeeringMode(onPeeringMode) }
    }

    override fun buffering() {
        scope.launch { messagesDispatcher.sendBufferingMessage() }
    }

    override fun release() {
        requestHandler.release()
        scope.cancel()
    }
}
