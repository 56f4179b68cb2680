/*
 * Screen for entering a PIN code that checks the input locally, sends it to the server through the
 * activity-scoped PinViewModel and reports the outcome to a host Listener. Whether the
 * EXTRA_IS_EVERYTIME argument is present decides the request: without it the PIN is checked with
 * postPinCheck, with it the PIN is sent with putPinCheck. Server errors are shown on the input
 * field or as toasts. When the tries limit is exceeded, a CountDownTimer disables the confirm
 * button and shows the remaining lock time until the expiry time sent by the server.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterPinCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * ввод пин-кода
 */
class EnterPinCodeFragment : Fragment(R.layout.fragment_enter_pin_code) {

    private val viewModel by activityViewModels<PinViewModel>()

    /**
     * Holds the error data of the last tries-exceeded response; it is cleared whenever the
     * countdown finishes.
     */
    private var limitRefreshData: ErrorData? = null

    /**
     * Only one countdown is kept here; starting a new one cancels and replaces the previous timer.
     */
    private var errorCountDownTimer: CountDownTimer? = null

    private val viewBinding by viewBinding<FragmentEnterPinCodeBinding>(CreateMethod.BIND)

    private var listener: Listener? = null

    /**
     * Has three states: null when the fragment was created without the argument (newInstance),
     * otherwise the stored boolean. Null selects postPin and a value selects putPin.
     */
    private val isEveryTime: Boolean? get() = if (arguments?.containsKey(EXTRA_IS_EVERYTIME) == true) arguments?.getBoolean(EXTRA_IS_EVERYTIME) else null

    /**
     * The host activity is checked before the parent fragment, so if both implement Listener the
     * activity receives the callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    /**
     * Dropping the reference means late callbacks after detach reach no host.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
    }

    /**
     * Инициализация заголовка
     */
    private fun initHeader() = viewBinding.header.closeButton.setOnClickListener {
        listener?.onCancelPinEnter()
    }

    /**
     * Заполняем данными тело диалога
     */
    private fun fillBody() = viewBinding.mainLayout.run {

        // Focuses the code field so input can start at once.
        codeEntryEditText.requestFocus()

        // The validator returns a bit mask rather than a boolean; checkPinCode tests individual
        // ValidationResult bits in it.
        codeEntryEditText.setValidator(object : Validator<CodeConfirmEditText?>() {
            override fun validate(view: CodeConfirmEditText?): Int {
                return ValidationUitls.checkConfirmPinCode(view?.text.toString())
            }
        })

        codeEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit clears the shown error. Passing null to setError sends no analytics event.
            override fun afterTextChanged(s: Editable) {
                setError(codeEntryEditText, null)
            }
        })

        // нажатие подтверждения данных
        confirmButton.setOnClickListener {
            sendPin()
        }

        // нужно напомнить пароль
        remindButton.setOnClickListener {
            listener?.onSwitchToPinRecovery()
        }
    }

    /**
     * Отправка пин кода
     */
    private fun sendPin() {

        val codeEntryEditText = viewBinding.mainLayout.codeEntryEditText

        codeEntryEditText.setError(null)

        if (!checkPinCode()) {
            return
        }

        // Read once so the null check and the branch see the same value.
        val everyTime = isEveryTime
        if (everyTime == null) {
            postPin(codeEntryEditText.text.toString())
        } else {
            putPin(codeEntryEditText.text.toString())
        }
    }

    /**
     * Отправка запроса для проверки ПИН кода
     */
    private fun postPin(pinCode: String) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each tap
        // starts a new observation. Success needs both a Valid type and non-null data.
        viewModel.postPinCheck(pinCode).observe(viewLifecycleOwner) { response ->
            if (response.type == EnumServerResponse.Valid && response.data != null) {
                listener?.onPinEnter()
            } else {
                fillResponseError(response.type, response.error)
            }
        }
    }

    /**
     * Отправка запроса на изменение Пин кода
     */
    private fun putPin(pinCode: String) {
        // Unlike postPin, success here needs only a Valid type, and the same isEveryTime value is
        // passed back to the listener.
        viewModel.putPinCheck(pinCode, isEveryTime).observe(viewLifecycleOwner) { response ->
            if (response.type == EnumServerResponse.Valid) {
                listener?.onPinEnterForChangeSettings(isEveryTime = isEveryTime)
            } else {
                fillResponseError(response.type, response.error)
            }
        }
    }

    /**
     * Заполняет ошибки по ответу
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        error: ErrorData?,
    ) = viewBinding.mainLayout.run {
        // Three server errors are shown on the input field through their resId. An internal error
        // shows a toast and hides the keyboard. Tries exceeded starts the lock countdown. Any
        // other type shows a toast and leaves the keyboard open.
        when (response) {

            EnumServerResponse.INVALID_PIN -> {
                // внешние ошибки валидации
                setError(codeEntryEditText, response.resId)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                // Ошибка на сервисе
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }
            EnumServerResponse.ACCOUNT_NOT_FOUND -> {
                // Аккаунт этого юзера не существует
                setError(codeEntryEditText, response.resId)
            }
            EnumServerResponse.PIN_NOT_FOUND -> {
                // Пин-код не существует - не созданнен
                setError(codeEntryEditText, response.resId)
            }
            EnumServerResponse.PIN_TRIES_EXCEEDED -> {
                // Исчерпан лимит по количеству попыток
                setLimitRefreshError(error)
            }
            else -> {
                // Общие ошибки
                showErrorToast(R.string.auth_login_other_method_google_error_title)
            }
        }
    }

    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * Запускаем таймер для ограничения по количеству попыток
     * И скрываем с помощью таймера вью с сообщениями
     */
    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error

        // A missing error or expiry gives 0, which makes the remaining time negative, so the lock
        // is lifted at once.
        val expire: Long = error?.expired ?: 0L
        // Stops a timer that is still running before the new one is set up.
        stopErrorTimer()
        startRefreshErrorTimer(expire)
    }

    /**
     * Устанавливается таймер, который скрывает плашку и
     * снимает состояние ошибки после окончания времени задержки.
     * @param expire - время окончания блокировки в секундах.
     */
    private fun startRefreshErrorTimer(expire: Long) {
        // expire is absolute Unix time in seconds. For example, expire 1000 and now 970.4 s gives
        // (1000 - 970) * 1000 = 30000 ms. The current time is truncated to whole seconds.
        val expireMillis = (expire - System.currentTimeMillis() / 1000) * 1000L
        if (expireMillis <= 0) {
            finishRefreshErrorTimer()
            return
        }

        if (errorCountDownTimer != null) {
            errorCountDownTimer?.cancel()
            errorCountDownTimer = null
        }

        // Ticks every second, and CountDownTimer delivers the first tick right after start, so the
        // message appears at once.
        errorCountDownTimer = object : CountDownTimer(expireMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The timer can outlive the view, so the UI is touched only while the fragment is
                // added and has a view.
                if (isAdded && view != null) {
                    viewBinding.mainLayout.run {
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(
                            textResId = R.string.pin_tries_exceeded_error,
                            diffTime = millisUntilFinished
                        )
                        refreshCodeText.isVisible = true
                        // Disabled on every tick and enabled again only in
                        // finishRefreshErrorTimer.
                        confirmButton.isEnabled = false
                    }
                }
            }

            override fun onFinish() {
                if (isAdded && view != null) {
                    finishRefreshErrorTimer()
                } else {
                    // Without a view only the stored error is cleared; the button state is left to
                    // the next view.
                    limitRefreshData = null
                }
            }
        }
        errorCountDownTimer?.start()
    }

    /**
     * Формирование строки с ошибкой.
     *
     * @param textResId string для формирования
     * @param diffTime разница в милли-секундах
     *
     * @return строка для отображения
     */
    private fun buildCodeText(
        @StringRes textResId: Int,
        diffTime: Long,
    ): SpannableStringBuilder {
        // Milliseconds are truncated to whole seconds, so 29500 ms is formatted as 29 seconds.
        val formattedDuration = UtilWithoutContext.durationToString(diffTime / 1000)
        val message = localizationHelper.getStringByResId(textResId, formattedDuration).orEmpty()
        // The accent span covers the first place where the formatted duration occurs in the
        // localized message.
        val startIndex = message.indexOf(formattedDuration)
        val endIndex = startIndex + formattedDuration.length
        return SpannableStringBuilder(message).apply {
            setSpan(
                ColoredSpan(
                    context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: -1
                ),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Завершает таймер для ограничения по количеству попыток
     * И скрывает с помощью таймера вью с сообщениями
     */
    private fun finishRefreshErrorTimer() {
        // Clears the lock state and re-enables input. Cancelling an already finished timer has no
        // effect.
        limitRefreshData = null
        viewBinding.mainLayout.run {
            confirmButton.isEnabled = true
            refreshCodeText.isVisible = false
        }
        stopErrorTimer()
    }

    /**
     * Останавливает таймер.
     */
    private fun stopErrorTimer() {
        // Only cancels; the field still points to the cancelled timer.
        errorCountDownTimer?.cancel()
    }

    /**
     * Показываем тосты с ошибками по запросу
     */
    private fun showErrorToast(@StringRes errorId: Int) {
        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(errorId))
    }

    /**
     * Проверка всех полей на валидность перед отправкой
     */
    private fun checkPinCode(): Boolean = viewBinding.mainLayout.run {
        with(codeEntryEditText) {
            // validate() runs the validator set in fillBody and returns its bit mask.
            val validatorMask = validate()

            return when {
                // The empty and too-short cases show the same message and both block sending.
                validatorMask and ValidationResult.IsEmpty > 0 -> {
                    setError(codeEntryEditText, R.string.error_pin_code_is_empty)
                    false
                }
                validatorMask and ValidationResult.TooShort > 0 -> {
                    setError(codeEntryEditText, R.string.error_pin_code_is_empty)
                    false
                }
                else -> {
                    setError(codeEntryEditText, null)
                    true
                }
            }
        }
    }

    private fun setError(input: CodeConfirmEditText?, @StringRes errorId: Int?) {
       // An analytics error event is sent with the localized message only when there is an error
       // to show.
       errorId?.let {  analytics.sendError(localizationHelper.getStringByResId(it)) }

        // выставляем ошибку на UI потоке
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        // скрываем клавиатуру когда фрагмент перестает быть видимым
        UtilWithoutContext.hideKeyboard(context)
        // Clearing focus together with hiding the keyboard keeps the keyboard from staying open
        // after the fragment is no longer visible.
        viewBinding.mainLayout.codeEntryEditText.clearFocus()
    }

    /**
     * Callbacks to the host: a successful check, a successful change request along with its
     * isEveryTime value, a close tap and a switch to PIN recovery.
     */
    interface Listener {

        fun onPinEnter()

        fun onPinEnterForChangeSettings(isEveryTime: Boolean?)

        fun onCancelPinEnter()

        fun onSwitchToPinRecovery()

    }

    companion object {
        /**
         * ключ аргумента с типом блокировки пин-кода
         */
        private const val EXTRA_IS_EVERYTIME = "EXTRA_IS_EVERYTIME"

        /**
         * Creates the fragment without arguments, so a submitted PIN goes through postPin.
         */
        fun newInstance() = EnterPinCodeFragment()

        /**
         * С типом блокировки для изменения настроек пин-кода
         */
        fun newInstanceForRemove(isEveryTime: Boolean) = EnterPinCodeFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_EVERYTIME, isEveryTime)
            }
        }
    }

}
