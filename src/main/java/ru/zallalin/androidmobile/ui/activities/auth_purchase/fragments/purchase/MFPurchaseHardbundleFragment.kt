/*
 * Shows a tariff-connection screen inside an activity-scoped purchase flow. It builds an agreement
 * checkbox whose embedded link text opens a terms item, shows the price text, and on the save
 * button asks the shared MFPurchaseViewModel to connect and then refresh the subscription. The
 * only launch setting, whether to hide the card-linking controls, travels through the arguments
 * Bundle written by newInstance and read back in onCreate before the view is built. Navigation,
 * terms and billing switches go out through IMFPurchaseListener, and they take effect only when
 * the host activity implements it.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffHardbundleBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MFPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan

class MFPurchaseHardbundleFragment : FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_hardbundle),
    ColoredClickableUrlSpan.ISpanUrlClick {
    private val viewBinding by viewBinding<FragmentMfPurchaseTariffHardbundleBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so other fragments of the same activity share this view model
     * instance.
     */
    private val viewModel by activityViewModels<MFPurchaseViewModel>()

    /**
     * Stays false unless the arguments carry true under IS_HIDE_CARD_BUTTON; it is read in
     * onCreate and applied in onViewCreated.
     */
    private var isHideCardButton = false
    /**
     * Recomputed on each read by inserting the policy resource into the docs prefix format; it is
     * only handed to the span, since onUrlClick ignores the url it receives.
     */
    private val privacyurl
        get() = getString(R.string.docs_url_prefix, getString(R.string.megafon_privacy_policy_url))
    private var listener: IMFPurchaseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement the interface, which turns every
        // listener?. call below into a no-op.
        listener = if (context is IMFPurchaseListener) context else null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.MEGAFON_CONNECT,
                ScreenInfo.ScreenAttribute.TO_HB_AVAILABLE
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getBoolean returns false when the key is absent.
            isHideCardButton = it.getBoolean(IS_HIDE_CARD_BUTTON)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            header.backButton.setOnClickListener {
                activity?.onBackPressed()
            }

            val megafonPrivacyPolicy =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_agree_part_two) ?: ""
            val fullString =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_agree_part_one, megafonPrivacyPolicy)
                    ?: ""
            // The first string is formatted with the second as its argument, so the link text is
            // found inside it; e.g. with 20 characters before it and a 14-character link text,
            // start is 20, end is 34 and only those 14 characters become clickable.
            val start = fullString.indexOf(megafonPrivacyPolicy)
            val spannableString = SpannableStringBuilder(fullString)
            val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
            val coloredClickableSpan = ColoredClickableUrlSpan(privacyurl, this@MFPurchaseHardbundleFragment, color)
            val end = start + megafonPrivacyPolicy.length
            // INCLUSIVE_EXCLUSIVE means text inserted at start joins the span, while text inserted
            // at end does not.
            spannableString.setSpan(coloredClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            baseLayout.checkboxTariff.text = spannableString
            // Without LinkMovementMethod, taps on the span would not reach ColoredClickableUrlSpan
            // and onUrlClick.
            baseLayout.checkboxTariff.movementMethod = LinkMovementMethod.getInstance()
            baseLayout.priceDescription.text =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_price, "0 RUB")

            baseLayout.btnSave.setOnClickListener {
                // Each click attaches a new observer, bound to the view lifecycle, to the LiveData
                // returned by postMegafonConnect.
                viewModel.postMegafonConnect().observe(viewLifecycleOwner) {
                    // A false result and a detached fragment with no context both fall into the
                    // error branch.
                    if (it && context != null) {
                        UtilWithoutContext.showAppToastWithIcon(
                            requireContext(),
                            localizationHelper.getStringByResId(R.string.megafon_connect_tariff_success),
                            R.drawable.ic_success_purchase
                        )
                        analytics.sendPopupView(BlockElement(BlockType.POPUP, BlockAttribute.MEGAFON_CONNECT_SUCCESS))
                        // The refresh result is observed with an empty body and not used here.
                        viewModel.refreshSubscription().observe(viewLifecycleOwner) {}
                        activity?.onBackPressed()
                    } else {
                        // errorCodeText is shared with validateAgreement, which replaces this text
                        // when the checkbox is clicked.
                        baseLayout.errorCodeText.text =
                            localizationHelper.getStringByResId(R.string.toast_subscription_error)
                        baseLayout.errorCodeText.visibility = View.VISIBLE
                    }
                }
            }

            baseLayout.tariffAgreementCheckbox.setOnClickListener {
                // The returned Boolean is dropped here; only the effect on the error label
                // matters.
                validateAgreement()
            }

            // Hides the button and its caption together; otherwise the button hands off to common
            // billing through the listener.
            if (isHideCardButton) {
                baseLayout.linkCardButton.visibility = View.GONE
                baseLayout.linkCardText.visibility = View.GONE
            }

            baseLayout.linkCardButton.setOnClickListener {
                listener?.onSwitchToCommonBilling()
            }
        }
    }

    /**
     * Sets the agreement error text every time but shows the label only while the box is
     * unchecked, so checking it hides any message, including a purchase error; returns the checked
     * state.
     */
    private fun validateAgreement(): Boolean {
        val isActive = with(viewBinding) {
            baseLayout.tariffAgreementCheckbox.isChecked
        }
        with(viewBinding) {
            baseLayout.errorCodeText.text =
                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_agree_error)
            baseLayout.errorCodeText.isVisible = !isActive
        }
        return isActive
    }

    /**
     * The url argument is ignored; the tap is routed to the host as a terms selection.
     */
    override fun onUrlClick(url: String?) {
        listener?.onTermsItemSelected(TermsType.MENU_ITEM_MEGAFON_POLICY)
    }

    companion object {
        const val IS_HIDE_CARD_BUTTON = "IS_HIDE_CARD_BUTTON"
        /**
         * Stores the flag in arguments so it survives fragment recreation and reaches onCreate.
         */
        fun newInstance(isHideCardButton: Boolean): MFPurchaseHardbundleFragment {
            return MFPurchaseHardbundleFragment().apply {
                val args = Bundle().also {
                    it.putBoolean(IS_HIDE_CARD_BUTTON, isHideCardButton)
                }
                arguments = args
            }
        }
    }
}
