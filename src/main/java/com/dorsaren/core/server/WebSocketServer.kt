package com.dorsaren.core.server

import io.ktor.websocket.Frame
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A local WebSocket server that the script's page connects to, to pass segments as binary frames.
 */
internal interface WebSocketServer {

    val isRunning: Boolean

    /**
     * The url the page connects to, null while stopped.
     */
    val host: String?

    /**
     * Frames received from every connection since the last start.
     */
    val receivedFrames: ReceiveChannel<Frame>

    /**
     * @throws StartServerException when the port can't be bound
     */
    fun start(port: Int)

    fun hasConnections(): Boolean

    /**
     * Sends the frame to every open connection.
     */
    suspend fun send(frame: Frame)

    fun stop()
}

internal class StartServerException(cause: Throwable) : Exception(cause)
