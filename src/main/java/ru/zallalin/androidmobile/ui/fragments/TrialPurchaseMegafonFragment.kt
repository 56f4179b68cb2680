/*
 * Variant of the trial purchase screen that uses its own layout and skips the background and item
 * texts. It shows a legal description containing the prices, the trial end date and clickable
 * terms and privacy links. When billing setup succeeds, it observes the activity-scoped
 * subscription info and requests product details for the Play id. Each product details value fills
 * the price text and binds the buy button to purchase those details. Progress shows before the
 * lookup and hides afterwards; it also hides when no Play id is present or setup fails, and setup
 * failure shows an error dialog.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.spans.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.dialogs.DiGdprSubAbsentConfirm
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.DiGooglePlayError
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * mBilling, productDetails, progress and listener are inherited; this class itself acts as the
 * span click handler, billing listener and GDPR dialog listener.
 */
class TrialPurchaseMegafonFragment : TrialPurchaseFragment(),
        ColoredClickableUrlSpan.ISpanUrlClick,
        IBillingHelper.IBillingHelperListener<ProductDetails, Purchase>,
        DiGdprSubAbsentConfirm.DiGdprSubAbsentConfirmListener {

    /**
     * URLs handed to the clickable terms and privacy spans built in fillPriceData.
     */
    private var termsurl: String? = null
    private var privacyurl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trial_purchase_megafon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(
                EnumScreenType.PAYMENT,
                EnumScreenAttribute.TRIAL_MEGAFON.getNameString(),
                App.referer_screen_info)
    }

    /**
     * Overridden with no body, so no background image is applied on this layout.
     */
    override fun fillBackground(bgImagePath: String?) {

    }

    /**
     * Also empty, so the parent's item texts are not filled here.
     */
    override fun fillItemsText() {
    }

    override fun updateHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button)
                .setOnClickListener {
                    // listener may be null, in which case tapping close does nothing.
                    listener?.onClose()
                }
    }

    override fun fillButtons() {
        super.fillButtons()
    }

    /**
     * Needs a non-null price and an attached fragment, since getString and requireView fail when
     * detached; otherwise nothing changes.
     */
    internal fun fillPriceData(rawPrice: String?, price: String?) {
        if (price != null && isAdded) {
            //Текст для пользовательского соглашения подписки
            val calendar = Calendar.getInstance()
            // DAY_OF_YEAR is the field constant, not today's day number, so the next line moves
            // the date 7 days ahead, rolling into the next year when needed.
            val dayOfYear: Int = Calendar.DAY_OF_YEAR
            calendar.add(dayOfYear, 7)
            val afterweek: Date = calendar.time
            val formatter: DateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT)
            val afterweekdate: String = formatter.format(afterweek)

            val tos = getString(R.string.docs_terms_of_service_substitution_2)
            val pp = getString(R.string.docs_privacy_policy_substitution_2)


            // The five format arguments are passed in this order: both link texts, the server
            // price, the Play price, then the date a week ahead.
            val description = getString(
                    R.string.purchase_trial_megafon_description_with_replace,
                    tos, pp, rawPrice, price, afterweekdate
            )

            // The span ranges rely on both link texts appearing verbatim in the formatted string;
            // indexOf takes the first occurrence of each.
            val tosStart = description.indexOf(tos)
            val ppStart = description.indexOf(pp)

            val descriptionWithPriceAndDate = SpannableStringBuilder(description).apply {
                setSpan(ColoredClickableUrlSpan(termsurl, this@TrialPurchaseMegafonFragment), tosStart, tosStart + tos.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ColoredClickableUrlSpan(privacyurl, this@TrialPurchaseMegafonFragment), ppStart, ppStart + pp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            requireView().findViewById<TextView>(R.id.description_with_price_and_date)
                .text = descriptionWithPriceAndDate
            // Without LinkMovementMethod the TextView would not route taps to the clickable spans.
            requireView().findViewById<TextView>(R.id.description_with_price_and_date)
                .movementMethod = LinkMovementMethod.getInstance()

            // The server-side price also goes to the parent's item price text.
            setItemPriceText(rawPrice)
        }
    }


    override fun onBillingSetupFinished(responseCode: IBillingHelper.BillingResponseCode) {
        if (responseCode === IBillingHelper.BillingResponseCode.SUCCESS) {

            // Progress stays visible until product details arrive or one of the branches below
            // hides it.
            progress?.showProgress()

            // A null subscription info or one without googleplay_id only hides the progress.
            ViewModelProvider(requireActivity()).get(TrialPurchaseViewModel::class.java).subscriptionInfoData.observe(viewLifecycleOwner, Observer { subInfo ->

                if (subInfo?.googleplay_id != null) {
                    // The result arrives through the inherited productDetails LiveData observed on
                    // the next line.
                    mBilling?.getSubscriptionInfoData(listOf(subInfo.googleplay_id))
                    productDetails.observe(viewLifecycleOwner, Observer {
                                it?.let {
                                    val rawPrice =
                                            BillingUtils.replaceCurrencyToSymbol(subInfo.price, subInfo.currency)
                                    // Takes the last pricing phase of the first subscription
                                    // offer; any missing level yields null.
                                    val phase = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
                                    // Micros are divided by one million, so 199_000_000 becomes
                                    // 199.0; a missing phase gives 0.0 with a null currency code.
                                    val price = BillingUtils.replaceCurrencyToSymbol(
                                            (phase?.priceAmountMicros ?: 0).toDouble() / 1_000_000,
                                            phase?.priceCurrencyCode
                                    )

                                    fillPriceData(rawPrice, price)

                                    // The click handler captures this ProductDetails, so a later
                                    // emission rebinds the button to the newer details.
                                    requireView().findViewById<ButtonCustomLoggerable>(R.id.btnBuy)
                                            .setOnClickListener { _ ->
                                                startBuying(it)
                                                FirebaseAnalytics.getInstance(appContext).logEvent(
                                                        "android_trial_purchase_button_click",
                                                        null
                                                )

                                            }

                                }
                                //убираем прогрессбар
                                progress?.hideProgress()

                            })

                } else {
                    //убираем прогрессбар
                    progress?.hideProgress()
                }
            })


        } else {
            //убираем прогрессбар
            progress?.hideProgress()
            //показываем ошибку
            DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")

        }
    }

    companion object {

        fun newInstance(): Fragment {
            val childFragment = TrialPurchaseMegafonFragment()
            // The flag is set before the fragment is returned, so it is in place before any
            // lifecycle callback runs.
            childFragment.updateScreenInfoFromOnResume = false
            return childFragment
        }
    }
}
