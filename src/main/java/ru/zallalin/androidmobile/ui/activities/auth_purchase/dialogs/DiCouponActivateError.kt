/*
 * Shows an error popup after a coupon fails to activate, using the activation response passed in
 * through the fragment arguments. newInstance puts the response into a Bundle, and onCreateDialog
 * reads it back to choose the title and message. onCreateDialog then fills the inflated binding,
 * loads the support email in a coroutine, sets up the social link and close buttons, and wraps the
 * binding root in a themed AlertDialog.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.databinding.DiPromocodeErrorBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

class DiCouponActivateError : DialogFragmentBasic() {

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * Keeping the response in the arguments Bundle rather than a field means Android restores
         * it along with the fragment after recreation.
         */
        fun newInstance(response: CouponActivateResponse): DiCouponActivateError {
            val fragment = DiCouponActivateError()
            val arguments = Bundle()
            arguments.putParcelable(EXTRA_DATA, response)
            fragment.arguments = arguments
            return fragment
        }
    }

    //region UI elements

    private val viewBinding: DiPromocodeErrorBinding by viewBinding(CreateMethod.INFLATE)

    //endregion UI elements

    //region INITIALIZATION

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // init analytics-logger for dialog-view
        val block = LoggerableUtils.getElementBlock(viewBinding.root)
        // The popup view event is sent on every onCreateDialog call, so a dialog recreated after a
        // configuration change logs it again.
        analytics.sendPopupView(block)
        // init params
        val response = arguments?.getParcelable<CouponActivateResponse>(EXTRA_DATA)
        // These localized defaults stay only when the arguments hold no response; with a response,
        // both are replaced by the enum's text, which is null if its response field is null.
        var title: String? = localizationHelper.getStringByResId(R.string.error_coupon)
        var message: String? = localizationHelper.getStringByResId(R.string.error_unknown)
        if (response != null) {
            title = response.response?.getTitle()
            message = response.response?.getMessage()
            // For these two enum values the title still comes from the enum, but the message is
            // replaced by a localized string formatted with the promocode site URL.
            if (response.response === EnumPromocodeActivateResponse.NEED_PAYMENT_TO_ACTIVATE_PROMO) {
                message = localizationHelper.getStringByResId(R.string.error_coupon_message_need_payment_new, getString(R.string.promocode_site_url))
            } else if (response.response === EnumPromocodeActivateResponse.NEED_PAYMENT_METHOD_TO_ACTIVATE_PROMO) {
                message = localizationHelper.getStringByResId(R.string.error_coupon_message_need_payment_method_to_activate_promo_new, getString(R.string.promocode_site_url))
            }
        }

        // email
        lifecycleScope.launch {
            // This runs in the fragment's lifecycleScope, so it is cancelled once the fragment is
            // destroyed, and the text and click handler appear only after the email is obtained.
            val email: String = UtilWithoutContext.getSupportEmail()
            viewBinding.txtEmail.text = email
            viewBinding.txtEmail.setOnClickListener {
                // requireContext is resolved at click time and throws if the fragment is no longer
                // attached.
                UtilWithoutContext.callEmailToSupport(requireContext(), email)
            }
        }

        // set localize strings
        viewBinding.txtTtitle.text = title
        viewBinding.txtMsg.text = message

        // additional buttons
        viewBinding.additionalButtonsLayout.visibility = if (UtilWithoutContext.isUnico()) {
            // hide social links for 'unico'
            View.GONE
        } else {
            // show social links (default)
            View.VISIBLE
        }
        viewBinding.imgVk.setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), getString(R.string.vkontakte_url))
        }
        viewBinding.imgTg.setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), getString(R.string.telegram_url))
        }

        // other
        viewBinding.closeButton.setOnClickListener { dialog?.cancel() }
        // The dialog content is the binding root, and the close button calls cancel on this
        // dialog, so cancel callbacks run rather than a plain dismiss.
        return AlertDialog.Builder(ContextThemeWrapper(activity, R.style.SF_BASE_DIALOG))
            .setView(viewBinding.root)
            .create()
    }

    //endregion
}
