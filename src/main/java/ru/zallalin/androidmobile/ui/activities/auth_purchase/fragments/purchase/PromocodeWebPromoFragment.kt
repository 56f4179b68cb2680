/*
 * Shows a web billing page in a WebView to activate a promo code, either as a sale or, when
 * withCard is set, as a card binding. When the view is created, it asks the activity-scoped view
 * model for the matching billing URL, stores it as initialUrl and loads it once cookies are
 * cleared. InnerWebViewClient checks each finished page: a success marker shows a stub, refreshes
 * auth and then tells the listener; a fail marker reports failure; a page under the site address
 * closes the screen. Links starting with "bank" and page calls to Android.loadUrl open in custom
 * tabs.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseWebBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.ActivityEnterViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class PromocodeWebPromoFragment :
    Fragment(R.layout.fragment_trial_purchase_web) {

    companion object {

        private const val EXTRA_DATA_PROMOCODE = "EXTRA_DATA_PROMOCODE"
        private const val EXTRA_BIND_CARD = "EXTRA_BIND_CARD"

        @JvmStatic
        fun newInstance(
            data: PromocodeActivateData? = null,
            withCard: Boolean = false
        ): PromocodeWebPromoFragment =
            PromocodeWebPromoFragment().apply {
                // Both keys are always written, so data may be stored as null and withCard
                // defaults to false.
                arguments = bundleOf(EXTRA_DATA_PROMOCODE to data, EXTRA_BIND_CARD to withCard)
            }
    }

    private val viewBinding: FragmentTrialPurchaseWebBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivityEnterViewModel by activityViewModels()

    private val data: PromocodeActivateData?
        get() = arguments?.getParcelable(EXTRA_DATA_PROMOCODE)

    /**
     * Null only when arguments is null; a missing key reads as false, as Bundle.getBoolean does.
     */
    private val withCard: Boolean?
        get() = arguments?.getBoolean(EXTRA_BIND_CARD)

    private var listener: Listener? = null
    private var initialUrl: String? = null
    /**
     * Counts calls to onFail, so the toast appears only on the first failure.
     */
    private var countFail: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity wins over the parent fragment; if neither implements Listener, every
        // callback is dropped.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.webview.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
        initWebView()

        val promoData = data
        // Comparing with true sends a null withCard to the sale URL branch.
        if (withCard == true) {
            viewModel.getWebBindCardBillingUrl(promoData)
                .observeOnce(viewLifecycleOwner) {
                    // initialUrl is set before loading so that checkURL can tell the start page
                    // apart from later navigations.
                    initialUrl = it
                    loadUrl(it)
                }
        } else {
            viewModel.getWebSaleBillingUrl(promoData)
                .observeOnce(viewLifecycleOwner) {
                    initialUrl = it
                    loadUrl(it)
                }
        }
    }

    private fun initHeader() {
        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private inner class InnerWebViewClient : WebViewClient() {

        /**
         * Latches once a success URL is seen, so later page loads never run the checks again,
         * which also means no repeated success, fail or close.
         */
        private var onSuccess = false

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true stops the WebView from loading the URL itself, while any other URL
            // loads in place.
            return if (url?.startsWith("bank") == true) {
                UtilWithoutContext.launchWebCustomTabs(requireContext(), url)

                true
            } else {
                false
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!onSuccess) {
                onSuccess = checkURL(url)
            }
        }

        private fun checkURL(url: String?): Boolean {
            try {
                // Success is checked first, so a URL that contains both markers counts as success.
                if (url?.contains(requireContext().getString(R.string.url_success_pay_trial)) == true) {
                    onSuccess()
                    return true
                }

                if (url?.contains(requireContext().getString(R.string.url_fail_pay_trial)) == true) {
                    onFail()
                    return false
                }

                // Returning here keeps a start URL under the site address from closing the screen.
                if (url == initialUrl) {
                    return false
                }

                // Navigating to the site itself closes the screen
                if (url?.startsWith(debugConfigHandler.URL_SITE) == true) {
                    onClose()
                }
                return false
            } catch (e: Exception) {
                onFail()
                return false
            }
        }
    }

    private fun initWebView(): WebView {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        val webView = viewBinding.webview
        webView.webViewClient = InnerWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        // Page JavaScript reaches WebAppInterface through the global object named "Android".
        webView.addJavascriptInterface(WebAppInterface(), "Android")
        return webView
    }

    private fun loadUrl(url: String?) {
        // If the view model emits null, nothing loads and initialUrl stays null.
        url ?: return

        // Cookies are cleared before each load, so the billing page starts without any earlier
        // session.
        UtilWithoutContext.clearAllCookies()
        viewBinding.webview.loadUrl(url)
    }

    private fun onClose() {
        listener?.onClose()
    }

    private fun showSuccessStub() {
        viewBinding.successStub.root.isVisible = true
    }

    private fun onSuccess() {
        showSuccessStub()
        // The listener hears of success only after the auth refresh emits once, while the stub is
        // already showing.
        viewModel.postAuthRefresh().observeOnce(viewLifecycleOwner) {
            listener?.onPromoWebSuccess()
        }
    }

    private fun onFail() {
        // First call: the toast shows and countFail becomes 1; any later call skips the toast but
        // still notifies the listener.
        if (countFail < 1) {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.promocode_web_fail_popup_title)
            )
        }
        countFail++
        listener?.onPromoWebFail()
    }

    interface Listener {
        fun onClose()
        fun onPromoWebSuccess()
        fun onPromoWebFail()
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun loadUrl(url: String?) {
            UtilWithoutContext.launchWebCustomTabs(requireContext(), url)
        }
    }
}
