package com.vk.superapp.browser

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.VKHost
import com.vk.auth.VkStandInKit
import com.vk.auth.waitFor
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.api.dto.app.WebPhoto
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserFragment
import fi.iki.elonen.NanoHTTPD
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app's page opens the app's action menu (VKWebAppShowActionMenu) and the user picks one of
 * its items.
 */
@RunWith(RobolectricTestRunner::class)
class VkBrowserActionMenuTest {

    private val page = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response =
            newFixedLengthResponse(Response.Status.OK, "text/html", "<html><body></body></html>")
    }

    @After
    fun stopPage() = page.stop()

    /**
     * The rows' tap lock is process-wide while the test clock starts again with each test: the next
     * test's first tap must not count as a second tap of this one's.
     */
    @After
    fun unlockTaps() = Class.forName("com.vk.core.extensions.ViewExtKt").getDeclaredField("lastLockedActionMs")
        .apply { isAccessible = true }.setLong(null, 0L)

    @Test
    fun pageOpensTheMenuAndCopyPutsTheAppLinkOnTheClipboard() {
        VkStandInKit.client
        VkStandInKit.allRequestsToServer
        page.start()
        val url = "http://127.0.0.1:${page.listeningPort}/app"
        val app = WebApiApplication(7, "Mini app", WebPhoto(WebImage(listOf(WebImageSize("$url/icon.png", 56, 56)))), url)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VkBrowserFragment.newInstance(app, url, null, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val bridge = shadowOf(fragment.requireView() as WebView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

        bridge.VKWebAppShowActionMenu("""{"request_id": "m1"}""")
        waitFor { activity.supportFragmentManager.findFragmentByTag("mini_app_options") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("mini_app_options") as DialogFragment
        val list = views(sheet.requireDialog().window!!.decorView).filterIsInstance<RecyclerView>().first()
        waitFor { views(list).any { it is TextView && it.text == "Copy link" } }
        val copy = views(list).first { it is TextView && it.text == "Copy link" }.parent as View
        // The user's tap comes a moment after the menu opens (a row ignores taps 400 ms apart).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        copy.performClick()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://${VKHost.getHost()}/app7", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
