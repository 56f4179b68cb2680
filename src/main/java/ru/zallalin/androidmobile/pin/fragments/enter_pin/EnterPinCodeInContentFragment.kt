/*
 * Runs a PIN-entry screen: the typed code is validated locally, posted through the activity-scoped
 * PinViewModel, and the outcome is reported to a Listener found on the host activity or parent
 * fragment. Server failures become a field error, a toast or a lockout countdown. The lockout
 * state lives in limitRefreshData and errorCountDownTimer. Because the data outlives the view,
 * onViewCreated can restart the countdown, while onDestroyView cancels the timer first. The
 * confirm button stays disabled until the countdown ends.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterPinCodeInContentBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class EnterPinCodeInContentFragment : Fragment(R.layout.fragment_enter_pin_code_in_content) {
    private val viewBinding: FragmentEnterPinCodeInContentBinding by viewBinding(CreateMethod.BIND)
    /**
     * Shared with the activity, so other fragments of the same activity see the same PinViewModel.
     */
    private val viewModel: PinViewModel by activityViewModels()

    /**
     * Last tries-exceeded error; its expired value is read as Unix seconds and is cleared only
     * when the countdown finishes.
     */
    private var limitRefreshData: ErrorData? = null
    /**
     * At most one countdown is kept; any previous timer is cancelled before a new one is assigned.
     */
    private var errorCountDownTimer: CountDownTimer? = null

    // Взаимодействие с родительскими фрагментами
    private var listener: Listener? = null

    /**
     * The context is checked first, so an activity implementing Listener wins over the parent
     * fragment; if neither implements it, every listener call is a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Пытаемся найти через контекст
        if (context is Listener)
            listener = context
        // Пытаемся найти через parentFragment
        else if (parentFragment is Listener)
            listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
        // A lockout countdown stopped with the previous view resumes from its expiry.
        limitRefreshData?.let { setLimitRefreshError(it) }
    }

    private fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onCancelPinEnter()
        }
    }

    private fun fillBody() {
        with(viewBinding.mainLayout) {
            codeEntryEditText.requestFocus()
            codeEntryEditText.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(input: CodeConfirmEditText?): Int {
                    // Returns bit flags from ValidationResult, which checkPinCode tests with a
                    // bitwise and.
                    return ValidationUitls.checkConfirmPinCode(input?.text.toString())
                }
            })
            // Any edit clears the previous message, so an error from the last attempt does not
            // linger while retyping.
            codeEntryEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    setError(codeEntryEditText, null)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            confirmButton.setOnClickListener {
                sendPin()
            }
            switchToSettingsButton.setOnClickListener {
                listener?.onSwitchToSettings()
            }
            remindButton.setOnClickListener {
                listener?.onSwitchToPinRecovery()
            }
        }
    }

    private fun sendPin() {
        val editText = viewBinding.mainLayout.codeEntryEditText
        // Cleared directly rather than through setError, so no analytics event is sent here.
        editText.setError(null)

        // An empty or short code never reaches the server.
        if (!checkPinCode()) {
            return
        }
        postPin(editText.text.toString())
    }

    private fun postPin(pinCode: String) {
        // The observer is tied to viewLifecycleOwner, so it stops receiving responses once the
        // view is destroyed.
        val liveData = viewModel.postPinCheck(pinCode)
        liveData.observe(viewLifecycleOwner) { response ->
            if (response.type == EnumServerResponse.Valid && response.data != null) {
                listener?.onPinEnter()
            } else {
                // Success needs both a Valid type and non-null data; a Valid response without data
                // lands here and falls to the generic error toast.
                fillResponseError(response.type, response.error)
            }
        }
    }

    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        with(viewBinding.mainLayout) {
            // Three cases show the enum's own resId under the field. Internal errors and unknown
            // types show the same string, but only the internal-error path also hides the
            // keyboard.
            when (response) {
                EnumServerResponse.INVALID_PIN -> //Неверный PIN код
                {
                    setError(codeEntryEditText, response.resId)
                }
                EnumServerResponse.INTERNAL_SERVER_ERROR -> //Внутренняя ошибка сервера
                {
                    showToast(
                        localizationHelper.getString(
                            R.string.auth_login_other_method_google_error_title
                        )
                    )
                }
                EnumServerResponse.PIN_NOT_FOUND -> //PIN не обнаружен
                {
                    setError(codeEntryEditText, response.resId)
                }
                EnumServerResponse.ACCOUNT_NOT_FOUND -> //Аккаунт не обнаружен
                {
                    setError(codeEntryEditText, response.resId)
                }
                EnumServerResponse.PIN_TRIES_EXCEEDED -> // Превышено количество попыток ввода ПИНа. Вы сможете продолжить пользоваться приложением через %time%
                {
                    // With null error data the expiry becomes 0, so the countdown ends at once and
                    // the button is re-enabled.
                    setLimitRefreshError(error)
                }
                else -> //Общая ошибка при обработке запроса
                {
                    showErrorToast(R.string.auth_login_other_method_google_error_title)
                }
            }
        }
    }

    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error
        // A missing error or expired value yields 0, which always gives a negative diff below.
        val errorTime = error?.expired?.toLong() ?: 0
        stopErrorTimer()
        startRefreshErrorTimer(errorTime)
    }

    private fun startRefreshErrorTimer(expire: Long) {
        // Works in whole seconds: expire 1000 with currentTimeMillis 995400 gives (1000 - 995) *
        // 1000 = 5000 ms of lockout.
        val diff = (expire - (System.currentTimeMillis() / 1000)) * 1000
        if (diff <= 0) {
            finishRefreshErrorTimer()
            return
        }

        errorCountDownTimer?.cancel()
        // Ticks once per second. The first tick comes right after start, so the lockout text and
        // disabled button appear immediately.
        errorCountDownTimer = object : CountDownTimer(diff, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks are skipped while the fragment has no view; touching viewBinding then would
                // fail.
                if (!isAdded || view == null) return

                with(viewBinding.mainLayout) {
                    refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    refreshCodeText.text = buildCodeText(R.string.pin_tries_exceeded_error, millisUntilFinished)
                    refreshCodeText.visibility = View.VISIBLE
                }

                // Re-disabled on every tick, so the button stays off for the whole lockout.
                viewBinding.mainLayout.confirmButton.isEnabled = false
            }

            override fun onFinish() {
                finishRefreshErrorTimer()
            }
        }
        errorCountDownTimer?.start()
    }

    // Текст ошибки с выделенным цветом оставшимся временем
    private fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        // The remaining milliseconds are converted to seconds before formatting.
        val secondsStr = UtilWithoutContext.durationToString(diffTime / 1000)
        val baseText = localizationHelper.getStringByResId(textResId, arrayOf(secondsStr)) ?: ""
        // Finds the formatted duration inside the localized sentence so that only that range is
        // coloured.
        val secIndex = baseText.indexOf(secondsStr)
        val secEndIndex = secIndex + secondsStr.length

        return SpannableStringBuilder(baseText).apply {
            setSpan(
                ColoredSpan(
                    context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: Color.WHITE
                ), secIndex, secEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    // При завершении таймера снова разрешить подтверждение и скрыть текст ошибки
    private fun finishRefreshErrorTimer() {
        // Clearing the data means a recreated view will not restart an expired lockout.
        limitRefreshData = null
        with(viewBinding.mainLayout) {
            confirmButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
        }
        stopErrorTimer()
    }

    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    private fun showErrorToast(@StringRes errorId: Int) {
        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(errorId))
    }

    // Возвращает true, если пин-код корректный
    private fun checkPinCode(): Boolean {
        val codeEntryEditText = viewBinding.mainLayout.codeEntryEditText
        // IsEmpty is tested before TooShort; both cases show the same message.
        val pinCodeState = codeEntryEditText.validate()
        return when {
            (pinCodeState and ValidationResult.IsEmpty) > 0 -> {
                setError(codeEntryEditText, R.string.error_pin_code_is_empty)
                false
            }
            (pinCodeState and ValidationResult.TooShort) > 0 -> {
                setError(codeEntryEditText, R.string.error_pin_code_is_empty)
                false
            }
            else -> {
                setError(codeEntryEditText, null)
                true
            }
        }
    }

    /**
     * A null errorId clears the field's error and sends no analytics event; a non-null one is
     * logged before being shown.
     */
    private fun setError(input: CodeConfirmEditText?, @StringRes errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }
        // Posts the update to the UI thread; if the fragment has no activity, the field is not
        // touched.
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard and drops focus whenever the screen stops being visible.
        UtilWithoutContext.hideKeyboard(context)

        viewBinding.mainLayout.codeEntryEditText.clearFocus()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away so no tick reaches a destroyed binding;
        // limitRefreshData is kept for the next view.
        stopErrorTimer()
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs only the shared view model and its listener.
         */
        fun newInstance(): EnterPinCodeInContentFragment {
            return EnterPinCodeInContentFragment()
        }
    }

    /**
     * Implemented by the host activity or the parent fragment, as resolved in onAttach.
     */
    interface Listener{
        // Вызывается когда пользователь нажал отменить ввод ПИНа
        fun onCancelPinEnter()
        // Вызывается когда пользователь нажал на кнопку перейти к настройкам
        fun onSwitchToSettings()
        // Вызывается когда пользователь нажал на кнопку напомнить
        fun onSwitchToPinRecovery()
        // Вызывается когда пользователь успешно ввел ПИН-код
        fun onPinEnter()
    }
}
