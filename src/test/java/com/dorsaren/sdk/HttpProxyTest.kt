package com.dorsaren.sdk

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorsaren.OriginServer
import com.dorsaren.sdk.configuration.Configuration
import com.dorsaren.sdk.interfaces.BufferSizeGetter
import com.dorsaren.sdk.webview.WebViewEngine
import com.dorsaren.sdk.webview.WebViewTaskDispatcher
import java.net.ServerSocket
import kotlin.random.Random
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpProxyTest {

    private val origin = OriginServer()
    private val client = OkHttpClient()

    @After
    fun tearDown() {
        origin.stop()
    }

    @Test
    fun proxyTurnsPlaylistUrlsToItselfAndServesTheSegments() {
        val first = Random(4).nextBytes(150_000)
        val second = Random(5).nextBytes(120_000)
        origin.files["/live/master.m3u8"] = """
            #EXTM3U
            #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360
            ${origin.url("/live/360/index.m3u8")}
        """.trimIndent().toByteArray()
        origin.files["/live/360/index.m3u8"] = """
            #EXTM3U
            #EXT-X-TARGETDURATION:6
            #EXTINF:6.0,
            ${origin.url("/live/360/s1.ts")}
            #EXTINF:6.0,
            s2.ts
        """.trimIndent().toByteArray()
        origin.files["/live/360/s1.ts"] = first
        origin.files["/live/360/s2.ts"] = second

        val configuration = Configuration()
        val engine = WebViewEngine(ApplicationProvider.getApplicationContext(), "key", configuration)
        val dispatcher = WebViewTaskDispatcher(engine, configuration, StatsAggregator(engine))
        // The player's buffer, read on the main looper, is above the bypass size once read.
        dispatcher.setBufferSizeGetter(object : BufferSizeGetter {
            override fun getBufferSize() = 10_000L
            override fun looper(): Looper = Looper.getMainLooper()
        })
        val proxy = HttpProxy(ServerSocket(0).use { it.localPort }, dispatcher)
        proxy.start()
        try {
            val local = proxy.registerManifestUri(Uri.parse(origin.url("/live/master.m3u8")))
            val proxyOrigin = "http://localhost:${proxy.listeningPort}"
            assertEquals("$proxyOrigin/live/master.m3u8", local.toString())

            val master = String(get(local.toString()))
            assertEquals("$proxyOrigin/live/360/index.m3u8", master.lines()[2])
            val media = String(get("$proxyOrigin/live/360/index.m3u8")).lines()
            assertEquals("$proxyOrigin/live/360/s1.ts", media[3])
            assertEquals("s2.ts", media[5])

            // Read before the buffer size is, so loaded from the CDN at once
            assertArrayEquals(first, get("$proxyOrigin/live/360/s1.ts"))
            shadowOf(Looper.getMainLooper()).idle()
            // Asked of the script, which doesn't run here, then loaded from the CDN after its wait
            val start = System.currentTimeMillis()
            assertArrayEquals(second, get("$proxyOrigin/live/360/s2.ts"))
            assertTrue(System.currentTimeMillis() - start >= 3000)
        } finally {
            proxy.stop()
            dispatcher.release()
        }
    }

    private fun get(url: String): ByteArray =
        client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
}
