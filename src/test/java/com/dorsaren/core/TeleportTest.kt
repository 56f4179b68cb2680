package com.dorsaren.core

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorsaren.OriginServer
import com.dorsaren.core.webview.JavaScriptBridge
import com.dorsaren.sdk.TeleportDataSource
import com.google.android.exoplayer2.upstream.DataSourceUtil
import com.google.android.exoplayer2.upstream.DataSpec
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The test plays the script's part: it answers through the page's bridge and reads what the page
 * was sent.
 */
@RunWith(RobolectricTestRunner::class)
class TeleportTest {

    private val origin = OriginServer()
    private val segment = Random(2).nextBytes(200_000)
    private val executor = Executors.newSingleThreadExecutor()
    private lateinit var teleport: Teleport

    private val webView get() = shadowOf(teleport.webViewFacade.webView)
    private val page get() = webView.getJavascriptInterface(JavaScriptBridge.INTERFACE_NAME) as JavaScriptBridge

    @Before
    fun setUp() {
        origin.files["/teleport.js"] = ByteArray(0)
        teleport = Teleport(
            ApplicationProvider.getApplicationContext(),
            TeleportConfiguration("key", Uri.parse(origin.url("/teleport.js")))
        )
    }

    @After
    fun tearDown() {
        teleport.release()
        executor.shutdownNow()
        origin.stop()
    }

    @Test
    fun pageOpensTheSegmentAndHasItDownloaded() {
        // Only the url the page names serves the segment.
        origin.files["/peer/s1.ts"] = segment
        startPage("[[1,1]]", """{"mode":{"enabled":true}}""")

        val loaded = load("/live/s1.ts")
        val requestId = requestId(awaitEvaluated("segmentRequest"))
        page.postMessage("""{"type":"resolve","requestId":"$requestId","params":{"segmentId":"7"}}""")
        page.postMessage(
            """{"type":"send","requestId":"js1","method":"segmentDownload",""" +
                """"params":{"type":"cdn","segmentId":"7","url":"${origin.url("/peer/s1.ts")}"}}"""
        )

        assertArrayEquals(segment, await(loaded))
        awaitEvaluated(""""requestId":"js1","params":{"status":"ok","stat":{"payloadSize":200000""")
    }

    @Test
    fun segmentThePageDoesNotOpenInTimeIsLoadedOverHttp() {
        origin.files["/live/s1.ts"] = segment
        startPage("[[1,1]]", """{"mode":{"enabled":true}}""")

        val loaded = load("/live/s1.ts")
        awaitEvaluated("segmentRequest")

        assertArrayEquals(segment, await(loaded))
    }

    @Test
    fun withPeeringOffSegmentsGoOverHttpWithoutThePage() {
        origin.files["/live/s1.ts"] = segment
        // An answer without a mode reads as peering off.
        assertEquals(PeeringMode(false), startPage("[[1,0]]", "null"))

        assertArrayEquals(segment, await(load("/live/s1.ts")))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(webView.lastEvaluatedJavascript.contains("segmentRequest"))
    }

    /**
     * Sends the page's config and answers the request for the peering mode, which the page gets
     * once it has sent its config.
     */
    private fun startPage(config: String, peeringModeAnswer: String): PeeringMode {
        page.postMessage("""{"type":"send","requestId":"js0","method":"config","params":$config}""")
        var mode: PeeringMode? = null
        teleport.requestPeeringMode { mode = it }
        val requestId = requestId(awaitEvaluated("getPeeringMode"))
        page.postMessage("""{"type":"resolve","requestId":"$requestId","params":$peeringModeAnswer}""")
        return awaitMain { mode }
    }

    private fun load(path: String): Future<ByteArray> = executor.submit<ByteArray> {
        val dataSource = TeleportDataSource(teleport)
        try {
            dataSource.open(DataSpec(Uri.parse(origin.url(path))))
            DataSourceUtil.readToEnd(dataSource)
        } finally {
            dataSource.close()
        }
    }

    private fun <T> await(future: Future<T>): T = awaitMain { if (future.isDone) future.get() else null }

    private fun awaitEvaluated(text: String): String =
        awaitMain { webView.lastEvaluatedJavascript?.takeIf { it.contains(text) } }

    private fun requestId(message: String) = Regex(""""requestId":"(\w+)"""").find(message)!!.groupValues[1]

    // Runs the main looper until the value is there.
    private fun <T> awaitMain(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
