package com.vk.superapp.browser

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.bridges.SuperappBridgesHolder
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.router.BaseSuperrappUiRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Links a browser's page leads to: a VK link leaves a mini app's page for the kit's own screen
 * (through the links handler), the page's other links stay in it.
 */
@RunWith(RobolectricTestRunner::class)
class VkBrowserLinksTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        SuperappBridgesHolder.uiRouter = BaseSuperrappUiRouter()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun vkServicesLinkOpensTheCatalog() {
        val webView = open("https://app1.apps.example/index.html")

        assertTrue(navigate(webView, "https://vk.com/services"))

        assertEquals(SuperappCatalogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun pageOwnLinksStayInThePage() {
        val miniApp = open("https://app1.apps.example/index.html")
        val vkPage = open("https://vk.com/passport")

        assertFalse(navigate(miniApp, "https://app1.apps.example/page2.html"))
        assertFalse(navigate(vkPage, "https://vk.com/services"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun open(url: String): WebView {
        val fragment = VkBrowserFragment().apply { arguments = VkBrowserFragment.createArgs(url) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView() as WebView
    }

    /**
     * What the fragment's web view client answers when the page follows a link to [url]: true
     * when the page stays where it is.
     */
    private fun navigate(webView: WebView, url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        })
}
