/*
 * Runs the SMS-code step of phone login. The code the user types is validated locally, sent
 * through LoginViewModel, and the result is reported to the host activity through ILoginListener.
 * The phone number and the PhoneCodeConfirmData with expiry times come from the arguments built by
 * newInstance. One CountDownTimer field is reused for three countdowns: the wait before a new code
 * may be requested, the code-entry lock and the SMS-request lock. Each start cancels the previous
 * countdown. Asking for a new code may return a captcha challenge, which is kept in errorData and
 * sent back with the next request.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthorizationOtpCodeSendBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Фрагмент подтверждения кода из смс
 */
class AuthorizationPhoneOtpCodeSendFragment : FragmentLoggerable(R.layout.fragment_authorization_otp_code_send) {

    /**
     * Binds to the view already inflated from the constructor's layout id, so it is used only
     * while the fragment's view exists.
     */
    private val viewBinding by viewBinding<FragmentAuthorizationOtpCodeSendBinding>(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so other fragments of that activity using activityViewModels
     * get the same LoginViewModel instance.
     */
    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * Set only when the host implements ILoginListener; otherwise it stays null and the close and
     * success callbacks are skipped.
     */
    private var listener: ILoginListener? = null

    /**
     * Its expireShort is an absolute time in epoch seconds, compared against
     * System.currentTimeMillis() / 1000; a successful resend replaces it so the wait countdown
     * restarts from the new value.
     */
    private var codeData = null as PhoneCodeConfirmData?
    private var errorCountDownTimer: CountDownTimer? = null

    /**
     * Captcha challenge from the last failed resend; non-null means a captcha must be entered, and
     * its key goes out with the next resend.
     */
    private var errorData: ErrorData? = null
    /**
     * Non-null while code entry is locked; onResume checks it before anything else and restarts
     * that lock countdown.
     */
    private var limitErrorData: ErrorData? = null
    /**
     * Non-null while new SMS requests are locked; onResume restores it only when no code-entry
     * lock is stored.
     */
    private var limitRefreshData: ErrorData? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the timer before dropping the reference, so no tick runs against a detached
        // fragment.
        stopErrorTimer()
        errorCountDownTimer = null
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopErrorTimer()
        // Closes the keyboard that initView opened on the code field.
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // The lock fields are kept, and expiries are absolute times, so onResume can rebuild the
        // countdown without losing elapsed time.
        stopErrorTimer()
    }

    override fun onResume() {
        super.onResume()
        // Priority is code-entry lock, then SMS lock, else the resend wait from codeData. Each
        // branch recomputes the remaining time from the stored expiry.
        if (limitErrorData != null)
            setLimitError(limitErrorData)
        else if (limitRefreshData != null)
            setLimitRefreshError(limitRefreshData)
        else
            startCountDownTimer()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.CODE_SMS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33+ uses the typed getParcelable; older versions use a safe cast, which yields null
        // when the extra is missing. Null codeData makes the expiry 0, so the resend button shows
        // at once.
        codeData = arguments?.run {
            if (Build.VERSION.SDK_INT >= 33)
                getParcelable(EXTRA_CODE_DATA, PhoneCodeConfirmData::class.java)
            else
                getParcelable<android.os.Parcelable>(EXTRA_CODE_DATA) as? PhoneCodeConfirmData
        }
        initView()
    }

    private fun initView() {
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            // Goes through the back dispatcher, so any back handling registered by the activity
            // still applies.
            activity?.run { onBackPressedDispatcher.onBackPressed() }
        }
        viewBinding.header.closeButton.setOnClickListener { listener?.onClose() }

        viewBinding.mainLayout.run {
            txtSubtitle.text = phoneNumber
            txtSubtitle.text = ValidationUitls.formatPhoneNumber(phoneNumber)

            // The validator returns ValidationResult bit flags, which checkCode inspects.
            codeInput.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(field: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmCode(field?.text.toString())
                }
            })
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the field error, so a server error disappears as soon as the
                    // user types.
                    setError(null)
                }
            })
            // Posted so focusing and opening the keyboard happen after the current view setup has
            // finished.
            codeInput.post { codeInput.focusAndShowKeyboard() }

            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

            confirmCodeButton.setOnClickListener { validateMainClick() }

            refreshCodeButton.setOnClickListener { refreshCode() }

            warningBlock.headlineText.visibility = View.GONE
            // The headline is hidden, so the block shows only this paragraph; setCaptchaError
            // controls the block's visibility.
            warningBlock.paragraphText.text =
                localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)

            // onResume runs after this and starts the countdown again; that second start cancels
            // this one.
            startCountDownTimer()
        }
    }

    /**
     * Проверка и отправка введённого кода из смс
     */
    private fun validateMainClick() {
        clearFocusTextField()
        viewBinding.mainLayout.run {
            // On failure, checkCode has already put the error on the field and nothing is sent.
            if (checkCode()) {
                confirmCodeButton.showLoader()

                val code = codeInput.text.toString()
                // Observed with viewLifecycleOwner, so the callback stops when the view is
                // destroyed. Each click creates a new observation, and the loader is hidden on
                // every response.
                viewModel.postAuthPhoneLoginConfirm(phoneNumber, code).observe(viewLifecycleOwner) { phoneResponse ->
                    confirmCodeButton.hideLoader()
                    if (phoneResponse.type == EnumServerResponse.Valid)
                        listener?.onLoginSuccess()
                    else
                        fillResponseError(phoneResponse.type, phoneResponse.error)
                }
            }
        }
    }

    /**
     * Проверка правильности введённого кода
     *
     * @return true - корректный код, false - некорректный код
     */
    private fun checkCode(): Boolean {
        return viewBinding.mainLayout.run {
            val result = codeInput.validate()
            // The infix and binds tighter than >, so each branch tests one flag. Valid is checked
            // first and wins even when other flags are set. A result with none of the three flags
            // falls to else and passes.
            return when {
                result and ValidationResult.Valid > 0 -> {
                    setError(null)
                    true
                }
                result and ValidationResult.TooShort > 0 -> {
                    setError(R.string.error_input_text_captcha_too_long)
                    false
                }
                result and ValidationResult.IsEmpty > 0 -> {
                    setError(R.string.error_input_text_captcha_too_long)
                    false
                }
                else -> {
                    setError(null)
                    true
                }
            }
        }
    }

    /**
     * Заполнение ошибки в случае не полученного ответа Valid после проверки введенного кода из смс
     */
    private fun fillResponseError(result: EnumServerResponse, error: ErrorData?) {
        when (result) {
            EnumServerResponse.Phonenumberisinvalid -> setError(result.resId)
            EnumServerResponse.USER_NOT_FOUND -> setError(R.string.error_user_not_found_from_sms)
            EnumServerResponse.CODE_NOT_FOUND -> setError(R.string.error_code_not_found_from_sms)
            // A code-entry limit puts no error on the field; instead it starts the lock countdown,
            // which disables the confirm button.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> setLimitError(error)
            else -> setError(result.resId)
        }
    }

    /**
     * Заполнение ошибки в поле ввода кода из смс
     */
    private fun setError(errorId: Int?) {
        // Analytics are sent only for real errors; null just clears the field error.
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }

        viewBinding.mainLayout.codeInput.setError(if (errorId != null) localizationHelper.getStringByResId(errorId) else null)
    }

    /**
     * Валидация нажатия на кнопку "Получить код повторно"
     */
    private fun refreshCode() {
        clearFocusTextField()
        viewBinding.mainLayout.run {
            // checkCaptcha passes at once when no challenge is pending, so the first resend needs
            // no captcha.
            if (!checkCaptcha())
                return
            val captcha =
                if (captchaLayout.tilcCaptcha.text.isNullOrEmpty()) null else captchaLayout.tilcCaptcha.text.toString()
            // Pairs the typed answer with the key of the challenge it was shown for.
            val captchaKey = errorData?.key

            viewModel.postAuthPhoneLogin(phoneNumber, captcha, captchaKey)
                .observe(viewLifecycleOwner) { phoneResponse ->
                    hideRefreshErrors()

                    if (phoneResponse.type == EnumServerResponse.Valid) {
                        codeData = phoneResponse.data
                        // Restarts the resend wait from the new code's expireShort.
                        startCountDownTimer()
                    } else {
                        fillRefreshError(phoneResponse.type, phoneResponse.error)
                    }
                }
        }
    }

    /**
     * Скрытие курсора с текстовых полей
     */
    private fun clearFocusTextField() {
        val mainLayout = viewBinding.mainLayout
        val valueCode = mainLayout.codeInput.text
        // Focus is removed only from fields that already hold text.
        if (!valueCode.isNullOrEmpty())
            mainLayout.codeInput.clearFocus()

        val valueCaptcha = mainLayout.captchaLayout.tilcCaptcha.text
        if (!valueCaptcha.isNullOrEmpty())
            mainLayout.captchaLayout.tilcCaptcha.clearFocus()
    }

    /**
     * Обновление капчи или скрытие её блока, если капча не нужна
     */
    private fun refreshCaptcha() {
        viewBinding.mainLayout.captchaLayout.run {
            // Null errorData hides the captcha block. Otherwise the block is shown, the old answer
            // is cleared and the image is loaded from the challenge.
            if (errorData == null) {
                root.visibility = View.GONE
                return
            } else
                root.visibility = View.VISIBLE

            tilcCaptcha.setText(null)

            // Re-runs this method, which reloads the image from the same errorData.
            captchaRefreshButton.setOnClickListener { refreshCaptcha() }

            Glide.with(captchaImageView).load(errorData?.getImage()).into(captchaImageView)
        }
    }

    /**
     *  Проверка введённой капчи
     */
    private fun checkCaptcha(): Boolean {
        errorData ?: return true

        // The same flag scheme as checkCode: Valid is checked first, then IsEmpty before the
        // length flags, and any unflagged result passes.
        viewBinding.mainLayout.captchaLayout.tilcCaptcha.run {
            val result = validate()
            return when {
                result and ValidationResult.Valid > 0 -> {
                    setCaptchaError(null)
                    true
                }
                result and ValidationResult.IsEmpty > 0 -> {
                    setCaptchaError(R.string.error_captcha_is_empty)
                    false
                }
                result and ValidationResult.TooLong > 0 -> {
                    setCaptchaError(R.string.error_input_text_captcha_too_long)
                    false
                }
                result and ValidationResult.TooShort > 0 -> {
                    setCaptchaError(R.string.error_input_text_captcha_too_long)
                    false
                }
                else -> {
                    setCaptchaError(null)
                    true
                }
            }
        }
    }

    /**
     * Скрытие ошибки капчи и таймера
     */
    private fun hideRefreshErrors() {
        // Cancels whatever countdown is running and hides the warning block and captcha field
        // along with the captcha error.
        errorData = null
        setCaptchaError(null)
        stopErrorTimer()
    }

    /**
     *  Обработка ошибки получения кода из смс
     */
    private fun fillRefreshError(response: EnumServerResponse, captcha: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                // The new challenge replaces the old one, so the next resend uses its key.
                errorData = captcha
                setCaptchaError(response.resId)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                errorData = captcha
                setCaptchaError(R.string.megafon_number_missing_error)
            }
            // errorData stays null here because hideRefreshErrors cleared it, so refreshCaptcha
            // below hides the captcha block while the lock runs.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> setLimitRefreshError(captcha)
            else -> {
                errorData = null
            }
        }
        // Always runs last, so the block's visibility and image match whatever errorData now
        // holds.
        refreshCaptcha()
    }

    /**
     *  Время блокировки ввода введённого кода из смс
     */
    private fun setLimitError(error: ErrorData?) {
        // Stored before the timer starts so onResume can restart it. A null error or missing
        // expiry gives 0, which ends the lock at once.
        limitErrorData = error
        val expire = error?.expired ?: 0L
        stopErrorTimer()
        startLimitErrorTimer(expire)
    }

    /**
     * Запуск таймера лимита попыток ввода кода из смс
     *
     * @param expire Время, до которого блокирован ввод кода из смс
     */
    private fun startLimitErrorTimer(expire: Long) {
        // Converts the remaining seconds to milliseconds. With expire = now + 75 s, diffTime is
        // 75000 and the timer ticks every 1000 ms for 75 s.
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000
        // A past or current expiry ends the lock without starting a timer.
        if (diffTime <= 0) {
            finishLimitErrorTimer()
            return
        }
        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                viewBinding.mainLayout.run {
                    refreshCodeText.visibility = View.VISIBLE
                    val sText = buildCodeText(R.string.auth_missing_phone_code_entry_limit_reached_error, millisUntilFinished)
                    refreshCodeText.text = sText
                    // Confirming stays disabled and the resend button stays hidden for as long as
                    // the lock runs.
                    confirmCodeButton.isEnabled = false
                    refreshCodeButton.visibility = View.GONE
                }
            }

            override fun onFinish() {
                finishLimitErrorTimer()
            }
        }.start()
    }

    /**
     * Завершение таймера лимита попыток ввода кода из смс
     */
    private fun finishLimitErrorTimer() {
        // Clears the stored lock so onResume will not restart it, then resumes the resend wait for
        // the current code.
        limitErrorData = null
        viewBinding.mainLayout.confirmCodeButton.isEnabled = true
        startCountDownTimer()
    }

    /**
     * Устанавливаем время, в которое блокируется ввод кода в случае если большое количество запросов
     */
    private fun setLimitRefreshError(error: ErrorData?) {
        // Stored so onResume can restore the SMS lock after a pause; null or missing expiry ends
        // it immediately.
        limitRefreshData = error
        val expire = error?.expired ?: 0L
        stopErrorTimer()
        startRefreshErrorTimer(expire)
    }

    /**
     * Запуск таймера и фиксация времени, до которого блокирован ввод кода из смс
     */
    private fun startRefreshErrorTimer(expire: Long) {
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000
        if (diffTime <= 0) {
            finishRefreshErrorTimer()
            return
        }
        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                viewBinding.mainLayout.run {
                    // The SMS lock is shown in smsLimitLayout, separate from refreshCodeText, with
                    // the remaining time highlighted.
                    smsLimitLayout.visibility = View.VISIBLE
                    val smsLimitError = R.string.auth_missing_phone_limit_reach_error
                    smsLimitText.setTextColor(
                        ResourcesCompat.getColor(
                            smsLimitLayout.resources,
                            R.color.textIconSecondary,
                            smsLimitLayout.context?.theme
                        )
                    )
                    smsLimitText.text = buildCodeText(smsLimitError, millisUntilFinished)
                    confirmCodeButton.isEnabled = false
                    refreshCodeButton.visibility = View.GONE
                }
            }

            override fun onFinish() {
                finishRefreshErrorTimer()
            }
        }.start()
    }

    /**
     * Завершение таймера блокировки ввода кода из смс
     */
    private fun finishRefreshErrorTimer() {
        // Clears the stored lock, re-enables confirming, hides both countdown texts and shows the
        // resend button again.
        limitRefreshData = null
        viewBinding.mainLayout.apply {
            confirmCodeButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
            smsLimitLayout.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
        stopErrorTimer()
    }

    /**
     * Обратный отсчет времени
     */
    private fun startCountDownTimer() {
        // Missing codeData gives expiry 0, so the countdown finishes at once and the resend button
        // appears.
        val expire = codeData?.expireShort ?: 0L
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000
        if (diffTime <= 0) {
            finishCountdownTimer()
            return
        }
        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the view is gone, so UI work runs only while the fragment
                // is added and has a view.
                if (isAdded && view != null) {
                    viewBinding.mainLayout.run {
                        refreshCodeText.visibility = View.VISIBLE
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                refreshCodeText.resources,
                                R.color.textIconSecondary,
                                refreshCodeText.context?.theme
                            )
                        )
                        // Message text with the remaining time inserted and colored by
                        // buildCodeText.
                        val refreshCodeError = R.string.registration_phone_confirm_repeat_text_new
                        val sText = buildCodeText(refreshCodeError, millisUntilFinished)
                        refreshCodeText.text = sText

                        refreshCodeButton.visibility = View.GONE
                    }
                }
            }

            override fun onFinish() {
                finishCountdownTimer()
            }
        }.start()
    }

    /**
     * Скрытие таймера и показ кнопки повторной отправки кода
     */
    private fun finishCountdownTimer() {
        // Same guard as in onTick; when no view exists, nothing is changed and the timer is not
        // cancelled.
        if (isAdded && view != null) {
            viewBinding.mainLayout.run {
                refreshCodeText.visibility = View.GONE
                refreshCodeButton.visibility = View.VISIBLE
            }
            stopErrorTimer()
        }
    }

    /**
     * Остановка таймера
     */
    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    /**
     * Выделение цветом времени таймера и его дальнейшая фиксация во фрагменте
     */
    private fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        // The remaining milliseconds are turned into seconds first, so 75000 ms is passed as 75.
        val index = UtilWithoutContext.durationToString(diffTime / 1000)
        val textError = localizationHelper.getStringByResId(textResId, index).orEmpty()
        // Locates the inserted duration inside the formatted message, so the span colors exactly
        // that substring.
        val indexStart = textError.indexOf(index)
        val indexEnd = indexStart + index.length
        return SpannableStringBuilder(textError).apply {
            // Uses textIconError when the fragment has a context; otherwise a fixed fallback color
            // value is used.
            setSpan(
                ColoredSpan(context?.run { ContextCompat.getColor(this, R.color.textIconError) } ?: -1),
                indexStart,
                indexEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Отображение или скрытие ошибки капчи
     */
    private fun setCaptchaError(errorId: Int?) {
        viewBinding.mainLayout.run {
            // Clearing the error hides the captcha field as well as the warning block;
            // refreshCaptcha shows the field again when errorData is set.
            if (errorId == null) {
                warningBlock.root.visibility = View.GONE
                captchaLayout.root.visibility = View.GONE
            } else {
                analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))

                warningBlock.root.visibility = View.VISIBLE
                captchaLayout.root.visibility = View.VISIBLE
                captchaLayout.tilcCaptcha.setError(localizationHelper.getStringByResId(errorId))
            }

        }
    }

    /**
     * Read from the arguments on each access; null when the extra was not supplied.
     */
    private val phoneNumber: String?
        get() = arguments?.run { getString(EXTRA_PHONE_NUMBER) }

    companion object {

        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"

        /**
         * Both values are nullable. A null codeData makes the resend button appear immediately,
         * because the expiry falls back to 0.
         */
        fun newInstance(phoneNumber: String?, codeData: PhoneCodeConfirmData?) =
            AuthorizationPhoneOtpCodeSendFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PHONE_NUMBER, phoneNumber)
                    putParcelable(EXTRA_CODE_DATA, codeData)
                }
            }
    }
}
