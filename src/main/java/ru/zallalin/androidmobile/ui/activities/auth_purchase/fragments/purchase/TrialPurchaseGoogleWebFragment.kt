/*
 * Shows a web page for buying or restoring a trial subscription in a WebView, with Google Play
 * billing behind it. When the view is created, the fragment builds a billing helper. When billing
 * setup finishes, it reads the subscription info from the shared view model and asks Play for
 * product details, or goes on without them. It then gets a web billing URL from the view model and
 * loads it. Page loads are matched against success and failure URLs, and page scripts call back
 * through a bridge object to start a restore, open promo codes or open outside tabs. Outcomes go
 * to the host activity through ITrialPurchaseListener.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseWebBinding
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.google.GoogleBillingHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.DiGooglePlayError
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ITrialPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.debugConfigHandler

class TrialPurchaseGoogleWebFragment : Fragment(R.layout.fragment_trial_purchase_web) {

    private val viewBinding: FragmentTrialPurchaseWebBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: TrialPurchaseViewModel by activityViewModels()

    /**
     * Set only when the host context implements ITrialPurchaseListener; otherwise every outcome
     * callback is skipped through the safe calls.
     */
    private var listener: ITrialPurchaseListener? = null
    /**
     * These three values are read lazily from the arguments on first use. They are null when the
     * fragment comes from the argument-less factory, and a null upSale counts as false in
     * showSuccessToast.
     */
    private val subscriptionId by lazy { arguments?.getString(EXTRA_SUBSCRIPTION_ID) }
    private val channelTariff by lazy { arguments?.getString(EXTRA_CHANNEL_TARIFF) }
    private val upSale by lazy { arguments?.getBoolean(EXTRA_UP_SALE) }

    /**
     * Created anew in each onViewCreated and destroyed in onDetach, so it outlives the fragment's
     * view.
     */
    private var googleBilling: GoogleBillingHelper? = null
    /**
     * Holds the first product returned by the query; whether it is null decides the
     * android_restore flag added to the page URL.
     */
    private var skuDetails: ProductDetails? = null
    /**
     * Holds the URL as last loaded, with the android_restore parameter already added; checkURL
     * ignores page finishes equal to it.
     */
    private var initialUrl: String? = null
    private var progress: IProgressActivity? = null
    /**
     * Counts failure redirects so the failure toast appears only once.
     */
    private var countFail: Int = 0

    /**
     * Filled when billing setup finishes; its web URL is what the view model turns into the page
     * to load.
     */
    private var subscriptionInfo: SubscriptionTariffInfoData? = null

    private val googleBillingListener = object :
        IBillingHelper.IBillingHelperListener<ProductDetails, Purchase> {

        override fun onPurchaseSuccess(data: Purchase) {
            // Each observation is one-shot, so only the first sign-up result hides progress, shows
            // the toast and reports the purchase.
            viewModel.billingGoogleSignUp(data).observeOnce(viewLifecycleOwner) { subscriptionResponse ->
                progress?.hideProgress()
                showSuccessToast()
                listener?.onRealPurchase()
            }
        }

        override fun onRestoreSuccess(data: Purchase, manual: Boolean) {
            viewModel.billingGoogleSignUp(data)
                .observeOnce(viewLifecycleOwner) { subscriptionResponse ->
                progress?.hideProgress()

                // Account info is observed separately, only to build the login toast;
                // onBillingSuccess below runs without waiting for it.
                viewModel.accountInfo.observeOnce(viewLifecycleOwner) { info ->
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.toast_login_text, info.getEmailOrPhone())
                    )
                }
                listener?.onBillingSuccess()
            }
        }

        override fun onPurchaseFail(responseCode: IBillingHelper.BillingResponseCode, message: String?) {
            progress?.hideProgress()
            // CANCELED and SUCCESS stay silent, an unavailable billing service gets a dialog, and
            // every other code shows the raw message, which may be null.
            when (responseCode) {
                IBillingHelper.BillingResponseCode.CANCELED,
                IBillingHelper.BillingResponseCode.SUCCESS -> {
                    // nothing to report
                }
                IBillingHelper.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
                }
                else -> {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
            }
        }

        override fun onRestoreFail(manual: Boolean) {
            progress?.hideProgress()

            if (manual) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.subscription_restoration_finished)
                )
            }
        }

        override fun onBillingSetupFinished(responseCode: IBillingHelper.BillingResponseCode) {
            // Stops here once the fragment is no longer added, because the steps below need its
            // view lifecycle and context.
            if (!isAdded) return
            viewModel.subscriptionInfoData.observeOnce(viewLifecycleOwner) {
                subscriptionInfo = it
                // With SUCCESS and a googleplay_id, a one-item list is queried and results come
                // back through onSubscriptionInfoReceived. In every other case an empty list is
                // passed directly, so the page still loads, with android_restore=false.
                if (responseCode == IBillingHelper.BillingResponseCode.SUCCESS) {
                    val skuId = it?.googleplay_id
                    if (skuId != null) {
                        val subscriptionsList = listOf(skuId)
                        googleBilling?.getSubscriptionInfoData(subscriptionsList)
                    } else {
                        // no product to query: continue without product details
                        onSubscriptionInfoReceived(emptyList())
                    }
                    progress?.hideProgress()
                } else {
                    // billing unavailable: continue without product details
                    onSubscriptionInfoReceived(emptyList())
                }
                progress?.hideProgress()
            }
        }

        override fun onSubscriptionInfoReceived(items: List<ProductDetails>) {
            // Runs on the UI thread, where the WebView and LiveData observation must be used.
            activity?.runOnUiThread {
                with(items) {
                    // Only the first product is kept; an empty list leaves skuDetails null.
                    skuDetails = firstOrNull()
                }

                // subscriptionInfo may still be null here, and then a null web URL is passed on.
                viewModel.getWebBillingUrl(subscriptionInfo?.getWebUrl(), subscriptionId, channelTariff)
                    .observeOnce(viewLifecycleOwner) { restoreUrl ->
                        initialUrl = restoreUrl
                        loadUrl(restoreUrl)
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ITrialPurchaseListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Billing is torn down with the fragment's detach, not with its view.
        googleBilling?.destroy()
    }

    override fun onDestroyView() {
        // The WebView is destroyed here, while the view binding is still available.
        viewBinding.webview.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the host activity is not an AppCompatActivity.
        googleBilling = GoogleBillingHelper(requireActivity() as AppCompatActivity, googleBillingListener)
        initHeader()
        initWebView()

        UtilWithoutContext.hideKeyboardFromFragment(this)
    }

    private fun initHeader() {
        viewBinding.backButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStackImmediate()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun initWebView(): WebView {
        // JavaScript and DOM storage are enabled, and WebAppInterface is exposed to page scripts
        // under the name Android.
        return viewBinding.webview.apply {
            webViewClient = InnerWebViewClient()
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    private fun loadUrl(url: String?) {
        if (url == null) return
        // Example: "p" with no product becomes "p?android_restore=false", while "p?a=1" with a
        // product becomes "p?a=1&android_restore=true".
        val delimiter = if (url.contains("?")) "&" else "?"
        val androidRestoreUrl = url + delimiter + "android_restore=${skuDetails != null}"
        initialUrl = androidRestoreUrl
        UtilWithoutContext.clearAllCookies()
        viewBinding.webview.loadUrl(androidRestoreUrl)
    }

    private fun startRestore() {
        // Passing true marks the restore as manual, so onRestoreFail shows the
        // restoration-finished toast.
        googleBilling?.restoreSubscription(true)
    }

    private fun openPromocodeView(promocode: String?) {
        listener?.onShowPromocode(promocode)
    }

    private fun showSuccessStub() {
        viewBinding.successStub.root.visibility = View.VISIBLE
    }

    /**
     * The success stub is shown at once; the toast and onRealPurchase wait for the subscription
     * refresh to emit.
     */
    private fun onSuccess() {
        showSuccessStub()

        viewModel.refreshSubscription().observeOnce(viewLifecycleOwner) {
            showSuccessToast()
            listener?.onRealPurchase()
        }
    }

    private fun showSuccessToast() {
        viewModel.paymentInfo.observeOnce(viewLifecycleOwner) {
            // For up-sale the fixed text is used. Otherwise the active subscription's expiration
            // is formatted, or an empty string is used when there is none.
            val text = if (upSale == true) {
                localizationHelper.getStringByResId(R.string.up_sale_purchase_success_subscription)
            } else {
                val subscriptionDate = it.getActiveSubscription()?.getExpiration()?.let {
                    UtilWithoutContext.convertTSToDateString(it)
                } ?: ""

                localizationHelper.getStringByResId(
                    R.string.purchase_success_subscription_date_copyright,
                    subscriptionDate
                )
            }

            UtilWithoutContext.showAppToast(requireContext(), text)
        }
    }

    private fun onFail() {
        // Only the first failure shows the toast, but onBillingFail is called on every failure.
        if (countFail < 1) {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.trial_purchase_fail_message)
            )
        }
        countFail++
        listener?.onBillingFail()
    }

    private inner class InnerWebViewClient : WebViewClient() {
        /**
         * Latches true after the first success URL, so later page finishes skip all checks and
         * success fires once; failures return false and checking goes on.
         */
        private var onSuccess = false

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Log.e("InnerWebViewClient", "onReceivedError: ${error?.errorCode}, ${error?.description}")
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.e("InnerWebViewClient", "onReceivedError: $errorCode, $description")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (onSuccess == false) {
                onSuccess = checkURL(url)
            }
        }

        /**
         * Checks run in order: success URL, failure URL, the page that was just loaded, then any
         * URL under the site root, which closes the flow. Any exception, such as a missing context
         * after detach, is reported as a billing failure.
         */
        private fun checkURL(url: String?): Boolean {
            try {
                if (url?.contains(requireContext().getString(R.string.url_success_pay_trial)) == true) {
                    onSuccess()
                    return true
                }

                if (url?.contains(requireContext().getString(R.string.url_fail_pay_trial)) == true) {
                    onFail()
                    return false
                }

                if (url == initialUrl) {
                    return false
                }

                if (url?.startsWith(debugConfigHandler.URL_SITE) == true) {
                    listener?.onClose()
                }
            } catch (e: Exception) {
                listener?.onBillingFail()
            }
            return false
        }
    }

    /**
     * WebView calls these methods from its own bridge thread, not the UI thread.
     */
    inner class WebAppInterface {
        @JavascriptInterface
        fun restoreSubscription() {
            startRestore()
        }

        @JavascriptInterface
        fun openPromocode(promocode: String?) {
            openPromocodeView(promocode)
        }

        /**
         * Overload for scripts that pass no code; it forwards null.
         */
        @JavascriptInterface
        fun openPromocode() {
            openPromocodeView(null)
        }

        @JavascriptInterface
        fun loadUrl(url: String?) {
            UtilWithoutContext.launchWebCustomTabs(requireContext(), url)
        }
    }

    companion object {
        /**
         * Sets no arguments, so subscriptionId, channelTariff and upSale stay null.
         */
        @JvmStatic
        fun newInstance() = TrialPurchaseGoogleWebFragment()

        private const val EXTRA_SUBSCRIPTION_ID = "SUBSCRIPTION_ID"
        private const val EXTRA_CHANNEL_TARIFF = "EXTRA_CHANNEL_TARIFF"
        private const val EXTRA_UP_SALE = "EXTRA_UP_SALE"

        /**
         * Stores the three values under the keys that the lazy properties read back.
         */
        fun newInstance(subscriptionId: String?, channelTariff: String?, upSale: Boolean): TrialPurchaseGoogleWebFragment {
            return TrialPurchaseGoogleWebFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SUBSCRIPTION_ID, subscriptionId)
                    putString(EXTRA_CHANNEL_TARIFF, channelTariff)
                    putBoolean(EXTRA_UP_SALE, upSale)
                }
            }
        }
    }
}
