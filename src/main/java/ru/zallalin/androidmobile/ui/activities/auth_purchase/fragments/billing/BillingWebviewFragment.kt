/*
 * Shows a payment page in a WebView and turns the page's result messages into callbacks on the
 * host activity. The page URL comes from the fragment arguments. When a page with the same scheme,
 * host and port finishes loading, the fragment installs a JavaScript hook that forwards the page's
 * messages to WebAppInterface, then passes the page a JSON options object with auth and device
 * data. A "success" or "return" message refreshes authorization through the activity-scoped
 * AuthorizationViewModel, shows the subscription end date where it applies, and then notifies the
 * listener. The back button skips the refresh and cancels right away.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.billing

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.Locale

import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentBillingWebviewBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel

class BillingWebviewFragment : Fragment(R.layout.fragment_billing_webview) {

    private val viewModel by activityViewModels<AuthorizationViewModel>()
    private val viewBinding: FragmentBillingWebviewBinding by viewBinding(CreateMethod.BIND)

    interface IBillingWebviewListener {

        fun onPaymentSuccess()

        fun onPaymentCancel()

    }

    /**
     * This stays null unless the host activity implements the interface, and then every payment
     * result is silently dropped.
     */
    internal var listener: IBillingWebviewListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as? IBillingWebviewListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed with the view; pressing
        // back cancels without refreshing authorization.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    listener?.onPaymentCancel()
                }
            }
        )

        val url = arguments?.getString(EXTRA_URL) ?: ""
        // The value is joined with '&', so the URL passed to newInstance must already carry a
        // query string.
        val urlMegaFonPlus = "$url&ccid=YOUR_CCID"

        with(viewBinding.webView) {
            webViewClient = InnerWebViewClient()
            addJavascriptInterface(WebAppInterface(), "Android")
            // Scale 1 together with overview mode and a wide viewport makes the page fit the view
            // width, and textZoom 100 ignores the system font scaling.
            this.setInitialScale(1)
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.textZoom = 100
            settings.userAgentString = settings.userAgentString.plus("_android")
            loadUrl(urlMegaFonPlus)
            this.postDelayed({
                this.requestFocus()
            }, 1000)
        }
    }

    override fun onPause() {
        // pauseTimers acts on every WebView in the process, not only this one; exceptions, for
        // example from the binding when no view exists, are swallowed.
        try {
            viewBinding.webView.onPause()
            viewBinding.webView.pauseTimers()
        } catch (_: Exception) {
            //do nothing
        }
        super.onPause()
    }

    override fun onResume() {
        try {
            viewBinding.webView.onResume()
            viewBinding.webView.resumeTimers()
        } catch (_: Exception) {
            //do nothing
        }
        super.onResume()
    }

    override fun onDestroy() {
        try {
            viewBinding.webView.destroy()
        } catch (_: Exception) {
            //do nothing
        }
        super.onDestroy()
    }

    private fun onPaymentSuccess() {
        // JavascriptInterface methods run on a WebView background thread, so work is moved to the
        // UI thread before observing LiveData.
        activity?.runOnUiThread {
            viewModel.refresh().observe(viewLifecycleOwner) { _ ->
                val message = localizationHelper.getString(
                    ru.zallalin.androidmobile.R.string.auth_activate_subscription_date,
                    AuthorizationInfo.subscription?.getExpirationDate(localizationHelper.appInterfaceLocale.isoCode)
                )
                UIHelper.showAppToast(requireContext(), message)
                listener?.onPaymentSuccess()
            }
        }
    }

    private fun onPaymentCancel() {
        activity?.runOnUiThread {
            // The toast appears only if the refresh still finds an active subscription, for
            // example one bought before the user backed out.
            viewModel.refresh().observe(viewLifecycleOwner) { _ ->
                if (AuthorizationInfo.hasActiveSubscription()) {
                    val message = localizationHelper.getString(
                        ru.zallalin.androidmobile.R.string.auth_activate_subscription_date,
                        AuthorizationInfo.subscription?.getExpirationDate(localizationHelper.appInterfaceLocale.isoCode)
                    )
                    UIHelper.showAppToast(requireContext(), message)
                }
                listener?.onPaymentCancel()
            }
        }
    }

    /**
     * Only the scheme, host and port are compared, so any path on the payment origin counts. An
     * absent port is -1 on both sides, while an explicit 8443 against none fails.
     */
    private fun isBillingPage(pageUrl: String?): Boolean {
        val expected = Uri.parse(arguments?.getString(EXTRA_URL) ?: return false)
        val actual = Uri.parse(pageUrl ?: return false)
        return expected.scheme?.equals(actual.scheme, ignoreCase = true) == true &&
                expected.host?.equals(actual.host, ignoreCase = true) == true &&
                expected.port == actual.port
    }

    inner class WebAppInterface {

        @JavascriptInterface
        fun onMessage(message: String) {
            // Messages are matched case-insensitively, so "SUCCESS" also works; any other text is
            // ignored.
            when (message.lowercase(Locale.getDefault())) {
                "success" -> {
                    this@BillingWebviewFragment.onPaymentSuccess()
                }

                "return" -> {
                    this@BillingWebviewFragment.onPaymentCancel()
                }
            }
        }

    }

    private inner class InnerWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isBillingPage(url)) {
                return
            }
            lifecycleScope.launch {
                val options = JSONObject()
                options.put("loggerParams", "")
                options.put("authParams", "apikey=YOUR_API_KEY&auth_token=${AuthorizationInfo.authToken}")
                options.put("deviceId", StatCommonData.getDeviceId())
                options.put("endpoint", "")
                options.put("apiUrl", "https://api.zallalin.ru")
                options.put("language", localizationHelper.appInterfaceLocale.isoCode)
                if (CommonHelper.isSberboxTarget()) {
                    options.put("channel", "sberboxstart")
                    options.put("deviceType", "sberboxtv")
                }

                // Hook the page's message callback to the JS interface, then pass it the options
                viewBinding.webView.postDelayed({
                    // The page may have navigated away, or the fragment may have been detached,
                    // during the 1000 ms delay, so both checks run again.
                    if (!isAdded || !isBillingPage(viewBinding.webView.url)) {
                        return@postDelayed
                    }
                    viewBinding.webView.evaluateJavascript(
                        "javascript: window[\"pf_postMessageHook\"] = function(message) {Android.onMessage(message)}",
                        null
                    )
                    // Double quotes in the JSON are escaped so it fits inside a double-quoted JS
                    // string literal: {"a":"b"} becomes {\"a\":\"b\"}.
                    val instruction = "javascript: pf_processMessage(\"${options.toString().replace("\"", "\\\"")}\")"
                    viewBinding.webView.evaluateJavascript(instruction, null)
                }, 1000)

            }
        }

        /**
         * Returning false lets the WebView load every navigation itself instead of passing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }
    }

    companion object {

        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * Storing the URL in the arguments keeps it available after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(url: String) =
            BillingWebviewFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                }
            }

    }
}
