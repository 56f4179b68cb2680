package com.vk.superapp.browser

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.bridges.SuperappAdBridgeStub
import com.vk.superapp.bridges.SuperappBridgesHolder
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserFragment
import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app's page calls the VK Bridge (`window.AndroidBridge`, called here as the page's script
 * would: Robolectric's web view runs no JavaScript) and gets its answer event.
 */
@RunWith(RobolectricTestRunner::class)
class VkBrowserBridgeTest {

    private val page = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response = newFixedLengthResponse(
            Response.Status.OK, "text/html",
            "<html><body><script>window.AndroidBridge.VKWebAppTapticImpactOccurred(" +
                "JSON.stringify({style: 'heavy', request_id: 'r1'}))</script></body></html>"
        )
    }

    private lateinit var webView: WebView
    private lateinit var bridge: JsVkBrowserBridge

    @Before
    fun openMiniApp() {
        page.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VkBrowserFragment().apply {
            arguments = VkBrowserFragment.createArgs("http://127.0.0.1:${page.listeningPort}/app?vk_app_id=1")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        webView = fragment.requireView() as WebView
        bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge
    }

    @After
    fun stopPage() = page.stop()

    @Test
    fun pageCallGetsItsResult() {
        bridge.VKWebAppTapticImpactOccurred("""{"style": "heavy", "request_id": "r1"}""")

        val event = lastEvent()
        assertEquals("VKWebAppTapticImpactOccurredResult", event.getString("type"))
        assertEquals(true, event.getJSONObject("data").getBoolean("result"))
        assertEquals("r1", event.getJSONObject("data").getString("request_id"))
        assertArrayEquals(longArrayOf(0, 60), shadowOf(vibrator()).pattern)
    }

    @Test
    fun badParamsAnswerTheClientError() {
        bridge.VKWebAppTapticImpactOccurred("""{"style": "loud", "request_id": "r2"}""")

        val event = lastEvent()
        val data = event.getJSONObject("data")
        assertEquals("VKWebAppTapticImpactOccurredFailed", event.getString("type"))
        assertEquals("client_error", data.getString("error_type"))
        assertEquals(5, data.getJSONObject("error_data").getInt("error_code"))
        assertEquals("r2", data.getString("request_id"))
        assertFalse(shadowOf(vibrator()).isVibrating)
    }

    @Test
    fun actionMenuCallGetsItsResult() {
        bridge.VKWebAppShowActionMenu("""{"disabled_actions": ["share"], "request_id": "r3"}""")

        val event = lastEvent()
        assertEquals("VKWebAppShowActionMenuResult", event.getString("type"))
        assertEquals("r3", event.getJSONObject("data").getString("request_id"))
    }

    @Test
    fun commandsAnswerCallsWithoutTheirGroup() {
        bridge.VKWebAppJoinGroup("""{"request_id": "r5"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val joinEvent = lastEvent()

        bridge.VKWebAppAllowMessagesFromGroup("""{"request_id": "r6"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val allowEvent = lastEvent()

        assertEquals("VKWebAppJoinGroupFailed", joinEvent.getString("type"))
        assertEquals(2, joinEvent.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
        assertEquals("r5", joinEvent.getJSONObject("data").getString("request_id"))
        assertEquals("VKWebAppAllowMessagesFromGroupFailed", allowEvent.getString("type"))
        assertEquals(5, allowEvent.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
        assertEquals("r6", allowEvent.getJSONObject("data").getString("request_id"))
    }

    @Test
    fun nativeAdCallAnswersWhenNoAdComes() {
        SuperappBridgesHolder.ad = SuperappAdBridgeStub()

        bridge.VKWebAppShowNativeAds("""{"ad_format": "reward", "request_id": "r7"}""")
        shadowOf(Looper.getMainLooper()).idle()

        val event = lastEvent()
        assertEquals("VKWebAppShowNativeAdsFailed", event.getString("type"))
        assertEquals(3, event.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
        assertEquals("r7", event.getJSONObject("data").getString("request_id"))
    }

    /**
     * The detail of the last `VKWebAppEvent` the app dispatched on the page.
     */
    private fun lastEvent(): JSONObject {
        val script = shadowOf(webView).lastEvaluatedJavascript
        return JSONObject(script.substringAfter("{detail: ").substringBeforeLast("}));"))
    }

    private fun vibrator() = webView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
