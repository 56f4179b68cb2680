/*
 * Shows a bottom sheet that offers to resend a one-time code by Telegram or by SMS and reports the
 * chosen button to a listener resolved at attach time. It watches limitData in the activity-scoped
 * AuthOtpViewModel. For each emission it hides one resend button and shows a live countdown in its
 * place until the limit expires, then shows the button again. The countdown is a single Runnable
 * that re-posts itself on the fragment's view every second.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetAuthResendCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.android.coloredspan.ColoredSpan

class AuthPhoneLimitBottomDialog :
    BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_auth_resend_code) {

    interface IAuthPhoneLimit {
        fun onClickTelegramCodeResend()
        fun onClickSMSCodeResend()
    }

    /**
     * Null before onAttach and after onDetach, and also when neither the host activity nor the
     * parent fragment implements IAuthPhoneLimit; button clicks then only dismiss.
     */
    private var listener: IAuthPhoneLimit? = null
    private val viewBinding: FragmentModalBottomSheetAuthResendCodeBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: AuthOtpViewModel by activityViewModels()
    /**
     * Holds the pending countdown tick so the next update can cancel it before starting a new one.
     */
    private var repeatCallback: Runnable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // bind listener, Priority 1
        if (context is IAuthPhoneLimit) {
            listener = context
            // bind listener, Priority 2
        } else if (parentFragment is IAuthPhoneLimit) {
            listener = parentFragment as? IAuthPhoneLimit
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val varView = view
        // modalID may be null, in which case setContent is skipped and null is passed to
        // sendPopupView.
        val modalID = LoggerableUtils.getElementBlock(varView)
        modalID?.setContent(null, null, null)

        analytics.sendPopupView(modalID)

        viewBinding.closeButton.setOnClickListener {
            dismiss()
        }

        viewBinding.bottomsheetButtonTelegram.setOnClickListener {
            listener?.onClickTelegramCodeResend()
            dismiss()
        }

        viewBinding.bottomsheetButtonSms.setOnClickListener {
            listener?.onClickSMSCodeResend()
            dismiss()
        }

        // An SMS limit drives the SMS row with its own error text. A Telegram limit drives the
        // Telegram row with its error text. Any other type, or null data, drives the Telegram row
        // with the default timer text.
        viewModel.limitData.observe(viewLifecycleOwner) { data ->
            if (data?.type == EnumServerResponse.SMS_LIMIT_EXCEEDED) {
                updateConfirmView(
                    viewBinding.subtextBottomsheetButtonSms,
                    viewBinding.bottomsheetButtonSms,
                    data.expire,
                    data.type.resId
                )
            } else if (data?.type == EnumServerResponse.TELEGRAM_LIMIT_EXCEEDED) {
                updateConfirmView(
                    viewBinding.subtextBottomsheetButtonTelegram,
                    viewBinding.bottomsheetButtonTelegram,
                    data.expire,
                    data.type.resId
                )
            } else {
                // With null data, expire is null, so the countdown falls back to one minute.
                updateConfirmView(
                    viewBinding.subtextBottomsheetButtonTelegram,
                    viewBinding.bottomsheetButtonTelegram,
                    data?.expire,
                    null
                )
            }
        }
    }

    private fun updateConfirmView(
        text: TextViewCustomLocalized, button: ButtonCustomLocalizedLoggerable,
        expired: Long?, errorId: Int?
    ) {
        // Cancels any earlier countdown so that only one tick chain runs; otherwise each emission
        // would add another once-per-second loop.
        view?.removeCallbacks(repeatCallback)
        // All times are whole epoch seconds, so expire is compared as seconds.
        val now = System.currentTimeMillis() / 1000
        // Example: now = 1000 with no expiry gives endTime = 1060.
        val endTime = expired ?: (now + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            try {
                val currentTime = System.currentTimeMillis() / 1000
                with(viewBinding) {
                    // Equality still counts as running. With endTime 1060, the tick at 1060 shows
                    // zero remaining and the tick at 1061 restores the button.
                    if (endTime >= currentTime) {
                        button.visibility = View.INVISIBLE
                        text.visibility = View.VISIBLE
                        val diffTime = endTime - currentTime
                        text.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        text.text = buildCodeText(diffTime, errorId)
                        // Re-posts itself while the view exists, so the chain ends either on
                        // expiry or once the view is gone.
                        if (view != null) view?.postDelayed(repeatCallback, 1_000L)
                    } else {
                        // Only the row passed in is changed; the other button keeps whatever state
                        // it had.
                        button.visibility = View.VISIBLE
                        text.setTextColor(
                            resources.getColor(
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        text.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
            }
        }
        // The first tick runs on the next main-loop pass, not after a one-second delay.
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds with durationToString, inserts the result into the localized
     * template, and colours the inserted time red.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int?): SpannableStringBuilder {
        val diff = UtilWithoutContext.durationToString(diffTime)
        val fullTextString: String
        if (errorId != null) {
            // A missing string yields an empty text, so indexOf returns -1 and no span is set.
            fullTextString = localizationHelper.getStringByResId(errorId, diff) ?: ""
        } else {
            fullTextString =
                localizationHelper.getStringByResId(R.string.auth_otp_phone_limit_modal_telegram_button_with_timer, diff) ?: ""
        }
        // Takes the first match, so if the template already contains the same characters before
        // the placeholder, those are coloured instead.
        val startTextSpanSecond = fullTextString.indexOf(diff)
        val endTextSpanSecond = startTextSpanSecond + diff.length

        val spannable = SpannableStringBuilder(fullTextString)
        if (startTextSpanSecond >= 0) {
            spannable.setSpan(
                ColoredSpan(
                    context?.let {
                        ContextCompat.getColor(
                            it,
                            R.color.systemRed100
                        )
                    } ?: Color.WHITE
                ), startTextSpanSecond, endTextSpanSecond, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    companion object {
        /**
         * Supplies an empty arguments bundle; the dialog reads all of its data from the shared
         * view model.
         */
        fun newInstance() = AuthPhoneLimitBottomDialog().apply {
            arguments = Bundle()
        }
    }
}
