/*
 * Owns the WebSocket server and its wiring: startWebSocket binds a port and then feeds received
 * frames to a SegmentFramesCollector on a background scope. sendSegment streams each outgoing
 * segment through a new FramesSender, and release stops the server.
 */
package com.dorsaren.core.server

import com.dorsaren.core.SegmentId
import com.dorsaren.core.utils.Log
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okio.BufferedSource

internal class WebSocketFacade(
    requestsHolder: RequestsHolder,
    pendingBuffers: PendingBuffers
) {

    private val server: WebSocketServer = WebSocketServerImpl()

    private val framesCollector = SegmentFramesCollector(requestsHolder, pendingBuffers)

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun hasConnections(): Boolean = server.hasConnections()

    /**
     * Returns an empty string when the server reports no host.
     */
    fun getWebSocketUrl(): String = server.host.orEmpty()

    /**
     * Tries ports 49152 through 49161 in turn, moving on after each StartServerException. If all
     * ten fail, the server stays stopped and no receive subscription is made.
     */
    fun startWebSocket() {
        if (server.isRunning) return

        var port = INIT_PORT
        var counter = 0

        while (counter < ATTEMPTS_COUNT_THRESHOLD) {
            try {
                server.start(port)
                Log.d("WebSocket started on $port")
                subscribeReceive()
                break
            } catch (e: StartServerException) {
                Log.e("Can`t start local server on port = $port")
                counter++
                port++
            }
        }
    }

    suspend fun sendSegment(segmentId: SegmentId, data: BufferedSource) {
        FramesSender(server).send(segmentId, data)
    }

    fun release() {
        server.stop()
    }

    private fun subscribeReceive() {
        server.receivedFrames.consumeAsFlow()
            .onEach { framesCollector.collect(it) }
            .launchIn(scope)
    }

    companion object {
        private const val INIT_PORT = 49152

        private const val ATTEMPTS_COUNT_THRESHOLD = 10
    }
}
