/*
 * Shows a document page in a WebView, picking the page either from the host of the deep-link URI
 * or from intent extras. onCreate waits for one value each of account info and locale from the
 * view model. It then resolves the title and URL, puts the locale into the URL and appends an
 * apikey parameter. Next it sets up the toolbar and WebView and loads the page. initScreenInfo
 * sorts the same inputs into a ScreenInfo for analytics, and a tap on the back arrow is reported
 * as a click before the screen closes.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.ui.activities.ActivityLoggerable
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

/**
 * Activity для отображения документов
 */
class ActivityDocs : ActivityLoggerable() {

    /**
     * Supplies the account and locale sources that onCreate waits on before it builds the URL.
     */
    private val viewModel: BaseViewModel by viewModels()
    /**
     * Null until initialize assigns it; every use is a safe call, so settings applied before then
     * are silently skipped.
     */
    private var webView: WebView? = null

    /**
     * When this URI has a host, it wins over the EX_DOC_* extras in both onCreate and
     * initScreenInfo.
     */
    private val uri: Uri?
        get() = intent?.data

    private val initTitle: String?
        get() = intent?.extras?.getString("EX_DOC_TITLE")

    private val initUrl: String?
        get() = intent?.extras?.getString("EX_DOC_URL")

    /**
     * False when there are no extras or the key is absent.
     */
    private val fromBanner: Boolean
        get() = intent?.extras?.getBoolean("EX_DOC_FROM_BANNER") ?: false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val blockElement = BlockElement(BlockType.HEADER, BlockAttribute.HEADER)
        // Only the toolbar up item is handled here; other items return false so they are left to
        // other handlers.
        if (item.itemId == android.R.id.home) {
            analytics.sendClick(
                LoggerableElement(type = ElementType.BUTTON, attribute = ElementAttribute.BACK),
                blockElement
            )
            finish()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_docs)

        // The nesting makes the page load wait for both values: the account id is needed for
        // banner links and the locale's iso code for the URL.
        observeOnce(viewModel.accountInfo, this) { account ->
            observeOnce(viewModel.locale, this) { language ->
                var title: String? = ""
                var url: String? = ""

                // A host that matches none of the three known hosts leaves title and url as empty
                // strings, and the extras are not read, because the let result is non-null.
                uri?.host?.let {
                    if (it == getString(R.string.docs_terms_of_service_url)) {
                        title = localizationHelper.getStringByResId(R.string.docs_terms_of_service_title)
                        url = debugConfigHandler.URL_TERMOFUSE
                    } else if (it == getString(R.string.docs_privacy_policy_url)) {
                        title = localizationHelper.getStringByResId(R.string.docs_privacy_policy_title)
                        url = debugConfigHandler.URL_PRIVACY
                    } else if (it == getString(R.string.docs_terms_of_promocode_url)) {
                        title = localizationHelper.getStringByResId(R.string.docs_terms_of_promocode_title)
                        url = debugConfigHandler.URL_TERMOFPROMOCODE
                    }
                } ?: run {
                    title = initTitle
                    url = initUrl
                    // The separator depends on an existing query: "a/page" with id 42 becomes
                    // "a/page?_id=42", and "a/page?x=1" becomes "a/page?x=1&_id=42".
                    url = if (fromBanner) url?.let { it + (if (it.contains("?")) "&" else "?") + "_id=" + account.id } else url
                }

                // Remote inspection of WebView content is enabled only in debuggable builds.
                WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

                val locale = language.isoCode
                // Every "<country_code>" is replaced first, so "a/<country_code>/terms" with iso
                // code "en" becomes "a/en/terms?apikey=…". A URL that already holds "?" gets "&"
                // instead.
                url = url?.let {
                    val replaced = it.replace("<country_code>", locale)
                    replaced + (if (replaced.contains("?")) "&" else "?") + "apikey=YOUR_API_KEY"
                }

                // Must run before the WebView setup below, since it is what assigns webView.
                initialize(title)
                val color = ContextCompat.getColor(this, R.color.bgMobile)
                window.statusBarColor = color
                // Keeps link navigation inside this WebView rather than handing it to another app.
                webView?.webViewClient = MyCallback()
                val webSettings = webView?.settings
                webSettings?.javaScriptEnabled = true
                webSettings?.builtInZoomControls = true
                webSettings?.domStorageEnabled = true
                // A null URL leaves the WebView empty.
                url?.let { webView?.loadUrl(it) }
            }
        }

    }

    private fun initialize(title: String?) {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = title
        webView = findViewById(R.id.webview)
    }

    /**
     * Deep links are matched by exact host. Otherwise the extra URL is searched for the same host
     * strings as substrings.
     */
    override fun initScreenInfo() {
        uri?.host?.let {
            when {
                it == getString(R.string.docs_terms_of_service_url) -> screenInfo = ScreenInfo(
                    ScreenInfo.ScreenType.TERMS_OF_USE,
                    ScreenInfo.ScreenAttribute.TERMS_OF_USE
                )
                it == getString(R.string.docs_privacy_policy_url) -> screenInfo = ScreenInfo(
                    ScreenInfo.ScreenType.PRIVACY,
                    ScreenInfo.ScreenAttribute.PRIVACY
                )
                it == getString(R.string.docs_terms_of_promocode_url) -> screenInfo = ScreenInfo(
                    ScreenInfo.ScreenType.TERMS_OF_PROMOCODE,
                    ScreenInfo.ScreenAttribute.TERMS_OF_PROMO_CODE
                )
            }
        } ?: run {
            // These checks run one after another with no else, so when a URL contains several host
            // strings the last match wins, with promo code checked last. With no match, screenInfo
            // is not assigned here.
            initUrl?.let {
                if (it.contains(getString(R.string.docs_privacy_policy_url)))
                    screenInfo = ScreenInfo(
                        ScreenInfo.ScreenType.PRIVACY,
                        ScreenInfo.ScreenAttribute.PRIVACY
                    )
            }
            initUrl?.let {
                if (it.contains(getString(R.string.docs_terms_of_service_url)))
                    screenInfo = ScreenInfo(
                        ScreenInfo.ScreenType.TERMS_OF_USE,
                        ScreenInfo.ScreenAttribute.TERMS_OF_USE
                    )
            }
            initUrl?.let {
                if (it.contains(getString(R.string.docs_terms_of_promocode_url)))
                    screenInfo = ScreenInfo(
                        ScreenInfo.ScreenType.TERMS_OF_PROMOCODE,
                        ScreenInfo.ScreenAttribute.TERMS_OF_PROMO_CODE
                    )
            }
        }
    }

    private inner class MyCallback : WebViewClient() {
        /**
         * Returning false lets the WebView load every requested URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

}
