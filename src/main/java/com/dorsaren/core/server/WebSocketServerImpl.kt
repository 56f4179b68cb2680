package com.dorsaren.core.server

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import fi.iki.elonen.NanoWSD.WebSocketFrame
import io.ktor.websocket.Frame
import io.ktor.websocket.FrameType
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

/**
 * [WebSocketServer] on NanoHTTPD's WebSocket server, bound to the loopback address.
 */
internal class WebSocketServerImpl : WebSocketServer {

    private var server: Server? = null

    private val connections = CopyOnWriteArrayList<Connection>()

    override var receivedFrames = Channel<Frame>(Channel.UNLIMITED)
        private set

    override val isRunning: Boolean
        get() = server?.isAlive == true

    override val host: String?
        get() = server?.let { "ws://$HOSTNAME:${it.listeningPort}" }

    override fun start(port: Int) {
        val server = Server(port)
        try {
            // No read timeout: a page may keep its connection idle between segments.
            server.start(0, true)
        } catch (e: IOException) {
            throw StartServerException(e)
        }
        receivedFrames = Channel(Channel.UNLIMITED)
        this.server = server
    }

    override fun hasConnections(): Boolean = connections.isNotEmpty()

    override suspend fun send(frame: Frame) = withContext(Dispatchers.IO) {
        val opCode = if (frame.frameType == FrameType.TEXT) {
            WebSocketFrame.OpCode.Text
        } else {
            WebSocketFrame.OpCode.Binary
        }
        connections.forEach { it.sendFrame(WebSocketFrame(opCode, frame.fin, frame.data)) }
    }

    fun handleIncomingFrame(frame: Frame) {
        receivedFrames.trySend(frame)
    }

    override fun stop() {
        server?.stop()
        server = null
        connections.clear()
        receivedFrames.close()
    }

    private inner class Server(port: Int) : NanoWSD(HOSTNAME, port) {
        override fun openWebSocket(handshake: NanoHTTPD.IHTTPSession): WebSocket = Connection(handshake)
    }

    private inner class Connection(handshake: NanoHTTPD.IHTTPSession) : NanoWSD.WebSocket(handshake) {
        override fun onOpen() {
            connections.add(this)
        }

        override fun onClose(code: WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
            connections.remove(this)
        }

        override fun onMessage(message: WebSocketFrame) {
            val frame = if (message.opCode == WebSocketFrame.OpCode.Text) {
                Frame.Text(message.isFin, message.binaryPayload)
            } else {
                Frame.Binary(message.isFin, message.binaryPayload)
            }
            handleIncomingFrame(frame)
        }

        override fun onPong(pong: WebSocketFrame) {}

        override fun onException(exception: IOException) {
            connections.remove(this)
        }
    }

    private companion object {
        const val HOSTNAME = "127.0.0.1"
    }
}
