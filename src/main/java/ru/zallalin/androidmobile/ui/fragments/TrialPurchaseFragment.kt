/*
 * Shows the trial subscription offer and runs its purchase through Google Play billing. Screen
 * texts come from remote config and the price comes from the store. onViewCreated creates the
 * billing helper, and its setup callback observes the activity's TrialPurchaseViewModel for the
 * product id, then asks the helper for details. Those details return through
 * onSubscriptionInfoReceived into productDetails, which fills the price and arms the buy button.
 * Purchase, restore, promocode and sign in each end, on success, in the host listener's
 * onBillingSuccess, and a purchase that fails the consent or country check first passes through
 * two consent dialogs.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ILoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.google.GoogleBillingHelper
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.spans.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPromocode
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.DiGooglePlayError
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import ru.zallalin.androidmobile.ui.dialogs.DiGdprSubAbsentConfirm
import ru.zallalin.androidmobile.ui.dialogs.DiGdprSubAbsentConfirm2
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.ICloseListener
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

open class TrialPurchaseFragment : FrBasic(), ColoredClickableUrlSpan.ISpanUrlClick,
                              IBillingHelper.IBillingHelperListener<ProductDetails, Purchase>,
                              DiGdprSubAbsentConfirm.DiGdprSubAbsentConfirmListener,
                              DiGdprSubAbsentConfirm2.DiGdprSubAbsentConfirmListener2 {

    interface ITrialPurchaseListener : ICloseListener {
        /** Called after purchase, restore, promocode activation or sign in with an active subscription */
        fun onBillingSuccess()
    }

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and every success or close call is skipped.
     */
    protected var listener: ITrialPurchaseListener? = null

    /**
     * These remote config values are read once, when the fragment instance is constructed, so
     * later config fetches do not change an existing screen.
     */
    private val textHeaderTitle = App.remoteConfig.getString("android_trial_heading_main")
    private val textItemTitle1 = App.remoteConfig.getString("android_trial_feature_one")
    private val textItemTitle2 = App.remoteConfig.getString("android_trial_feature_two")
    private val textItemTitle3 = App.remoteConfig.getString("android_trial_feature_three")
    private val textMainButton = App.remoteConfig.getString("android_trial_purchase_button")
    private val textSubmainButton = App.remoteConfig.getString("android_trial_under_button_text")

    /**
     * Filled from the support phone JSON in fillButtons; while null, the phone button does
     * nothing.
     */
    private var phone: String? = null
    private var termsurl: String? = null
    private var privacyurl: String? = null

    /**
     * Created in onViewCreated with this fragment as its listener and released in onDestroy.
     */
    protected var mBilling: GoogleBillingHelper? = null
    /**
     * Fed by onSubscriptionInfoReceived with the first returned product, or null when none came
     * back; observed inside onBillingSetupFinished.
     */
    protected val productDetails = MutableLiveData<ProductDetails?>()
    /**
     * Like listener, only set when the host activity implements IProgressActivity, so progress
     * calls are no-ops otherwise.
     */
    protected var progress: IProgressActivity? = null

    private var logger: AppEventsLogger? = null

    companion object {
        private val EXTRA_SCREEN_BACKGROUND = "EXTRA_SCREEN_BACKGROUND"
        /**
         * Always builds the base TrialPurchaseFragment; a null bgImage leaves the layout's own
         * background in place.
         */
        fun newInstance(bgImage: String?): Fragment {
            val fr = TrialPurchaseFragment()
            val b = Bundle()
            b.putString(EXTRA_SCREEN_BACKGROUND, bgImage)
            fr.arguments = b
            return fr
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_trial_purchase, container, false)

    /**
     * screenInfo is assigned before updateViews so the logo click handler has it, and the billing
     * helper exists before any button can trigger billing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(EnumScreenType.PAYMENT, EnumScreenAttribute.TRIAL.getNameString(), App.referer_screen_info)
        // The cast throws if the host is not an AppCompatActivity.
        mBilling = GoogleBillingHelper(requireActivity() as AppCompatActivity, this@TrialPurchaseFragment)

        logger = AppEventsLogger.newLogger(requireContext())

        updateViews()
        fillBackground(arguments?.getString(EXTRA_SCREEN_BACKGROUND))
    }

    override fun onDestroy() {
        mBilling?.destroy()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IProgressActivity) progress = context
        if (context is ITrialPurchaseListener) listener = context
    }

    protected open fun updateViews() {
        updateHeader() // logo and close button

        // Both URLs are kept so onUrlClick can tell which document link was tapped by comparing
        // strings.
        termsurl = getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))
        privacyurl = getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))

        fillItemsText()
        fillButtons()
    }

    protected open fun updateHeader() {
        requireView().findViewById<ImageView>(R.id.logotype).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val sampleElement = SampleElement("logo", "start", null)
                    App.repo.postStatClick(sampleElement, null, screenInfo)
                }
        })
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onClose()
                }
        })
    }

    /**
     * The tapped link opens in ActivityDocs, then a click stat is posted labelled privacy, terms,
     * or "unknown" when the URL matches neither stored value.
     */
    override fun onUrlClick(url: String) {
        val i = Intent(context, ActivityDocs::class.java)
        i.data = Uri.parse(url)
        startActivity(i)

        var elementText = "unknown"
        if (url == privacyurl) elementText = getString(R.string.docs_privacy_policy_substitution)
        if (url == termsurl) elementText = getString(R.string.docs_terms_of_service_substitution)
        App.repo.postStatClick(SampleElement("link", elementText, null), null, App.referer_screen_info)
    }

    /**
     * The codes 1011 and 1012 match the startActivityForResult calls for the promocode and sign in
     * buttons. Views are refreshed first so the sign in button visibility reflects the new account
     * state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1011 -> { // promocode activation
                updateViews()
                if (resultCode == Activity.RESULT_OK) listener?.onBillingSuccess()
            }
            1012 -> { // account sign in
                updateViews()
                // Sign in reports success only when the signed-in account already has an active
                // subscription; the activity's result code is ignored here.
                if (AuthorizationInfo.hasActiveSubscription()) listener?.onBillingSuccess()
            }
        }
    }

    /** null keeps the layout background, otherwise the image at the given path is loaded */
    protected open fun fillBackground(bgImagePath: String?) {
        // DATA caching keeps the original downloaded image on disk, and centerCrop fills the view.
        bgImagePath?.let {
            Glide.with(requireContext()).load(it).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(requireView().findViewById<AppCompatImageView>(R.id.background_image))
        }
    }

    /** Default implementation: common items title */
    protected open fun fillItemsText() {
        requireView().findViewById<TextView>(R.id.txtTitle).text = textHeaderTitle
        requireView().findViewById<TextView>(R.id.item_title_1).text = textItemTitle1

        // An empty price fills the second item's placeholder until fillPriceData supplies the
        // store price.
        setItemPriceText("")
        requireView().findViewById<TextView>(R.id.item_title_3).text = textItemTitle3
        requireView().findViewById<TextView>(R.id.btnBuySubtext).text = textSubmainButton
    }

    // region BUTTONS

    /** Purchase, sign in, restore, promocode and support phone buttons */
    internal open fun fillButtons() {
        // sign in is offered to virtual or not yet identified users
        val displayBuySubscription = !AuthorizationInfo.isUserAuthorized() || (emailOrPhone().length < 5)
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnBuy).text = textMainButton
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnSignIn).visibility = if (displayBuySubscription) View.VISIBLE else View.GONE
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnSignIn).setOnClickListener { startActivityForResult(ActivityEnter.newIntent(requireContext()), 1012) }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnRestore).setOnClickListener { restorePurchase(true) }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnPromocode).setOnClickListener { startActivityForResult(ActivityPromocode.newIntent(requireActivity()), 1011) }

        // The same view is read as ILoggerable so its analytics element can carry the phone number
        // once it is known.
        val logBtnPhone: ILoggerable? = requireView().findViewById<ButtonCustomLoggerable>(R.id.btnPhone)
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnPhone).setOnClickListener { phone?.let { UtilWithoutContext.callPhoneToSupport(requireActivity(), it) } }
        // The value is a JSON string with a "phone" key. Parse failures are only printed, so phone
        // and the button text keep their previous values.
        App.repo.getPhone().observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(who: String?) {
                who?.let {
                    try {
                        val json = JSONObject(it)
                        phone = json.getString("phone")
                        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnPhone).text = phone
                        logBtnPhone?.element?.updateParams(text = phone)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    // endregion BUTTONS

    // region BILLING

    /** Called when the subscription price is loaded **/
    internal fun fillPriceData(price: String?) {
        // isAdded guards against a price arriving after the fragment has left its activity, when
        // requireView and getString would fail.
        if ((price != null) && isAdded) {
            val calendar = Calendar.getInstance()
            // The date shown is seven days from today, formatted in the device locale's short
            // style.
            calendar.add(Calendar.DAY_OF_YEAR, 7)
            val date = calendar.time
            val strDate = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(date)
            requireView().findViewById<TextView>(R.id.description_with_price_and_date).text = getString(R.string.new_trial_item_conditions_description_with_replace, price, strDate)
            setItemPriceText(price)
        }
    }

    protected fun setItemPriceText(priceStr: String?) {
        try {
            // If the remote text has a format specifier the price string cannot fill,
            // String.format throws and the bundled resource text is used instead.
            requireView().findViewById<TextView>(R.id.item_title_2).text = String.format(textItemTitle2, priceStr)
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.item_title_2).text = getString(R.string.new_trial_item_title_2_with_replace, priceStr)
        }
    }

    protected fun startBuying(subscriptionSkuDetails: ProductDetails) {
        logger?.logEvent("Offer")
        AppsFlyerLib.getInstance().logEvent(requireContext(), "Offer", null)
        progress?.showProgress()
        // The purchase starts directly when the consent flag is set, or when both the account's
        // and the current country code are "RU"; otherwise the consent dialog opens.
        if (AuthorizationInfo.gdpr || (AuthorizationInfo.data?.country_code == "RU" && AuthorizationInfo.currentCountryCode == "RU")) {
            logger?.logEvent("Offer")
            AppsFlyerLib.getInstance().logEvent(requireContext(), "Offer", null)
            mBilling?.buySubscription(subscriptionSkuDetails)
        } else {
            openDiGdprSubAbsent()
        }
    }

    /**
     * Confirming posts the consent update and re-clicks buy; cancelling opens a second dialog
     * through onDiGdprSubAbsentCancel.
     */
    private fun openDiGdprSubAbsent() {
        DiGdprSubAbsentConfirm.newInstance(this@TrialPurchaseFragment)
                .show(childFragmentManager, "FR_TAG_DI_GDPR_SUB_ABSENT_CONFIRM")
    }

    /** Called when user clicks restore button **/
    private fun restorePurchase(isManualRestore: Boolean) {
        // Progress is hidden in onRestoreSuccess or onRestoreFail. The true flag makes a failure
        // show a toast, which an automatic restore would not.
        progress?.showProgress()
        mBilling?.restoreSubscription(isManualRestore)
    }

    // endregion BILLING

    // region GoogleBillingHelper.IBillingHelperListener

    override fun onPurchaseSuccess(data: Purchase) {
        // The toast shows the expiration date from UtilWithoutContext before the host is told
        // about the success.
        progress?.hideProgress()
        val message = getString(R.string.coupon_activate_subscription_date, UtilWithoutContext.getSubscriptionExpirationDate())
        UtilWithoutContext.showAppToast(requireContext(), message)
        listener?.onBillingSuccess()
    }

    override fun onRestoreSuccess(data: Purchase, manualRestore: Boolean) {
        progress?.hideProgress()
        // The toast names the restored account by its e-mail, falling back to phone, or an empty
        // string when neither exists.
        UtilWithoutContext.showAppToast(requireContext(), getString(R.string.toast_login_text, emailOrPhone()))
        listener?.onBillingSuccess()
    }

    override fun onPurchaseFail(errorCode: IBillingHelper.BillingResponseCode, message: String?) {
        progress?.hideProgress()
        // Cancel and success stay silent. Billing unavailable opens the Google Play error dialog,
        // and any other code shows the helper's message as a toast.
        if (!errorCode.equals(IBillingHelper.BillingResponseCode.CANCELED) && !errorCode.equals(IBillingHelper.BillingResponseCode.SUCCESS)) {
            if (errorCode.equals(IBillingHelper.BillingResponseCode.BILLING_UNAVAILABLE)) {
                DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
            } else {
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRestoreFail(manualRestore: Boolean) {
        progress?.hideProgress()
        // Only a restore the user asked for reports its finish.
        if (manualRestore) UtilWithoutContext.showAppToast(requireContext(), getString(R.string.subscription_restoration_finished))
    }

    override fun onBillingSetupFinished(errorCode: IBillingHelper.BillingResponseCode) {
        // Progress is hidden for setup, then shown again while product details load. It is hidden
        // once productDetails emits, or right away when the view model has no product id.
        progress?.hideProgress()
        if (errorCode == IBillingHelper.BillingResponseCode.SUCCESS) {
            progress?.showProgress()
            // The view model is scoped to the activity, so the product id comes from whatever the
            // activity has loaded into it.
            ViewModelProvider(requireActivity()).get(TrialPurchaseViewModel::class.java).subscriptionInfoData.observe(viewLifecycleOwner, Observer { data ->
                if (data?.googleplay_id != null) {
                    mBilling?.getSubscriptionInfoData(listOf(data.googleplay_id!!))
                    productDetails.observe(viewLifecycleOwner, Observer<ProductDetails?> { sku ->
                        if (sku != null) {
                            // The last pricing phase of the first offer is used, so any leading
                            // trial phase is skipped. Without a phase the price is 0.0 and the
                            // currency is null.
                            val phase = sku.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
                            // Play reports prices in micros, so 4990000 becomes 4.99.
                            val googlePrice = (phase?.priceAmountMicros ?: 0).toDouble() / 1000000
                            var googleCurrency = phase?.priceCurrencyCode
                            var googlePriceStr = BillingUtils.replaceCurrencyToSymbol(googlePrice, googleCurrency)
                            fillPriceData(googlePriceStr)
                            // The buy button only works after the product details arrive, because
                            // this is where its click listener is set.
                            requireView().findViewById<ButtonCustomLoggerable>(R.id.btnBuy).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    startBuying(sku)
                                    FirebaseAnalytics.getInstance(appContext).logEvent("android_trial_purchase_button_click", null)
                                }
                            })
                        }
                        progress?.hideProgress()
                    })
                } else {
                    progress?.hideProgress()
                }
            })
        } else {
            DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
        }
    }

    /** The store's details of the subscription come here; fillButtons' observer reads them. */
    override fun onSubscriptionInfoReceived(items: List<ProductDetails>) {
        // postValue can be called from a background thread; the observer in onBillingSetupFinished
        // gets null when the list is empty and then only hides progress.
        productDetails.postValue(items.firstOrNull())
    }

    // endregion GoogleBillingHelper.IBillingHelperListener

    /** The account's e-mail, or its phone when it has no e-mail. */
    protected fun emailOrPhone(): String = AuthorizationInfo.data?.email ?: AuthorizationInfo.data?.phone ?: ""

    // region DiGdprSubAbsentConfirm.DiGdprSubAbsentConfirmListener

    override fun onDiGdprSubAbsentOk() {
        // When the consent update is delivered, the buy button's click runs again and goes back
        // through startBuying; if no price has loaded, the button has no listener and nothing
        // happens.
        ViewModelProvider(requireActivity()).get(VmActivityCabinet::class.java).postAccountGdprUpdate(true).observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btnBuy).callOnClick()
            }
        })
    }

    override fun onDiGdprSubAbsentCancel() {
        // This shows the second dialog, whose confirm repeats the consent update and purchase that
        // onDiGdprSubAbsentOk does.
        DiGdprSubAbsentConfirm2.newInstance(this@TrialPurchaseFragment)
                .show(childFragmentManager.beginTransaction(), "FR_TAG_DI_GDPR_SUB_ABSENT_CONFIRM2")
    }

    // endregion DiGdprSubAbsentConfirm.DiGdprSubAbsentConfirmListener

    // region DiGdprSubAbsentConfirm2.DiGdprSubAbsentConfirmListener2

    override fun onDiGdprSubAbsentCancel2() {
        // nothing to do
    }

    override fun onDiGdprSubAbsentOk2() {
        // Same flow as onDiGdprSubAbsentOk: post the consent update, then replay the buy button
        // click.
        ViewModelProvider(requireActivity()).get(VmActivityCabinet::class.java).postAccountGdprUpdate(true).observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btnBuy).callOnClick()
            }
        })
    }

    /**
     * This screen reports no fragment tag.
     */
    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? = null

    // endregion DiGdprSubAbsentConfirm2.DiGdprSubAbsentConfirmListener2
}
