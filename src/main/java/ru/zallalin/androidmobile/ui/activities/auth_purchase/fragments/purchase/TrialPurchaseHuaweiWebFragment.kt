/*
 * Hosts a web payment page for a trial subscription and links it to Huawei in-app billing. Once
 * the view is created, a HuaweiBillingHelper is built around the inner listener. When its setup
 * finishes, the listener reads the shared subscription info, queries the Huawei product if a
 * huawei_id is present, and then asks the view model for the web billing URL. That URL is loaded
 * with flags telling the page whether a Huawei product was found. The page calls back through a
 * JavaScript object named Android to buy, restore or open links, and results end in a server
 * sign-up via the view model while the WebView client watches finished URLs for success and fail
 * markers.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.ProductInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.huawei.HuaweiBillingHelper
import ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseHuaweiWebBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IHuaweiPurchaseFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ITrialPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

/**
 * Implements IHuaweiPurchaseFragment; its three onHuaweiPurchase methods are also reached from
 * onActivityResult below.
 */
class TrialPurchaseHuaweiWebFragment :
    Fragment(R.layout.fragment_trial_purchase_huawei_web),
    IHuaweiPurchaseFragment {

    /**
     * Binds to the view inflated from the constructor's layout, so it is usable only while the
     * fragment's view exists.
     */
    private val viewBinding: FragmentTrialPurchaseHuaweiWebBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and every call through it is skipped by the safe call.
     */
    private var progress: IProgressActivity? = null
    private var listener: ITrialPurchaseListener? = null

    /**
     * Scoped to the activity, so subscriptionInfoData, paymentInfo and accountInfo are shared with
     * other fragments of the same activity.
     */
    private val viewModel: TrialPurchaseViewModel by activityViewModels()

    private var huaweiBilling: HuaweiBillingHelper? = null
    /**
     * Stays null when setup failed, there was no huawei_id, or the query returned nothing; this
     * decides the URL flags and what startBuying passes on.
     */
    private var productInfo: ProductInfo? = null
    private var subscriptionInfo: SubscriptionTariffInfoData? = null

    /**
     * Read lazily from arguments and null when the no-argument newInstance was used.
     */
    private val subscriptionId by lazy { arguments?.getString(EXTRA_SUBSCRIPTION_ID) }
    private val channelTariff by lazy { arguments?.getString(EXTRA_CHANNEL_TARIFF) }

    /**
     * Ends up holding the URL with its appended flags, because loadUrl overwrites it; checkURL
     * ignores a finished page equal to it.
     */
    private var initialUrl: String? = null

    private val huaweiBillingListener = object :
        IBillingHelper.IBillingHelperListener<ProductInfo, InAppPurchaseData> {

        // Every branch of onBillingSetupFinished arrives here, so the web URL is requested even
        // without a product; an empty list leaves productInfo null.
        override fun onSubscriptionInfoReceived(items: List<ProductInfo>) {
            productInfo = items.firstOrNull()

            // subscriptionInfo is normally already set by onBillingSetupFinished; if not, a null
            // web URL is passed on.
            viewModel.getWebBillingUrl(
                subscriptionInfo?.getWebUrl(),
                subscriptionId,
                channelTariff
            ).observeOnce(viewLifecycleOwner, {
                initialUrl = it
                loadUrl(it)
            })
        }

        // A failed setup and a missing huawei_id both go to onSubscriptionInfoReceived with an
        // empty list, so the page still loads, just with both flags false.
        override fun onBillingSetupFinished(responseCode: IBillingHelper.BillingResponseCode) {
            progress?.showProgress()
            viewModel.subscriptionInfoData.observeOnce(viewLifecycleOwner, {
                subscriptionInfo = it
                if (responseCode == IBillingHelper.BillingResponseCode.SUCCESS) {
                    val huaweiId = it?.huawei_id
                    if (huaweiId != null) {
                        huaweiBilling?.getSubscriptionInfoData(
                            listOf(
                                huaweiId
                            )
                        )
                    } else {
                        onSubscriptionInfoReceived(emptyList())
                    }
                } else {
                    onSubscriptionInfoReceived(emptyList())
                }
                // Runs right after getSubscriptionInfoData is called, not from
                // onSubscriptionInfoReceived.
                progress?.hideProgress()
            })
        }

        // Sends the purchase to the server sign-up; only DEAL_CREATED_OR_EXISTS counts as a real
        // purchase, the three other named statuses show the trial fail message.
        override fun onPurchaseSuccess(data: InAppPurchaseData) {
            progress?.showProgress()
            viewModel.billingHuaweiSignUp(data).observeOnce(viewLifecycleOwner, {
                progress?.hideProgress()

                when (it) {
                    EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS -> {
                        showSuccessToast()
                        listener?.onRealPurchase()
                    }
                    EnumBillingSignupDealStatus.AUTH_EMAIL_NEEDED,
                    EnumBillingSignupDealStatus.EXPIRED_SUBSCRIPTION,
                    EnumBillingSignupDealStatus.BILLING_ERROR -> {
                        UtilWithoutContext.showAppToast(
                            requireContext(),
                            localizationHelper.getStringByResId(R.string.trial_purchase_fail_message)
                        )
                    }
                }
            })
        }

        // CANCELED and SUCCESS stay silent, BILLING_UNAVAILABLE has its own message, and any other
        // code, including ERROR, gets the generic Huawei billing error.
        override fun onPurchaseFail(
            responseCode: IBillingHelper.BillingResponseCode,
            message: String?
        ) {
            progress?.hideProgress()
            when (responseCode) {
                IBillingHelper.BillingResponseCode.CANCELED,
                IBillingHelper.BillingResponseCode.SUCCESS -> {
                    // No message for a cancelled or successful result
                }

                IBillingHelper.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.huawei_error_text_copyright)
                    )
                }

                else -> {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.huawei_billing_error_text)
                    )
                }
            }
        }

        // Unlike onPurchaseSuccess, this does not show progress itself before the sign-up request.
        override fun onRestoreSuccess(
            data: InAppPurchaseData,
            manual: Boolean
        ) {
            viewModel.billingHuaweiSignUp(data)
                .observeOnce(viewLifecycleOwner, {
                    progress?.hideProgress()

                    when (it) {
                        EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS -> {
                            // The login toast waits for accountInfo, while onBillingSuccess below
                            // is called at once without waiting for it.
                            viewModel.accountInfo.observeOnce(viewLifecycleOwner, {
                                UtilWithoutContext.showAppToast(
                                    requireContext(),
                                    localizationHelper.getStringByResId(
                                        R.string.toast_login_text,
                                        it.getEmailOrPhone()
                                    )
                                )
                            })
                            listener?.onBillingSuccess()
                        }
                        else -> {
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                localizationHelper.getStringByResId(R.string.huawei_billing_error_text)
                            )
                        }
                    }

                })
        }

        // Only a restore started by the user (manual true, as in startRestore) reports the
        // failure; automatic ones fail silently.
        override fun onRestoreFail(manual: Boolean) {
            progress?.hideProgress()
            if (manual) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.subscription_restoration_finished)
                )
            }
        }
    }

    private fun showSuccessToast() {
        viewModel.paymentInfo.observeOnce(viewLifecycleOwner, {
            // If there is no active subscription or no expiration, the date becomes an empty
            // string and the message is formatted with a blank date.
            val paymentDate = it.getActiveSubscription()?.getExpiration()?.let { expireTs ->
                UtilWithoutContext.convertTSToDateString(expireTs)
            } ?: ""
            val message = localizationHelper.getStringByResId(
                R.string.purchase_success_subscription_date_copyright,
                paymentDate
            )
            UtilWithoutContext.showAppToast(requireContext(), message)
        })
    }

    /**
     * JavaScript must be on for the Android interface; overview mode with a wide viewport fits the
     * page to the screen width, and DOM storage allows page scripts to use local storage.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView(): WebView {
        return viewBinding.webview.apply {
            webViewClient = InnerWebViewClient()
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true

            // Exposes WebAppInterface to page scripts as the global Android, e.g.
            // Android.launchHuaweiInApp().
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    /**
     * A null URL loads nothing and leaves the previous page.
     */
    private fun loadUrl(url: String?) {
        url ?: return

        var completedUrl = url
        completedUrl += if (completedUrl.contains("?")) "&" else "?"
        completedUrl += "huawei_inapp=${productInfo != null}"
        completedUrl += "&android_restore=${productInfo != null}"
        initialUrl = completedUrl
        // Cookies are cleared before every load, so the page starts without earlier sessions.
        UtilWithoutContext.clearAllCookies()

        viewBinding.webview.loadUrl(completedUrl)
    }

    /**
     * Only results for the Huawei purchase request with non-null data are handled; any return code
     * not listed below is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 43001 is the request code of the Huawei purchase screen
        if (requestCode == 43001) {
            if (data != null) {
                val purchaseResultInfo = Iap.getIapClient(requireActivity())
                    .parsePurchaseResultInfoFromIntent(data)

                when (purchaseResultInfo.returnCode) {
                    60000 -> {
                        // User cancel payment.
                        onHuaweiPurchaseCancel()
                    }
                    0 -> {
                        // The payment is successful.
                        val inAppPurchaseData =
                            InAppPurchaseData(purchaseResultInfo.inAppPurchaseData)
                        // Goes through the same path as a purchase reported by the billing
                        // listener.
                        onHuaweiPurchaseSuccess(inAppPurchaseData)
                    }
                    -1,
                    1,
                    60051 -> {
                        // Payment failure.
                        onHuaweiPurchaseError(
                            purchaseResultInfo.returnCode,
                            purchaseResultInfo.errMsg
                        )
                    }
                }
            }
        }
    }

    private fun showSuccessStub() {
        viewBinding.successStub.root.visibility = View.VISIBLE
    }

    /**
     * Called once, from checkURL, when the success page finishes; the toast and onRealPurchase
     * wait for the subscription refresh.
     */
    private fun onSuccess() {
        showSuccessStub()
        viewModel.refreshSubscription().observeOnce(viewLifecycleOwner, {
            showSuccessToast()
            listener?.onRealPurchase()
        })
    }

    /**
     * Can run each time a fail page finishes, since checkURL returns false for it and keeps
     * checking.
     */
    private fun onFail() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.trial_purchase_fail_message)
        )
        listener?.onBillingFail()
    }

    /**
     * Shows the success stub before the server sign-up, so it appears even if the sign-up later
     * fails.
     */
    override fun onHuaweiPurchaseSuccess(data: InAppPurchaseData) {
        progress?.hideProgress()
        showSuccessStub()
        huaweiBillingListener.onPurchaseSuccess(data)
    }

    override fun onHuaweiPurchaseCancel() {
        progress?.hideProgress()
    }

    override fun onHuaweiPurchaseError(error: Int, errorMessage: String?) {
        progress?.hideProgress()
        // Always passes ERROR, which falls to the else branch of onPurchaseFail, so the generic
        // Huawei error shows whatever the int code was.
        huaweiBillingListener.onPurchaseFail(IBillingHelper.BillingResponseCode.ERROR, errorMessage)
    }

    private fun startBuying() {
        // productInfo is passed as is, even when null.
        huaweiBilling?.buySubscription(productInfo)
    }

    private fun startRestore() {
        // true marks the restore as manual, so onRestoreFail will show its toast.
        huaweiBilling?.restoreSubscription(true)
    }

    /**
     * Methods here are called by page JavaScript; WebView invokes them on its own background
     * thread, not the main thread.
     */
    inner class WebAppInterface {

        @JavascriptInterface
        fun launchHuaweiInApp() {
            startBuying()
        }

        @JavascriptInterface
        fun restoreSubscription() {
            startRestore()
        }

        @JavascriptInterface
        fun loadUrl(url: String?) {
            // Opens the requested link in custom tabs instead of inside this WebView.
            UtilWithoutContext.launchWebCustomTabs(requireContext(), url)
        }
    }


    // region: basic methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IProgressActivity) {
            progress = context
        }
        if (context is ITrialPurchaseListener) {
            listener = context
        }
    }

    /**
     * Releases the billing helper; listener is cleared here, progress is not.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
        huaweiBilling?.destroy()
    }

    override fun onDestroyView() {
        // The WebView is destroyed here, while the view binding is still available.
        viewBinding.webview.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host activity to be an AppCompatActivity; otherwise the cast throws
        // ClassCastException.
        huaweiBilling = HuaweiBillingHelper(requireActivity() as AppCompatActivity,
            huaweiBillingListener)
        initHeader()
        initWebView()
    }

    private fun initHeader() {
        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private inner class InnerWebViewClient : WebViewClient() {

        /**
         * Latches true after the first success page, so checkURL stops running and onSuccess fires
         * at most once per client.
         */
        private var onSuccess = false

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // URLs starting with "bank" go to custom tabs and return true so the WebView does not
            // load them; all others load normally.
            return if (url != null && url.startsWith("bank")) {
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

        /**
         * Order matters: success marker, then fail marker, then the initial URL, then the site
         * prefix; e.g. a finished URL under URL_SITE without markers that differs from initialUrl
         * closes the screen.
         */
        private fun checkURL(url: String?): Boolean {
            return try {
                if (url?.contains(requireContext().getString(R.string.url_success_pay_trial)) == true) {
                    onSuccess()
                    return true
                }
                if (url?.contains(requireContext().getString(R.string.url_fail_pay_trial)) == true) {
                    onFail()
                    return false
                }

                // Must come before the prefix check, or finishing the page's own URL would close
                // it whenever it starts with URL_SITE.
                if (url == initialUrl) {
                    return false
                }

                if (url?.startsWith(debugConfigHandler.URL_SITE) == true) {
                    listener?.onClose()
                }
                false
            } catch (e: Exception) {
                listener?.onBillingFail()
                false
            }
        }
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION_ID = "SUBSCRIPTION_ID"
        private const val EXTRA_CHANNEL_TARIFF = "EXTRA_CHANNEL_TARIFF"

        /**
         * Leaves arguments null, so subscriptionId and channelTariff read as null.
         */
        @JvmStatic
        fun newInstance() = TrialPurchaseHuaweiWebFragment()

        /**
         * Either value may be null; it is stored as null and read back as null.
         */
        fun newInstance(subscriptionId: String?, channelTariff: String?) =
            TrialPurchaseHuaweiWebFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_SUBSCRIPTION_ID, subscriptionId)
                bundle.putString(EXTRA_CHANNEL_TARIFF, channelTariff)
                arguments = bundle
            }
    }
    // endregion
}
