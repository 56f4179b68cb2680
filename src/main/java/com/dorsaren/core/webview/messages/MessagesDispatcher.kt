/*
 * Routes messages between native code and a JavaScript script over a bridge, in both directions.
 * Commands either go out without waiting for a reply, or store a pending context under a fresh
 * request id in resolveMessages and suspend until the script answers with a resolve for that id.
 * Incoming traffic from bridge.messages is handled one message at a time. A script request goes to
 * the handler named by its method, and each result goes back as a resolve. A script resolve
 * resumes the waiting caller with what its resolve handler returns. The shared map is the only
 * link between a sent request and its answer.
 */
package com.dorsaren.core.webview.messages

import android.net.Uri
import com.dorsaren.core.BuildConfig
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.SegmentId
import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentType
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.metrics.milestones.SegmentOpenMilestone
import com.dorsaren.core.utils.Log
import com.dorsaren.core.webview.JavaScriptBridge
import com.dorsaren.core.webview.JsReceiveMessage
import com.dorsaren.core.webview.JsResolveMessage
import com.dorsaren.core.webview.JsSendMessage
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeResolveMessage
import com.dorsaren.core.webview.NativeSendMessage
import com.dorsaren.core.webview.RequestIdProvider
import com.dorsaren.core.webview.UnprocessedRequestException
import com.dorsaren.core.webview.handlers.Handlers
import com.dorsaren.core.webview.handlers.OpenSegmentHandler
import com.dorsaren.core.webview.handlers.PeeringModeHandler
import com.dorsaren.core.webview.handlers.ResolveHandler
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MessagesDispatcher(
    scope: CoroutineScope,
    configuration: TeleportConfiguration,
    private val bridge: JavaScriptBridge,
    private val requestIdProvider: RequestIdProvider,
    private val handlers: Handlers,
    private val openSegmentHandler: OpenSegmentHandler,
    private val peeringModeHandler: PeeringModeHandler,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer,
) {

    /**
     * Both are functions taken from the configuration and called with the segment or manifest Uri.
     */
    private val urlCleaner = configuration.urlCleaner
    private val timeslotParser = configuration.timeslotParser
    /**
     * Command callers add entries, while the collector and the timeout path remove them, possibly
     * at the same time. Whichever side removes an entry first is the only one to resume its
     * continuation.
     */
    private val resolveMessages = ConcurrentHashMap<String, SendMessageContext>()

    init {
        // flatMapConcat waits for each message's flow to finish before taking the next. The inner
        // catch logs the error and ends only that message's flow, so later messages are still
        // handled.
        bridge.messages
            .consumeAsFlow()
            .flatMapConcat { message ->
                flow { emitAll(handleMessage(message)) }
                    .catch { error -> if (BuildConfig.DEBUG) Log.wtf("teleport error", error) }
            }
            .catch { error ->
                if (BuildConfig.DEBUG) Log.wtf("teleport error", error)
                // Only errors from the upstream channel reach here, and they end the whole
                // collection. launchIn ignores emitted values, so this item is discarded.
                emit(EmptyRepresented)
            }
            .launchIn(scope)
    }

    // region commands

    fun sendManifestMessage(uri: Uri) {
        // The message carries both the raw uri and its cleaned form.
        val link = urlCleaner(uri)
        val message = ManifestRequestMessage.create(uri, link)
        Log.d { "send manifest $message" }
        bridge.sendToJs(message)
    }

    suspend fun sendRequestSegmentMessage(
        requestInternal: RequestInternal,
        segmentType: SegmentType,
        segmentQuality: SegmentQuality,
    ): ResponseInternal {
        val uri = requestInternal.uri
        // This id is how handleResolveMessage finds this call's context when the script answers.
        val requestId = requestIdProvider.getRequestId()
        val link = urlCleaner(uri)
        val timeslot = timeslotParser(uri)
        val message = SegmentRequestMessage.create(
            requestId = requestId,
            uri = uri,
            link = link,
            segmentType = segmentType,
            timeslot = timeslot,
            quality = segmentQuality,
        )

        Log.d { "send request segment $message" }
        // If the script doesn't open the segment in time, its context is removed and the request
        // fails with the timeout.
        val response = try {
            // The 1000 ms limit covers the whole wait for the script's resolve, not just the send.
            withTimeout(RESOLVE_MESSAGE_TIMEOUT_MS) {
                val milestone = SegmentOpenMilestone(uri)
                timeMilestoneMeasurer.startMeasure(milestone)
                suspendCancellableCoroutine<Any?> { continuation ->
                    val params = OpenSegmentHandler.OpenSegmentParams(
                        requestInternal,
                        System.currentTimeMillis()
                    )
                    val requestContext = SendMessageContext(
                        continuation = continuation,
                        params = params,
                        resolveHandler = openSegmentHandler,
                    )
                    // The context is stored before sending, so an immediate resolve from the
                    // script finds it.
                    resolveMessages[requestId] = requestContext
                    bridge.sendToJs(message)
                }.also {
                    // The handler's result is cast to ResponseInternal. Any other type becomes
                    // null and is rejected below.
                    timeMilestoneMeasurer.stopMeasure(milestone)
                } as? ResponseInternal
            }
        } catch (e: TimeoutCancellationException) {
            // remove returns null if a resolve already took the context, and then nothing more
            // happens. Otherwise the context is dropped, so a late resolve is ignored.
            resolveMessages.remove(requestId)?.let {
                Log.e { "OpenSegment not resolved. Close by timeout" }
                Log.d { "Resolve messages count: ${resolveMessages.size}" }
                it
            }?.run {
                continuation.resumeWithException(OpenSegmentTimeoutException())
            }
            // The timeout is still rethrown, so the caller sees the cancellation, not the
            // exception passed to resume.
            throw e
        }

        // Null here means the resolve handler returned something other than a ResponseInternal.
        return response
            ?: throw UnprocessedRequestException("Can`t handle open segment message")
    }

    /**
     * No request id is sent and no reply is awaited. The same holds for the abort and buffering
     * messages.
     */
    suspend fun sendSetPeeringModeMessage(mode: PeeringMode) {
        val message = PeeringModeMessage(mode)
        bridge.sendToJsNoQueue(message)
    }

    suspend fun sendAbortMessage(segmentId: SegmentId) {
        val message = AbortSegmentMessage(segmentId)
        bridge.sendToJsNoQueue(message)
    }

    suspend fun requestPeeringMode(onPeeringMode: (PeeringMode) -> Unit) {
        val requestId = requestIdProvider.getRequestId()
        val message = RequestPeeringModeMessage(requestId)
        // Unlike the segment request, this wait has no timeout. It ends only when the script
        // resolves or the caller is cancelled.
        val peeringMode = suspendCancellableCoroutine<Any?> {
            val requestContext = SendMessageContext(
                continuation = it,
                params = null,
                resolveHandler = peeringModeHandler,
            )
            resolveMessages[requestId] = requestContext
            bridge.sendToJs(message)
        }

        withContext(Dispatchers.Main) {
            // The callback runs on the main dispatcher. A result that is not a PeeringMode falls
            // back to PeeringMode(false).
            onPeeringMode(peeringMode as? PeeringMode ?: PeeringMode(false))
        }
    }

    suspend fun sendBufferingMessage() {
        val message = BufferingMessage()
        bridge.sendToJsNoQueue(message)
    }

    // endregion

    // region handlers

    private suspend fun handleMessage(message: JsReceiveMessage): Flow<JsonRepresented> {
        Log.d { "receive $message" }
        return when (message) {
            is JsSendMessage -> handleSendMessage(message)
            is JsResolveMessage -> handleResolveMessage(message)
        }
    }

    private suspend fun handleSendMessage(message: JsSendMessage): Flow<JsonRepresented> {
        // A method with no registered handler yields an empty flow, so the script receives no
        // resolve for that request.
        val handler = handlers.getHandler(message.method) ?: return emptyFlow()
        return handler
            .invoke(message.params)
            .catch {
                // Logs the error and ends the handler's flow. Results emitted before the error
                // have already been resolved.
                if (BuildConfig.DEBUG) Log.wtf("error on handle message", it)
            }
            .onEach { result ->
                Log.d { "on result ${message.requestId} result: $result" }
                // Every emitted result sends its own resolve with the same request id. A handler
                // emitting twice therefore resolves twice.
                sendResolveMessage(message.requestId, result)
            }
    }

    private fun handleResolveMessage(message: JsResolveMessage): Flow<JsonRepresented> = flow {
        // Each pending request is resolved once, so its context is dropped here
        val sendMessageContext = resolveMessages.remove(message.requestId) ?: return@flow
        // The pending caller resumes with whatever the resolve handler returned, or with its
        // error; a resolve for an unknown id does nothing.
        sendMessageContext.continuation.resumeWith(
            runCatching {
                // runCatching turns a throwing resolve handler into an exception for the waiting
                // caller, instead of an error in the collector. This flow emits nothing.
                sendMessageContext.resolveHandler
                    .invoke(sendMessageContext.params, message.params)
            }
        )
    }

    private fun sendResolveMessage(requestId: String, result: JsonRepresented) {
        val message = NativeResolveMessage(requestId, result)
        // Pairs the handler's result with the script's request id so the script can match it.
        bridge.resolveJs(message)
    }

    // endregion

    private class SendMessageContext(
        val continuation: Continuation<Any?>,
        val params: Any?,
        val resolveHandler: ResolveHandler,
    )

    companion object {
        /**
         * Applies only to sendRequestSegmentMessage.
         */
        private const val RESOLVE_MESSAGE_TIMEOUT_MS = 1000L
    }
}
