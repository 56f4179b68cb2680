/*
 * Shows a screen for connecting a tariff, in either a trial or a paid variant chosen by a boolean
 * argument that newInstance stores. When the view is created, it fills the price and subtitle
 * texts from the info held by the activity-scoped view model. It also builds an agreement sentence
 * whose inner part is a clickable link, and it wires up the buttons. Save posts the connect
 * request: on success it shows a toast, sends analytics, refreshes the subscription and goes back,
 * and on failure it shows an error text. Terms and card-billing navigation go through the host
 * activity's listener, which is captured in onAttach.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffConnectBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MFPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan

class MFPurchaseTrialOrPaidFragment : FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_connect), ColoredClickableUrlSpan.ISpanUrlClick {
    private val viewBinding: FragmentMfPurchaseTariffConnectBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so this fragment shares its instance (and its mfInfo) with the other
     * fragments of the same activity.
     */
    private val viewModel: MFPurchaseViewModel by activityViewModels()

    /**
     * Rebuilt on every read by inserting the policy URL resource into the docs prefix format
     * string.
     */
    private val privacyurl: String
        get() {
            return getString(
                R.string.docs_url_prefix,
                getString(R.string.megafon_privacy_policy_url)
            )
        }
    /**
     * A missing arguments bundle or key reads as false, so the paid variant is the default.
     */
    private fun isTrial(): Boolean {
        return arguments?.getBoolean(IS_TRIAL_AVAILABLE) ?: false
    }

    private fun isHideCardButton(): Boolean {
        return arguments?.getBoolean(IS_HIDE_CARD_BUTTON) ?: false
    }

    /**
     * Set only in onAttach and stays null when the host does not implement IMFPurchaseListener, in
     * which case listener clicks do nothing.
     */
    private var listener: IMFPurchaseListener? = null

    companion object {

        const val IS_TRIAL_AVAILABLE = "IS_TRIAL_AVAILABLE"
        const val IS_HIDE_CARD_BUTTON = "IS_HIDE_CARD_BUTTON"
        /**
         * The only place these arguments are written; constructing the fragment directly leaves
         * both flags false.
         */
        fun newInstance(isTrial: Boolean, isHideCardButton: Boolean) =
            MFPurchaseTrialOrPaidFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_TRIAL_AVAILABLE, isTrial)
                    putBoolean(IS_HIDE_CARD_BUTTON, isHideCardButton)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null rather than throwing for hosts that do not implement the
        // interface.
        listener = context as? IMFPurchaseListener
    }

    override fun initScreenInfo() {
        // The screen type is the same in both branches, and only the attribute distinguishes trial
        // from paid for analytics.
        screenInfo = if (isTrial()) ScreenInfo(
            ScreenInfo.ScreenType.MEGAFON_CONNECT,
            ScreenInfo.ScreenAttribute.TO_TRIAL_AVAILABLE
        ) else ScreenInfo(
            ScreenInfo.ScreenType.MEGAFON_CONNECT,
            ScreenInfo.ScreenAttribute.TO_PAID_AVAILABLE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)

            header.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

            // The price texts are filled from the view model's info callback, so they stay unset
            // until that info arrives.
            viewModel.mfInfo.observeOnce(viewLifecycleOwner) { mfInfo ->
                if (isTrial()) {
                    baseLayout.priceDescription.text = localizationHelper.getStringByResId(
                        R.string.megafon_connect_tariff_price, "0 RUB"
                    )
                    // percent off relative to 399
                    val discount: Float =
                        100 * (1 - ((mfInfo.to_paid_price ?: 0).toFloat() / 399f))
                    baseLayout.tariffDescription.text = localizationHelper.getStringByResId(
                        R.string.megafon_connect_tariff_subtitle,
                        SimpleDateFormat(
                            "dd.MM.yyyy",
                            Locale("ru", "RU")
                        ).format(Calendar.getInstance().time.time + TimeUnit.DAYS.toMillis((mfInfo.to_trial_period ?: 0).toLong())),
                        "${discount.toInt()}%",
                        mfInfo.to_paid_price
                    )
                } else {
                    baseLayout.priceDescription.text = localizationHelper.getStringByResId(
                        R.string.megafon_connect_tariff_price,
                        "${mfInfo.to_paid_price} RUB"
                    )
                    // The paid variant repeats the trial discount formula inline but uses the
                    // short subtitle, which has no end date.
                    baseLayout.tariffDescription.text = localizationHelper.getStringByResId(
                        R.string.megafon_connect_tariff_subtitle_short,
                        "${(100 * (1f - ((mfInfo.to_paid_price ?: 0).toFloat() / 399f))).toInt()}%",
                        mfInfo.to_paid_price
                    )
                }
            }

            val tariffAgreementPart =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_agree_part_two)
                    .orEmpty()
            // The part string is passed as the format argument of the full sentence, so the full
            // text contains it and indexOf can locate where the link starts.
            val tariffAgreementFull =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_agree_part_one, tariffAgreementPart)
                    .orEmpty()
            val startPosition =
                tariffAgreementFull.indexOf(tariffAgreementPart, 0, false)

            val tariffAgreementSpannable = SpannableStringBuilder(tariffAgreementFull)
            // Only the located part becomes clickable and coloured. Clicks route to onUrlClick on
            // this fragment.
            tariffAgreementSpannable.setSpan(
                ColoredClickableUrlSpan(
                    privacyurl,
                    this@MFPurchaseTrialOrPaidFragment,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textIconPrimary
                    )
                ),
                startPosition,
                startPosition + tariffAgreementPart.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            baseLayout.checkboxTariff.setText(tariffAgreementSpannable)
            // LinkMovementMethod is needed for the span's clicks to reach the text view.
            baseLayout.checkboxTariff.movementMethod = LinkMovementMethod.getInstance()
            baseLayout.btnSave.setOnClickListener {
                // Each click starts a new request and observes its result for the view's lifetime.
                viewModel.postMegafonConnect().observe(viewLifecycleOwner) {
                    // The context check keeps requireContext from throwing when the result arrives
                    // after the fragment has detached.
                    if (it && context != null) {
                        UtilWithoutContext.showAppToastWithIcon(
                            requireContext(),
                            localizationHelper.getStringByResId(
                                R.string.megafon_connect_tariff_success
                            ), R.drawable.ic_success_purchase
                        )
                        analytics.sendPopupView(
                            BlockElement(
                                BlockType.POPUP,
                                BlockAttribute.MEGAFON_CONNECT_SUCCESS
                            )
                        )
                        // The empty observer subscribes to the refresh request and ignores its
                        // result before navigating back.
                        viewModel.refreshSubscription().observe(viewLifecycleOwner) {}
                        activity?.onBackPressed()
                    } else {
                        baseLayout.errorCodeText.text =
                            localizationHelper.getStringByResId(
                                R.string.toast_subscription_error
                            )
                        baseLayout.errorCodeText.visibility = View.VISIBLE
                    }
                }
            }
            // Only the checkbox click updates the error text. Its Boolean result is not used here.
            baseLayout.tariffAgreementCheckbox.setOnClickListener {
                validateAgreement()
            }
            // Hiding both the button and its caption removes the card-billing option for this
            // variant.
            if (isHideCardButton()) {
                baseLayout.linkCardButton.visibility = View.GONE
                baseLayout.linkCardText.visibility = View.GONE
            }
            baseLayout.linkCardButton.setOnClickListener {
                listener?.onSwitchToCommonBilling()
            }
        }
    }

    override fun onUrlClick(url: String?) {
        // The url argument is ignored: any link click reports the same fixed terms type to the
        // host.
        listener?.onTermsItemSelected(TermsType.MENU_ITEM_MEGAFON_POLICY)
    }

    private fun validateAgreement(): Boolean {
        with(viewBinding.baseLayout) {
            val isSelected = tariffAgreementCheckbox.isChecked
            // The agreement error message is always set, and only its visibility depends on the
            // checkbox state. This means that hiding it on a checked box also hides any earlier
            // save error that shares this view.
            errorCodeText.text = localizationHelper.getStringByResId(
                R.string.megafon_connect_tariff_agree_error
            )
            errorCodeText.visibility = if (isSelected) View.GONE else View.VISIBLE
            return isSelected
        }
    }
}
