/*
 * Shows a bottom sheet that offers to resend the code by Telegram or SMS and counts down the wait
 * on the option that hit its limit. Each value of the shared PinViewModel's limitData picks the
 * SMS or Telegram button and subtext by limit type, then restarts a single countdown Runnable
 * posted on the fragment's view. Clicks go to a listener found on attach, then dismiss the sheet.
 */
package ru.zallalin.androidmobile.pin.dialogs

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetPinTelegramResendCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.android.coloredspan.ColoredSpan

class PinTelegramLimitBottomDialog : BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_pin_telegram_resend_code) {
    /**
     * Implemented by the host activity or parent fragment to act on the chosen resend channel.
     */
    interface IAuthPhoneLimit {
        fun onClickSMSCodeResend()
        fun onClickTelegramCodeResend()
    }

    private var listener: IAuthPhoneLimit? = null
    private val viewModel: PinViewModel by activityViewModels()
    private val viewBinding: FragmentModalBottomSheetPinTelegramResendCodeBinding by viewBinding(CreateMethod.BIND)

    companion object {
        fun newInstance() = PinTelegramLimitBottomDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so if both hosts implement the interface the activity
        // gets the clicks; if neither does, the buttons only dismiss.
        listener = when {
            context is IAuthPhoneLimit -> context
            parentFragment is IAuthPhoneLimit -> parentFragment as IAuthPhoneLimit
            else -> null
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            closeButton.setOnClickListener { dismiss() }
            bottomsheetButtonTelegram.setOnClickListener {
                listener?.onClickTelegramCodeResend()
                dismiss()
            }
            bottomsheetButtonSms.setOnClickListener {
                listener?.onClickSMSCodeResend()
                dismiss()
            }

            // Observed with viewLifecycleOwner so updates stop with the view; a null value falls
            // into the else branch and its expire becomes null too.
            viewModel.limitData.observe(viewLifecycleOwner) {
                when (it?.type) {
                    EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                        updateConfirmView(subtextBottomsheetButtonSms, bottomsheetButtonSms, it?.expire, it?.type?.resId)
                    }
                    EnumServerResponse.TELEGRAM_LIMIT_EXCEEDED -> {
                        updateConfirmView(subtextBottomsheetButtonTelegram, bottomsheetButtonTelegram, it?.expire, it?.type?.resId)
                    }
                    else -> {
                        updateConfirmView(subtextBottomsheetButtonTelegram, bottomsheetButtonTelegram, it?.expire, null)
                    }
                }
            }
        }
    }

    /**
     * The only pending countdown tick, kept so that a new limit value can cancel the running
     * countdown.
     */
    private var repeatCallback: Runnable? = null

    private fun updateConfirmView(text: TextViewCustomLocalized, button: ButtonCustomLocalizedLoggerable, expired: Long?, @StringRes errorString: Int?) {
        // Removing the old tick first keeps two countdowns from writing to the views at once.
        view?.removeCallbacks(repeatCallback)
        val time = System.currentTimeMillis() / 1000
        // expire is compared as epoch seconds; without it the wait is one minute, so time 1000
        // gives anyTime 1060.
        val anyTime = expired ?: (time + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            try {
                val timeEnd = System.currentTimeMillis() / 1000
                // Throws once the view is destroyed, which ends the countdown through the catch below
                viewBinding
                when {
                    // Equal values still count as waiting: at anyTime 1060 and timeEnd 1060 the
                    // button stays hidden and the text shows zero remaining.
                    anyTime >= timeEnd -> {
                        button.setVisibility(View.INVISIBLE)
                        text.setVisibility(View.VISIBLE)
                        val diffTime = anyTime - timeEnd

                        text.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme,
                            ),
                        )

                        text.setText(buildCodeText(diffTime, errorString))
                        // Reposts whatever repeatCallback holds each second, so a replaced
                        // callback continues the chain instead of this one.
                        view?.postDelayed(repeatCallback, 1000)
                    }
                    else -> {
                        button.setVisibility(View.VISIBLE)
                        text.setTextColor(
                            resources.getColor(
                                R.color.textIconSecondary,
                                context?.theme,
                            ),
                        )
                        text.setVisibility(View.GONE)
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The first tick is posted without delay, so the text appears at once rather than after a
        // second.
        view?.post(repeatCallback)
    }

    private fun buildCodeText(diffTime: Long, @StringRes errorString: Int?): SpannableStringBuilder {
        val waitTimer = UtilWithoutContext.durationToString(diffTime)
        val text = when (errorString) {
            null -> localizationHelper.getStringByResId(R.string.pin_limit_modal_telegram_button_with_timer, waitTimer)
            else -> localizationHelper.getStringByResId(errorString, waitTimer)
        } ?: ""
        // The colored span covers the first occurrence of the timer string in the final text, so a
        // 5-character timer found at index 10 colors 10 to 15.
        val stringStart: Int = text.indexOf(waitTimer)
        val stringEnd = stringStart + waitTimer.length
        val spanText = SpannableStringBuilder(text)
        val spanRed = ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.systemRed100) } ?: -0x1)
        spanText?.setSpan(spanRed, stringStart, stringEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spanText
    }
}
