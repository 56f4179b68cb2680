package com.vk.superapp.browser.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge

/**
 * The mini-app browser: a web view on the mini app's page ("key_url").
 */
open class VkBrowserFragment : Fragment() {

    private val defaultCallback by lazy { Callback(this) }

    /**
     * The page's web view while the fragment has a view.
     */
    protected var webView: WebView? = null
        private set

    private var bridge: JsVkBrowserBridge? = null

    /**
     * The VK Bridge the page calls as `window.AndroidBridge`.
     */
    open fun provideBridge(): JsVkBrowserBridge = JsVkBrowserBridge()

    /**
     * How the page's navigation is handled.
     */
    open fun getCallback(): Callback = defaultCallback

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                getCallback().onWebShouldOverrideUrlLoading(request.url.toString())
        }
        bridge = provideBridge().also {
            it.attach(view)
            view.addJavascriptInterface(it, "AndroidBridge")
        }
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            arguments?.getString(KEY_URL)?.let { webView?.loadUrl(it) }
        } else {
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        bridge?.release()
        bridge = null
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /**
     * Goes back in the page's history; false when it has none.
     */
    fun onBackPressed(): Boolean {
        val view = webView?.takeIf { it.canGoBack() } ?: return false
        view.goBack()
        return true
    }

    open class Callback(protected val fragment: VkBrowserFragment) {
        /**
         * True when [url] is handled outside the page, which then stays where it is.
         */
        open fun onWebShouldOverrideUrlLoading(url: String): Boolean = false
    }

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_APPLICATION_ID = "key_application_id"
        private const val KEY_APPLICATION = "key_application"
        private const val KEY_REF = "key_ref"
        private const val KEY_ORIGINAL_URL = "key_original_url"
        private const val KEY_IS_NESTED = "key_is_nested"

        /**
         * Arguments that open [url].
         */
        fun createArgs(url: String): Bundle = Bundle().apply {
            putString(KEY_URL, url)
        }

        /**
         * Arguments that open [app] at [viewUrl], the mini app's page.
         */
        fun createArgs(app: WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean = false): Bundle =
            createArgs(viewUrl).apply {
                putLong(KEY_APPLICATION_ID, app.id)
                putParcelable(KEY_APPLICATION, app)
                putString(KEY_REF, ref)
                putString(KEY_ORIGINAL_URL, originalUrl)
                putBoolean(KEY_IS_NESTED, isNested)
            }

        fun newInstance(app: WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean = false): VkBrowserFragment =
            VkBrowserFragment().apply {
                arguments = createArgs(app, viewUrl, ref, originalUrl, isNested)
            }
    }
}
