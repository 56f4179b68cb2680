/*
 * Shows a promo-code billing page in a WebView, either to bind a card or to complete a sale, and
 * reports the result to a host listener. On view creation the fragment asks the activity-scoped
 * view model for the billing URL, stores it as initialUrl and loads it after clearing cookies. The
 * inner client checks every finished page: a success marker refreshes auth and then calls
 * onPromoSuccess, a fail marker shows a toast the first time and calls onPromoFail, and a move to
 * the site root closes. The listener is set in onAttach and cleared in onDetach, so callbacks
 * outside that window are dropped.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseWebBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.ActivityEnterViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class PromocodeWebPromoFragment : Fragment(R.layout.fragment_trial_purchase_web) {

    interface Listener {
        fun onClose()
        fun onPromoSuccess()
        fun onPromoFail()
    }

    private val viewBinding: FragmentTrialPurchaseWebBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivityEnterViewModel by activityViewModels()

    private var listener: Listener? = null
    private var initialUrl: String? = null

    private var countFail = 0

    private val data: PromocodeActivateData?
        get() = arguments?.getParcelable(EXTRA_DATA_PROMOCODE)

    /**
     * getBoolean returns false when the key is absent, so this is null only when there is no
     * arguments bundle at all.
     */
    private val withCard: Boolean?
        get() = arguments?.getBoolean(EXTRA_BIND_CARD)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins over the parent fragment. If neither implements Listener, listener
        // stays null and every outcome callback is ignored.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        // The WebView is destroyed here, while the view binding is still available.
        viewBinding.webview.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initWebView()

        val data = data
        // Comparing with true sends a null value, meaning no arguments, down the sale flow.
        if (withCard == true) {
            viewModel.getWebBindCardBillingUrl(data).observe(viewLifecycleOwner) { url ->
                initialUrl = url
                loadUrl(url)
            }
        } else {
            viewModel.getWebSaleBillingUrl(data).observe(viewLifecycleOwner) { url ->
                initialUrl = url
                loadUrl(url)
            }
        }
    }

    private fun initHeader() {
        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun initWebView() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        viewBinding.webview.apply {
            webViewClient = InnerWebViewClient()
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            this.settings.domStorageEnabled = true
        }
        viewBinding.errorView.closeButton.setOnClickListener {
            activity?.onBackPressed()
        }
        viewBinding.errorView.mainButton.setOnClickListener {
            reload()
        }
    }

    private fun loadUrl(url: String?) {
        url ?: return
        // Clearing cookies before each load makes the billing page start without any earlier
        // session.
        UtilWithoutContext.clearAllCookies()
        viewBinding.webview.loadUrl(url)
    }

    /**
     * Hides the error view and reloads the current page. Nothing in this fragment makes the error
     * view visible again.
     */
    private fun reload() {
        viewBinding.errorView.run {
            root.visibility = View.GONE
        }
        viewBinding.webview.reload()
    }

    private fun onClose() {
        listener?.onClose()
    }

    private fun onSuccess() {
        // The success callback waits for a single auth-refresh result and is delivered only while
        // the view lifecycle is active.
        viewModel.postAuthRefresh().observeOnce(viewLifecycleOwner) {
            listener?.onPromoSuccess()
        }
    }

    private fun onFail() {
        // countFail only gates the toast. The first failure shows it, and every later one just
        // notifies the listener.
        if (countFail < 1) {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.promocode_web_fail_popup_title))
        }
        countFail += 1

        listener?.onPromoFail()
    }

    private inner class InnerWebViewClient : WebViewClient() {
        /**
         * Latches after a success URL so later page loads cannot report success again. Fail
         * results return false, so fail checks repeat on later pages.
         */
        private var onSuccess = false
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!onSuccess) {
                onSuccess = checkURL(url)
            }
        }

        /**
         * Order matters: the success marker is checked first, so a URL containing both markers
         * counts as success. Any exception in the checks is reported as a failure.
         */
        private fun checkURL(url: String?): Boolean {

            return try {
                when {
                    url?.contains(requireContext().getString(R.string.url_success_pay_trial)) == true -> {
                        this@PromocodeWebPromoFragment.onSuccess()
                        true
                    }
                    url?.contains(requireContext().getString(R.string.url_fail_pay_trial)) == true -> {
                        this@PromocodeWebPromoFragment.onFail()
                        false
                    }
                    // The initial page itself falls through to the else branch and does nothing.
                    // Any other page whose URL starts with URL_SITE closes the flow.
                    url != initialUrl -> {
                        if (url?.startsWith(buildConfigHelper.URL_SITE) == true) {
                            this@PromocodeWebPromoFragment.onClose()
                        }
                        false
                    }
                    else -> {
                        false
                    }
                }
            } catch (e: Exception) {
                this@PromocodeWebPromoFragment.onFail()
                false
            }
        }
    }

    companion object {
        private const val EXTRA_DATA_PROMOCODE = "EXTRA_DATA_PROMOCODE"
        private const val EXTRA_BIND_CARD = "EXTRA_BIND_CARD"

        @JvmStatic
        fun newInstance(
            data: PromocodeActivateData? = null,
            withCard: Boolean = false
        ) = PromocodeWebPromoFragment().apply {
            // Both values are always written, so a null data is stored explicitly under its key.
            arguments = bundleOf(
                EXTRA_DATA_PROMOCODE to data,
                EXTRA_BIND_CARD to withCard
            )
        }
    }
}
