/*
 * Lets the user type a promo code, accept the promo terms and send the code for activation, then
 * routes the server's answer to the host or to an error on the field. onViewCreated builds the
 * terms text with a tappable link, attaches the field validator and can prefill the code from the
 * fragment arguments. A main button click goes through validateMainClick, which runs
 * validatePromocode and validateAgreement and then observes viewModel.getPromocodeActivate. Each
 * answer goes either to a Listener callback or through validateError to setError. Callbacks only
 * arrive when the hosting context implements Listener; otherwise the safe calls drop them.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.databinding.FragmentEnterPromocodeBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ICloseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RegistrationCodeConfirmViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class PromocodeEnterFragment : FragmentLoggerable(R.layout.fragment_enter_promocode),
    ColoredClickableUrlSpan.ISpanUrlClick,
    IValidationServerResult<CouponActivateResponse> {

    /**
     * Rebuilt from string resources on every read, so the span created in onViewCreated and the
     * comparison in onUrlClick both yield the same string.
     */
    private val promocodeurl: String
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_terms_of_promocode_url)
        )

    /**
     * Null when no arguments exist or when newInstance was called without a code.
     */
    private val promocode: String?
        get() = arguments?.getString(EXTRA_PROMOCODE)

    /**
     * Set only if the host context implements Listener, and cleared in onDetach so that later
     * callbacks become no-ops.
     */
    private var listener: Listener? = null

    private val viewBinding by viewBinding<FragmentEnterPromocodeBinding>()
    private val viewModel: RegistrationCodeConfirmViewModel by activityViewModels()

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_PROMO)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
        // The substitution is inserted into the description, and its position is then searched for
        // so that only that part becomes a link.
        val termsOfPromocode =
            localizationHelper.getStringByResId(R.string.docs_terms_of_promocode_substitution) ?: ""
        val agreementText =
            localizationHelper.getStringByResId(R.string.registration_promocode_description, termsOfPromocode)
                ?: ""

        val start = agreementText.indexOf(termsOfPromocode)
        val spanText = SpannableStringBuilder(agreementText).also {
            it.setSpan(
                ColoredClickableUrlSpan(
                    promocodeurl,
                    this
                ), start, start + termsOfPromocode.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        viewBinding.baseLayout.apply {
            licenseAgreementText.text = spanText
            // Without LinkMovementMethod, taps on the clickable span would not reach onUrlClick.
            licenseAgreementText.movementMethod = LinkMovementMethod.getInstance()
            mainButton.setOnClickListener {
                validateMainClick()
            }
            // The checkbox receives the plain agreement text, without the link span.
            licenseAgreementCheckbox.element.updateParams(text = agreementText)

            // checkPromocode returns an Int of ValidationResult bit flags, which validatePromocode
            // tests with bitwise and.
            tilcPromocode.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkPromocode(view?.text)
                }
            })
            // Validation runs when the field loses focus, so errors appear after the user leaves
            // the field and not on every keystroke.
            tilcPromocode.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validatePromocode()
                }
            }

            // Prefills the field only with a non-null, non-empty code from the arguments.
            promocode?.takeIf { it.isNotEmpty() }?.let { tilcPromocode.setText(it) }
        }
    }

    private fun initHeader() {
        viewBinding.header.apply {
            titleTextView.text =
                localizationHelper.getStringByResId(R.string.activate_promocode)
            closeButton.setOnClickListener {
                listener?.onClose()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // If the field still has focus here, clearing it fires the focus listener above, so
        // leaving the screen also runs validatePromocode.
        viewBinding.baseLayout.tilcPromocode.clearFocus()
    }

    /**
     * Analytics is sent for every link tap. For the promo terms link, the event carries the
     * visible link text and "using_of_promocode"; for any other URL it carries "unknown" and a
     * null name.
     */
    override fun onUrlClick(url: String?) {
        val sendingUrl: String?
        val sendingActionElement: String?
        when (url) {
            promocodeurl -> {
                listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_PROMOCODE)
                sendingUrl =
                    localizationHelper.getStringByResId(R.string.docs_terms_of_promocode_substitution) ?: ""
                sendingActionElement = "using_of_promocode"
            }
            else -> {
                sendingUrl = "unknown"
                sendingActionElement = null
            }
        }
        analytics.sendClick(LoggerableElement(type = getString(R.string.custom_element_type_link),
            name = sendingActionElement,
            text = sendingUrl), null)

    }

    /**
     * IsEmpty is tested before TooLong, so an input with both bits set shows the empty message.
     * Any other flags count as valid, and the field error is cleared in that case.
     */
    private fun validatePromocode(): Boolean {
        val promocode = viewBinding.baseLayout.tilcPromocode
        return promocode.validate().let {
            when {
                it and ValidationResult.IsEmpty > 0 -> {
                    setError(promocode, R.string.error_promocode_is_empty)
                    false
                }
                it and ValidationResult.TooLong > 0 -> {
                    setError(promocode, R.string.error_input_text_is_too_long)
                    false
                }
                else -> {
                    setError(promocode, null)
                    true
                }
            }
        }
    }

    /**
     * Clears the old field error first. Because of short-circuit &&, an invalid code stops
     * validateAgreement from running, so the agreement error text is not refreshed on that click.
     */
    private fun validateMainClick() {
        val promocodeView = viewBinding.baseLayout.tilcPromocode
        promocodeView.setError(null)
        if (
            validatePromocode() &&
            validateAgreement()
        ) {
            // The code is sent in lowercase, so "SALE10" goes out as "sale10".
            val promocode = promocodeView.text.lowercase()
            viewBinding.baseLayout.mainButton.showLoader()
            // Each valid click starts a new request and a new observation tied to
            // viewLifecycleOwner. The loader is hidden on every emission.
            viewModel
                .getPromocodeActivate(promocode)
                .observe(viewLifecycleOwner) {
                    viewBinding.baseLayout.mainButton.hideLoader()
                    // A null result or a null response reaches the final else and so becomes
                    // error_unknown in validateError.
                    when (val responseCoupon = it?.response) {
                        EnumPromocodeActivateResponse.SUCCESS -> listener?.onPromocodeSuccess()

                        EnumPromocodeActivateResponse.NEED_PAYMENT_TO_ACTIVATE_PROMO,
                        EnumPromocodeActivateResponse.NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO -> {
                            // With web promo enabled, the lowercase code is written into the
                            // response data before that data is handed to the host. If the data is
                            // null, the callback receives null. With web promo disabled, the same
                            // responses show the need-payment error instead.
                            if (configHandler.webPromoEnabled()) {
                                responseCoupon.getDataPromocode()?.let { data -> data.coupon_code = promocode }
                                when (responseCoupon) {
                                    EnumPromocodeActivateResponse.NEED_PAYMENT_TO_ACTIVATE_PROMO -> listener?.onPromocodeWebSalePromoShow(
                                        responseCoupon.getDataPromocode()
                                    )
                                    EnumPromocodeActivateResponse.NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO -> listener?.onPromocodeWebBindCardPromoShow(
                                        responseCoupon.getDataPromocode()
                                    )
                                    else -> {}
                                }
                            } else {
                                validateError(responseCoupon, promocodeView)
                            }
                        }

                        else -> validateError(responseCoupon, promocodeView)
                    }
                }
        }
    }

    /**
     * Maps each failure response to a localized message on the field. Null and any value not
     * listed here fall to error_unknown.
     */
    private fun validateError(
        responseCoupon: EnumPromocodeActivateResponse?,
        promocodeView: InputCustomLoggerable
    ) {
        when (responseCoupon) {
            // Both payment-required answers share one message; these are reached only when web
            // promo is disabled.
            EnumPromocodeActivateResponse.NEED_PAYMENT_TO_ACTIVATE_PROMO,
            EnumPromocodeActivateResponse.NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO,
            -> setError(promocodeView, R.string.error_coupon_message_need_payment)
            EnumPromocodeActivateResponse.MULTIPLE_COUPON_USAGE_FORBIDDEN -> setError(
                promocodeView, R.string.error_coupon_message_multiple_coupon_usage
            )
            EnumPromocodeActivateResponse.FOREIGN_SUBSCRIPTION_DETECTED -> setError(
                promocodeView, R.string.error_coupon_message_foreign_subscription
            )
            EnumPromocodeActivateResponse.COUPONS_ALREADY_USED -> setError(
                promocodeView, R.string.error_coupon_message_already_activated
            )
            EnumPromocodeActivateResponse.COUPON_NOT_FOUND,
            EnumPromocodeActivateResponse.UNKNOWN_PROMOTION
            -> setError(promocodeView, R.string.error_coupon_message_check_correct)
            EnumPromocodeActivateResponse.PROMO_NOT_AVAILABLE_YET -> setError(
                promocodeView, R.string.error_coupon_message_not_available_yet
            )
            EnumPromocodeActivateResponse.ONLY_NEW_USERS_PROMOTION -> setError(
                promocodeView, R.string.error_coupon_message_only_new_user
            )
            EnumPromocodeActivateResponse.PROMO_NO_LONGER_AVAILABLE,
            EnumPromocodeActivateResponse.PROMOTION_RATES_NOT_FOUND,
            EnumPromocodeActivateResponse.NOT_IMPLEMENTED_PROMO_TYPE -> setError(
                promocodeView, R.string.error_coupon_message_promo_not_active
            )
            EnumPromocodeActivateResponse.COUPONS_NOT_ENOUGH -> setError(
                promocodeView, R.string.error_coupon_message_coupons_not_enough
            )
            EnumPromocodeActivateResponse.INTERNAL_SERVER_ERROR -> setError(promocodeView, R.string.error_internal)
            else -> setError(promocodeView, R.string.error_unknown)
        }
    }

    /**
     * The error text is set on every call, and only its visibility depends on the checkbox. The
     * result is the checkbox state, so an unchecked box blocks activation.
     */
    private fun validateAgreement(): Boolean {
        viewBinding.baseLayout.apply {
            val isChecked = licenseAgreementCheckbox.isChecked
            licenseAgreementErrorText.text =
                localizationHelper.getStringByResId(R.string.error_need_check_agreement)
            licenseAgreementErrorText.isVisible = !isChecked
            return isChecked
        }
    }

    /**
     * A null resource id clears the error on the field; any other id is resolved through
     * localizationHelper first.
     */
    private fun setError(
        promocodeView: InputCustomLoggerable,
        @StringRes stringRes: Int?
    ) {
        promocodeView.setError(stringRes?.let { localizationHelper.getStringByResId(it) })
    }

    override fun onValidationResult(result: EnumServerResponse) {
    }

    /**
     * Callbacks the host activity must implement to get close, terms, web promo and success events
     * from this screen.
     */
    interface Listener : ICloseListener {
        fun onLanguageSelectionClick()
        fun onTermsItemSelected(itemMenu: TermsType)
        fun onPromocodeWebSalePromoShow(data: PromocodeActivateData?)
        fun onPromocodeWebBindCardPromoShow(data: PromocodeActivateData?)
        fun onPromocodeSuccess()
    }

    companion object {
        private const val EXTRA_PROMOCODE = "EXTRA_PROMOCODE"

        /**
         * Always attaches an arguments Bundle, even when promocode is null, so the promocode
         * getter then reads null from it rather than from missing arguments.
         */
        fun newInstance(promocode: String? = null) =
            PromocodeEnterFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PROMOCODE, promocode)
                }
            }
    }
}
