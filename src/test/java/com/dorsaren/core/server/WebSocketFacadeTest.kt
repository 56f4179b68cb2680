package com.dorsaren.core.server

import android.net.Uri
import com.dorsaren.core.SegmentId
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RemoteConfig
import com.dorsaren.core.webview.RequestsHolder
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import com.dorsaren.core.webview.segment_buffer.SyncSegmentBuffer
import java.util.Collections
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import okio.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSocketFacadeTest {

    @Test
    fun segmentGoesOutInFramesAndIsReassembledFromThem() {
        val segmentId = SegmentId(42)
        val requestsHolder = RequestsHolder()
        val buffer = SyncSegmentBuffer(segmentId, requestsHolder::onSegmentBufferClose)
        val request = RequestInternal(Uri.parse("http://127.0.0.1/s.ts"), TeleportRequest.HttpMethod.Get, emptyMap())
        requestsHolder.put(segmentId, RequestsHolder.SegmentRequestHolder(request, segmentId, buffer))
        val bufferFactory = SegmentBufferFactory(
            requestsHolder::onSegmentBufferClose,
            TeleportConfiguration("key", Uri.parse("http://127.0.0.1/teleport.js")),
            RemoteConfig(),
            TimeMilestoneMeasurer(),
        )
        val facade = WebSocketFacade(requestsHolder, PendingBuffers(bufferFactory))
        facade.startWebSocket()

        // The client stands in for the page: it passes every frame it gets back, as from a peer.
        val frames = Collections.synchronizedList(mutableListOf<ByteArray>())
        val client = OkHttpClient().newWebSocket(
            Request.Builder().url(facade.getWebSocketUrl()).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    frames.add(bytes.toByteArray())
                    webSocket.send(bytes)
                }
            }
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (!facade.hasConnections() && System.currentTimeMillis() < deadline) Thread.sleep(10)

        val segment = Random(3).nextBytes(600_000)
        runBlocking { facade.sendSegment(segmentId, Buffer().write(segment)) }

        assertArrayEquals(segment, buffer.inputStream().readBytes())
        // 4 id bytes, the flag byte (1 on the last frame), then at most 256,000 data bytes
        assertEquals(listOf(256_005, 256_005, 88_005), frames.map { it.size })
        frames.forEach { assertArrayEquals(segmentId.toByteArray(), it.copyOfRange(0, 4)) }
        assertEquals(listOf<Byte>(0, 0, 1), frames.map { it[4] })
        client.close(1000, null)
        facade.release()
    }
}
