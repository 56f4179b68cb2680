/*
 * Lets the user turn off their PIN by typing it and confirming. The entry is first checked locally
 * by a bit-mask validator. It is then sent through the activity-scoped PinViewModel, whose
 * returned LiveData is observed for the view's lifetime. A valid response with data notifies the
 * host Listener, while other responses become field errors, toasts or a lockout countdown. During
 * a lockout the server's ErrorData is stored and a CountDownTimer runs until its expiry, keeping
 * the confirm button disabled and showing the remaining time until finishRefreshErrorTimer
 * restores input.
 */
package ru.zallalin.androidmobile.pin.fragments.delete_pin

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.databinding.FragmentDeletePinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class DeletePinFragment : Fragment(R.layout.fragment_delete_pin) {

    companion object {
        fun newInstance() = DeletePinFragment()
    }

    /**
     * The fragment only calls these, so navigation after a successful delete, or the move to the
     * PIN reminder flow, is up to the host.
     */
    interface Listener {
        fun onPinDeleteSuccess()
        fun onSwitchToRemindPinForDelete()
    }

    private val viewBinding: FragmentDeletePinBinding by viewBinding(CreateMethod.BIND)
    private val viewModel by activityViewModels<PinViewModel>()

    private var listener: Listener? = null

    /**
     * Lockout data from the last PIN_TRIES_EXCEEDED response, cleared when the countdown ends.
     */
    private var limitRefreshData: ErrorData? = null
    /**
     * Only one countdown is held; startRefreshErrorTimer cancels and drops the old one before
     * creating a new one.
     */
    private var errorCountDownTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment; if neither implements Listener,
        // listener stays null and both callbacks are skipped.
        when {
            context is DeletePinFragment.Listener -> listener = context
            parentFragment is DeletePinFragment.Listener -> listener = parentFragment as? Listener
            else -> {}
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the detached fragment keeps no reference to its host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
    }

    private fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun fillBody() {
        val mainLayout = viewBinding.mainLayout
        with(mainLayout) {
            // The PIN field gets focus and the keyboard as soon as the screen opens.
            codeEntryEditText.focusAndShowKeyboard()
            codeEntryEditText.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmPinCode(view?.text.toString())
                }
            })
            codeEntryEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Any edit clears the shown error, so a message from a failed attempt disappears
                // as soon as the user retypes.
                override fun afterTextChanged(s: Editable) = setError(codeEntryEditText, null)
            })
            confirmButton.setOnClickListener { deletePin() }
            remindButton.setOnClickListener {
                listener?.onSwitchToRemindPinForDelete()
            }
        }
    }

    private fun deletePin() {
        val codeEntryEditText = viewBinding.mainLayout.codeEntryEditText
        codeEntryEditText.setError(null)
        if (checkPinCode()) {
            // Each confirm tap asks the view model for a new LiveData and observes it until the
            // view is destroyed.
            val data = viewModel.postPinDisable(pin = codeEntryEditText.text.toString())
            data.observe(viewLifecycleOwner) { serverResponse ->
                if (serverResponse.type == EnumServerResponse.Valid && serverResponse.data != null) {
                    analytics.sendPinCodeDelete(LoggerableUtils.getElementBlock(view))
                    listener?.onPinDeleteSuccess()
                } else {
                    fillResponseError(response = serverResponse.type, error = serverResponse.error)
                }
            }
        }
    }

    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        val codeEntryEditText = viewBinding.mainLayout.codeEntryEditText
        when (response) {
            EnumServerResponse.PIN_NOT_FOUND -> setError(codeEntryEditText, response.resId)

            // The only response that starts the lockout countdown; the others just set a message.
            EnumServerResponse.PIN_TRIES_EXCEEDED -> setLimitRefreshError(error)
            EnumServerResponse.ACCOUNT_NOT_FOUND -> setError(codeEntryEditText, response.resId)
            EnumServerResponse.INVALID_PIN -> setError(codeEntryEditText, response.resId)
            // Shows the same message as the fallback, but through showToast, which also hides the
            // keyboard.
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }

            else -> showErrorToast(R.string.auth_login_other_method_google_error_title)
        }
    }

    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error
        // A missing error or expired field gives 0, a time in the past, so the timer path finishes
        // at once and re-enables the button.
        val expired = limitRefreshData?.expired ?: 0
        stopErrorTimer()
        startRefreshErrorTimer(expired.toLong())
    }

    private fun startRefreshErrorTimer(expire: Long) {
        // expire is compared with the current Unix time in seconds. For example, an expiry 90
        // seconds ahead gives diffTime 90 and a 90000 ms timer ticking every 1000 ms.
        val diffTime = expire - System.currentTimeMillis() / 1000
        val diffTimeMls = diffTime * 1000

        if (diffTimeMls <= 0) {
            finishRefreshErrorTimer()
            return
        }

        errorCountDownTimer?.let {
            it.cancel()
            errorCountDownTimer = null
        }

        errorCountDownTimer = object : CountDownTimer(diffTimeMls, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still fire after the view is destroyed; this guard keeps the binding
                // from being touched then.
                if (!isAdded || view == null) return
                with(viewBinding.mainLayout) {
                    refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    refreshCodeText.text = buildCodeText(
                        R.string.error_pin_code_tries_exceeded,
                        millisUntilFinished
                    )
                    refreshCodeText.visibility = View.VISIBLE
                    // Set on every tick, so the button stays disabled for the whole lockout.
                    viewBinding.mainLayout.confirmButton.isEnabled = false
                }
            }

            override fun onFinish() {
                if (!isAdded || view == null) return
                finishRefreshErrorTimer()
            }
        }
        errorCountDownTimer?.start()
    }

    /**
     * Puts the remaining time into the localized lockout message and colors that part with the
     * accent color. diffTime is in milliseconds and is cut to whole seconds before formatting, so
     * 90500 ms is shown as 90 seconds.
     */
    private fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        val formattedTime = UtilWithoutContext.durationToString(diffTime / 1000)
        val fullText =
            localizationHelper.getStringByResId(textResId, formattedTime)
                ?: ""
        val startTimeIndex = fullText.indexOf(formattedTime)
        val endTimeIndex = startTimeIndex + formattedTime.length
        val spannableText = SpannableStringBuilder(fullText)
        val accentColor = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: -1
        spannableText.setSpan(
            ColoredSpan(accentColor),
            startTimeIndex,
            endTimeIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    /**
     * Resets lockout state and UI. It is reached both when the expiry is already past and when the
     * countdown finishes.
     */
    private fun finishRefreshErrorTimer() {
        limitRefreshData = null
        with(viewBinding.mainLayout) {
            viewBinding.mainLayout.confirmButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
        }
        stopErrorTimer()
    }

    private fun stopErrorTimer() {
        // Cancels without clearing the field; startRefreshErrorTimer is what nulls it before
        // making a new timer.
        errorCountDownTimer?.cancel()
    }

    private fun showErrorToast(@StringRes errorId: Int) {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(errorId)
        )
    }

    private fun checkPinCode(): Boolean {
        val codeEntryEditText = viewBinding.mainLayout.codeEntryEditText
        // Returns the mask from ValidationUitls.checkConfirmPinCode through the validator
        // installed in fillBody.
        val codeEntryValid = codeEntryEditText.validate()
        // Validation result is a bit mask of field errors
        if (codeEntryValid and ValidationResult.IsEmpty > 0) {
            setError(codeEntryEditText, R.string.error_pin_code_is_empty)
            return false
        }
        if (codeEntryValid and ValidationResult.TooShort > 0) {
            setError(codeEntryEditText, R.string.error_pin_code_is_empty)
            return false
        }
        // Only the IsEmpty and TooShort bits block sending; with both clear, any earlier error is
        // removed and the PIN is submitted.
        setError(codeEntryEditText, null)
        return true
    }

    private fun setError(input: CodeConfirmEditText?, @StringRes errorId: Int?) {
        // A null id only clears the field error; a non-null id is also reported to analytics with
        // its localized text.
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        // Posted through the activity; when the fragment has no activity, nothing changes on
        // screen.
        activity?.runOnUiThread {
            input?.error = errorId?.let {
                localizationHelper.getStringByResId(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground hides the keyboard and drops focus from the PIN field.
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.mainLayout.codeEntryEditText.clearFocus()
    }
}
