/*
 * Shows the account subscriptions page in a WebView, authenticated by a token added to its URL,
 * and finishes the host activity once the subscription has been refreshed. loadUrl builds the
 * starting URL and stores it in initialUrl. InnerWebViewClient checks each finished page for the
 * success or failure marker or a site address, and each of those outcomes calls closeFragment.
 * closeFragment dispatches back to the callback from initHeader, which runs once, hides the
 * WebView, waits for one refreshSubscription result, clears cookies and finishes the activity. The
 * JavaScript bridge opens custom tabs only while the current page has the site's scheme, host and
 * port.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.databinding.FragmentLittleHouseWebBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.views.clickWithDebounce

class SubscriptionActionsWebFragment : Fragment(R.layout.fragment_little_house_web) {

    private val viewBinding: FragmentLittleHouseWebBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the activity, so the refresh runs on the activity's shared instance and not on one
     * owned by this fragment.
     */
    private val viewModel by activityViewModels<SubscriptionsBlockViewModel>()

    /**
     * Latch so that the refresh and finish run only once, even if back is pressed again or several
     * close paths fire.
     */
    private var alreadyHandled = false

    /**
     * Exact string that was loaded first; checkURL skips it because it also starts with URL_SITE
     * and would otherwise close the screen at once.
     */
    private var initialUrl: String? = null

    /**
     * Written by onPageStarted on the UI thread and read by the JavaScript bridge, which WebView
     * calls on a different thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    override fun onDestroyView() {
        // The WebView is destroyed here, while the view binding is still available.
        viewBinding.webview.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initWebView()
        // Loads URL_SITE plus "/account/subscriptions", then loadUrl appends
        // "?auth_token=<token>&device_type=android".
        loadUrl(debugConfigHandler.URL_SITE + EXTRA_WEB_LINK)
        UtilWithoutContext.hideKeyboardFromFragment(this)
    }

    private fun initHeader() {
        // Taps within 3000 ms of the last one are ignored; closing goes through the same back
        // callback, so it also waits for the refresh.
        viewBinding.closeButton.clickWithDebounce(3000L) {
            closeFragment()
        }

        // перехватываем нажатие "назад", чтобы дождаться ответа от сервера о состоянии подписки, а затем закрыть экран
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!alreadyHandled) {
                    alreadyHandled = true
                    // The callback can still fire after detach, when requireActivity and the view
                    // would throw.
                    if (!isAdded) return
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.webview.visibility = View.GONE
                    // The first result that arrives finishes the whole activity, whatever its
                    // value.
                    viewModel.refreshSubscription().observeOnce(viewLifecycleOwner) { subsCase ->
                        UtilWithoutContext.clearAllCookies()
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    private fun closeFragment() {
        // Every close path ends up here, so each one triggers the subscription refresh before the
        // screen goes away.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private inner class InnerWebViewClient : WebViewClient() {

        /**
         * Once a success URL has been seen, later pages are no longer checked.
         */
        private var onSuccess = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            currentPageUrl = url
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!onSuccess) { // пока оплата не прошла успешно, проверяем каждый открытый адрес
                onSuccess = checkURL(url)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        /**
         * Checks run in order: success marker, failure marker, the initial URL, then any site
         * page. Only success returns true, which stops further checks. Any exception, such as
         * requireContext after detach, also closes the screen.
         */
        private fun checkURL(url: String?): Boolean {
            try {
                //проверка на url после успешной оплаты
                if (url?.contains(requireContext().getString(R.string.url_success_pay_trial)) == true) {
                    onSuccess()
                    return true
                }

                //проверка на url после неудачной оплаты
                if (url?.contains(requireContext().getString(R.string.url_fail_pay_trial)) == true) {
                    onFail()
                    return false
                }

                // начальный адрес не обрабатываем
                if (url == initialUrl) return false

                // переход на страницу сайта закрывает экран
                if (url?.startsWith(debugConfigHandler.URL_SITE) == true) {
                    closeFragment()
                }

                return false
            } catch (e: Exception) {
                closeFragment()
                return false
            }
        }


    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun loadUrl(url: String?) {
            // Only pages on the site itself may open external links through the bridge.
            if (!isSiteUrl(currentPageUrl)) return
            requireContext().let {
                UtilWithoutContext.launchWebCustomTabs(it, url)
            }
        }
    }

    private fun isSiteUrl(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val site = Uri.parse(debugConfigHandler.URL_SITE)
        // Ports must match exactly: an explicit ":443" on one side and none on the other compares
        // 443 with -1 and returns false.
        return page.scheme.equals(site.scheme, ignoreCase = true) &&
                page.host != null &&
                page.host.equals(site.host, ignoreCase = true) &&
                page.port == site.port
    }

    private fun initWebView(): WebView = with(viewBinding.webview) {

        // инициализация настроек
        webViewClient = InnerWebViewClient()
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        // Page scripts reach WebAppInterface through a global object named "Android".
        addJavascriptInterface(WebAppInterface(), EXTRA_WEB_NAME)

        this


    }

    private fun loadUrl(url: String?) {
        if (url == null) return
        val authToken = authManager.authTokenCached
        var newUrl = url

        // Example: "…/subscriptions" has no "?", so "?" is used; a URL that already has a query
        // gets "&".
        newUrl += if (newUrl.contains("?")) "&" else "?"
        newUrl += EXTRA_WEB_AUTH_TOKEN + authToken
        // This constant begins with "&", so it always follows the token parameter.
        newUrl += EXTRA_WEB_DEVICE_TYPE

        // Set before loading, so checkURL compares against the exact string the WebView starts
        // with.
        initialUrl = newUrl

        // Cookies from an earlier session are cleared before the load and again when the activity
        // finishes.
        UtilWithoutContext.clearAllCookies()

        viewBinding.webview.loadUrl(newUrl)
    }

    private fun showSuccessStub() {
        viewBinding.successStub.root.visibility = View.VISIBLE
    }

    private fun onSuccess() {
        // The stub stays visible while the back callback waits for the refresh result.
        showSuccessStub()

        closeFragment()
    }

    private fun onFail() {
        closeFragment()
    }

    companion object {

        private const val EXTRA_WEB_LINK = "/account/subscriptions"
        private const val EXTRA_WEB_AUTH_TOKEN = "auth_token="
        private const val EXTRA_WEB_DEVICE_TYPE = "&device_type=android"
        private const val EXTRA_WEB_NAME = "Android"

        @JvmStatic
        fun newInstance(): SubscriptionActionsWebFragment =
                SubscriptionActionsWebFragment()
    }
}
