/*
 * Shows the signed-in account's subscription and payment card on a settings screen. fillMainView
 * hides the header views, starts drawing the QR code, asks AuthorizationViewModel for subscription
 * data and observes the result. Each result rebuilds the screen: fillSubscriptionsData picks one
 * of four layouts from the current subscription, and fillAccountPayments adds a card row when a
 * subscription exists. The purchase button opens ActivityPurchase through a result launcher, and
 * an OK result refreshes the view model and then calls refreshView.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsBillingBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.model.subscription.AccountPaymentData
import ru.zallalin.network.model.subscription.SubscriptionData
import ru.zallalin.network.model.subscription.SubscriptionsResponse

class SettingsBillingFragment : AbstractSettingsWithAuthFragment() {
    /**
     * Set only by fillValidSubscription. The other layouts leave it alone, so it can still hold a
     * subscription rendered by an earlier emission.
     */
    private var validSubscription: SubscriptionData? = null

    /**
     * INFLATE makes the delegate inflate the layout itself instead of binding to an existing view.
     * fillMainView hands back this binding's root as the screen content.
     */
    private val viewBinding by viewBinding(FragmentSettingsBillingBinding::class.java, CreateMethod.INFLATE)

    /**
     * Scoped to this fragment, so the subscription data and the refresh after a purchase share one
     * instance.
     */
    private val viewModel: AuthorizationViewModel by viewModels()

    /**
     * The screen type depends on the QR-authorization experiment flag, while the screen name stays
     * "subscriptions" in both cases.
     */
    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(
            if (experimentsHandler.isNewQrAuthorization()) ScreenInfo.ScreenType.SETTINGS else ScreenInfo.ScreenType.PAYMENTS,
            "subscriptions"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Draws a square QR bitmap, sized from a dimension resource, that encodes a localized billing
     * link carrying the current auth token. It runs in the fragment's lifecycleScope, so it is
     * cancelled when the fragment is destroyed. Whether the block is visible is decided by the
     * layout methods.
     */
    private fun initQRCode(): Job {
        return with(viewBinding) {
            lifecycleScope.launch {
                val qrCodeSize = resources.getDimensionPixelSize(R.dimen.qr_code_billing_size)
                val billingLink = localizationHelper.getString(R.string.qr_code_url_billing, AuthorizationInfo.authToken)
                val qrCodeBitmap = CommonHelper.textToImage(billingLink, qrCodeSize, qrCodeSize)
                blockQrBlock.qrcode.setImageBitmap(qrCodeBitmap)
            }
        }
    }

    override val authDescription = R.string.settings_fragment_billing_auth_description

    /**
     * These four views start hidden so nothing shows before the first data arrives. The QR block
     * is not touched here, because each layout sets its visibility.
     */
    override fun fillMainView(): View {
        initQRCode()
        with(viewBinding) {
            billingTitle.visibility = View.GONE
            paramsLayout.visibility = View.GONE
            billingSubtitle.visibility = View.GONE
            subscribeButton.visibility = View.GONE
        }

        // The data is requested before observing. The observer is tied to viewLifecycleOwner, so
        // it is removed when the view is destroyed and re-added when the view is recreated.
        viewModel.requestSubscriptionsFullData()
        viewModel.getSubscriptionsFullData().observe(viewLifecycleOwner) { subscriptionsFullData ->
            fillSubscriptionsData(subscriptionsFullData.subscriptionsData)
            // Payment methods are shown only when a current subscription exists. Without one,
            // cardView is neither filled nor cleared here.
            if (subscriptionsFullData.subscriptionsData?.data?.actualSubscription != null) {
                fillAccountPayments(subscriptionsFullData.paymentMethods)
            }
        }

        return viewBinding.root
    }

    private fun fillSubscriptionsData(subscriptionsResponse: SubscriptionsResponse?) {
        with(viewBinding) {
            // Clearing first keeps repeated emissions from stacking duplicate rows. The
            // no-subscription and ended layouts add no rows, so they leave this container empty.
            paramsLayout.removeAllViews()

            val actualSubscription = subscriptionsResponse?.data?.actualSubscription
            // The order of checks matters. An expired promo or partner subscription gets the ended
            // layout, and a promo that is also a partner subscription gets the valid layout,
            // because promo is checked first.
            when {
                actualSubscription == null -> fillNoSubscription()
                actualSubscription.isExpired() -> fillEndedSubscription(actualSubscription)
                actualSubscription.isPromo() -> fillValidSubscription(actualSubscription)
                actualSubscription.isPartner() -> fillPartnerSubscription(actualSubscription)
                else -> fillValidSubscription(actualSubscription)
            }
        }
    }

    /**
     * Shows the last digits of the first active payment method that has a card number. A null
     * is_active counts as inactive. For example, "1234567812345678" shows "5678", while a number
     * shorter than CARD_NUMBER_LENGTH adds no row.
     */
    private fun fillAccountPayments(accountPaymentData: List<AccountPaymentData>?) = with(viewBinding) {
        cardView.removeAllViews()

        val activeBankCard = accountPaymentData?.firstOrNull {
            it.is_active() == true && !it.card_number.isNullOrEmpty()
        }

        if (!activeBankCard?.card_number.isNullOrEmpty() && (activeBankCard?.card_number?.length ?: 0) >= CARD_NUMBER_LENGTH) {
            val lastCardNum = activeBankCard?.card_number!!.takeLast(CARD_NUMBER_LENGTH)
            cardView.addView(
                createParamsRow(
                    localizationHelper.getString(R.string.settings_fragment_billing_param_card_number),
                    localizationHelper.getString(R.string.settings_fragment_card_format, lastCardNum)
                )
            )
        }
    }

    /**
     * No subscription: shows the title, subtitle and purchase button, and hides both the parameter
     * rows and the QR block.
     */
    private fun fillNoSubscription() {
        with(viewBinding) {
            billingTitle.visibility = View.VISIBLE
            paramsLayout.visibility = View.GONE
            billingSubtitle.visibility = View.VISIBLE
            subscribeButton.visibility = View.VISIBLE
            blockQrBlock.root.visibility = View.GONE

            billingTitle.setTextLocalized(R.string.settings_fragment_billing_title_no_sub)
            billingSubtitle.setTextLocalized(R.string.settings_fragment_billing_subtitle_no_sub)
            subscribeButton.element?.updateParams(attribute = "subscribe")
            subscribeButton.setText(R.string.settings_fragment_billing_purchase_button_text)
            subscribeButton.setOnClickListener {
                // This goes through the result launcher, so a successful purchase refreshes the
                // data and the view.
                subscribeForPaymentResult.launch(
                    ActivityPurchase.newIntentLogin(requireContext())
                )
            }
        }
    }

    /**
     * Partner subscription: the type row names the store from tariff_info, checked in the order
     * Google Play, iTunes, Huawei. Anything else, including a null tariff_info, gets the generic
     * partner title. The status row always says active and gives no date.
     */
    private fun fillPartnerSubscription(actualSubscription: SubscriptionData) {
        with(viewBinding) {
            billingTitle.visibility = View.VISIBLE
            paramsLayout.visibility = View.VISIBLE
            billingSubtitle.visibility = View.GONE
            subscribeButton.visibility = View.GONE
            blockQrBlock.root.visibility = View.GONE

            billingTitle.setTextLocalized(R.string.settings_fragment_billing_title_sub_exist)

            val itemType = if (actualSubscription.tariff_info?.isGooglePlay() == true) {
                localizationHelper.getString(R.string.billing_google_subscription_title)
            } else if (actualSubscription.tariff_info?.isItunes() == true) {
                localizationHelper.getString(R.string.billing_itunes_subscription_title)
            } else if (actualSubscription.tariff_info?.isHuawei() == true) {
                localizationHelper.getString(R.string.billing_huawei_subscription_title)
            } else {
                localizationHelper.getString(R.string.billing_partner_subscription_title)
            }

            paramsLayout.addView(
                createParamsRow(
                    localizationHelper.getString(R.string.settings_fragment_billing_param_item_type),
                    itemType
                )
            )

            paramsLayout.addView(
                createParamsRow(
                    localizationHelper.getString(R.string.settings_fragment_billing_param_item_status),
                    localizationHelper.getString(R.string.billing_subscription_status_active)
                )
            )
        }
    }

    /**
     * Expired subscription: the title includes the expiration date formatted for the app interface
     * locale's ISO code. Unlike the other titles, it uses the fragment's getString rather than
     * setTextLocalized.
     */
    private fun fillEndedSubscription(actualSubscription: SubscriptionData) {
        with(viewBinding) {
            billingTitle.visibility = View.VISIBLE
            paramsLayout.visibility = View.GONE
            billingSubtitle.visibility = View.VISIBLE
            subscribeButton.visibility = View.VISIBLE
            blockQrBlock.root.visibility = View.GONE

            billingTitle.setText(
                getString(
                    R.string.settings_fragment_billing_title_sub_expired,
                    actualSubscription.getExpirationDate(localizationHelper.getAppInterfaceLocale().isoCode)
                )
            )
            billingSubtitle.setTextLocalized(R.string.settings_fragment_billing_subtitle_sub_expired)
            subscribeButton.element?.updateParams(attribute = "renew_subscription")
            subscribeButton.setText(R.string.settings_fragment_billing_purchase_button_text)
            // Renewal opens the purchase without a result callback, so this screen does not
            // refresh itself after a renewal, unlike the purchase button.
            subscribeButton.setOnClickListener {
                startActivity(
                    ActivityPurchase.newIntentLogin(requireContext())
                )
            }
        }
    }

    /**
     * Active or promo subscription: shows a type row (promo or start) and a status row. The QR
     * block is shown unless UtilWithoutContext.isUnico() is true.
     */
    private fun fillValidSubscription(actualSubscription: SubscriptionData) {
        validSubscription = actualSubscription

        with(viewBinding) {
            billingTitle.visibility = View.VISIBLE
            paramsLayout.visibility = View.VISIBLE
            billingSubtitle.visibility = View.GONE
            subscribeButton.visibility = View.GONE
            blockQrBlock.root.visibility = if (!UtilWithoutContext.isUnico()) View.VISIBLE else View.GONE

            billingTitle.setTextLocalized(R.string.settings_fragment_billing_title_sub_exist)

            paramsLayout.addView(
                createParamsRow(
                    localizationHelper.getString(R.string.settings_fragment_billing_param_item_type),
                    localizationHelper.getString(
                        if (actualSubscription.isPromo()) R.string.billing_promo_subscription_title
                        else R.string.billing_start_subscription_title
                    )
                )
            )

            // A tariff with rate steps gets status texts without price or period. A grace state
            // takes priority there and omits the expiration date too.
            val isRateSteps = !actualSubscription.tariff_info?.rate_steps.isNullOrEmpty()
            val expirationDate = actualSubscription.getExpirationDate(localizationHelper.getAppInterfaceLocale().isoCode)
            val itemStatus = if (isRateSteps) {
                if (actualSubscription.isGrace()) {
                    localizationHelper.getString(R.string.billing_subscription_active_rate_steps_grace)
                } else {
                    localizationHelper.getString(
                        if (actualSubscription.isRecurrent()) R.string.billing_subscription_active_rate_steps_reccurent else R.string.billing_subscription_active_rate_steps,
                        expirationDate
                    )
                }
            } else {
                // A missing price becomes an empty string and a missing period becomes 0 months.
                // Otherwise, a period whose monthCount() is 3 gives getQuantityString(month_count,
                // 3, 3), the plural form for 3 with 3 inserted.
                val rawPrice = actualSubscription.tariff_info?.price?.price ?: ""
                val priceCurrency = actualSubscription.tariff_info?.price?.currency
                val priceDigits = UIHelper.replaceCurrencyToSymbol(rawPrice, priceCurrency)
                val monthCount = actualSubscription.tariff_info?.price?.paid_period_duration?.monthCount() ?: 0
                val monthCountString = resources.getQuantityString(R.plurals.month_count, monthCount, monthCount)
                // Priority is grace, then manageable, then not manageable. Manageable splits into
                // recurrent trial, recurrent and one-time, all showing date, price and months. Not
                // manageable shows only the expiration date.
                if (actualSubscription.isGrace()) {
                    localizationHelper.getString(
                        R.string.billing_subscription_active_grace,
                        priceDigits,
                        monthCountString
                    )
                } else if (actualSubscription.isManageable()) {
                    if (actualSubscription.isRecurrent()) {
                        if (actualSubscription.isTrial()) {
                            localizationHelper.getString(
                                R.string.billing_subscription_active_reccurent_trial,
                                expirationDate,
                                priceDigits,
                                monthCountString
                            )
                        } else {
                            localizationHelper.getString(
                                R.string.billing_subscription_active_reccurent,
                                expirationDate,
                                priceDigits,
                                monthCountString
                            )
                        }
                    } else {
                        localizationHelper.getString(
                            R.string.billing_subscription_active,
                            expirationDate,
                            priceDigits,
                            monthCountString
                        )
                    }
                } else {
                    localizationHelper.getString(
                        R.string.billing_subscription_active_not_manageable,
                        expirationDate
                    )
                }
            }
            paramsLayout.addView(
                createParamsRow(
                    localizationHelper.getString(R.string.settings_fragment_billing_param_item_status),
                    itemStatus
                )
            )
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. A cancel or any other result code changes nothing.
     */
    private val subscribeForPaymentResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            if (it.resultCode == Activity.RESULT_OK) {
                // refresh() returns LiveData observed with viewLifecycleOwner, and each of its
                // emissions calls refreshView. Every successful purchase adds another such
                // observer.
                viewModel.refresh().observe(viewLifecycleOwner) {
                    refreshView()
                }
            }
        }
    )

    companion object {
        // Both the number of trailing digits shown and the minimum card-number length needed to
        // show a row at all.
        private const val CARD_NUMBER_LENGTH = 4
    }
}
