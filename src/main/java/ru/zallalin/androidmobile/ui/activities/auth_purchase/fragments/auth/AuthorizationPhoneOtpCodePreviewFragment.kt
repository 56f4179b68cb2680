/*
 * Shows the phone number a user entered and, on a button press, asks the shared LoginViewModel to
 * send an SMS code for it, passing a captcha answer and key once the server has demanded one. A
 * successful response goes to the hosting activity's ILoginListener to move on to code
 * confirmation. A failed response is sorted by type: captcha errors keep the returned ErrorData so
 * the captcha block stays visible, an SMS limit starts a countdown that disables the button until
 * an absolute expiry time, and other errors show a text message. Timer and captcha state live in
 * fields that the lifecycle callbacks pause and restore.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthorizationOtpCodePreviewBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class AuthorizationPhoneOtpCodePreviewFragment : FragmentLoggerable(R.layout.fragment_authorization_otp_code_preview) {
    companion object {
        /**
         * The phone is stored in the arguments Bundle rather than a field, so getPhone can still
         * read it after the system recreates the fragment.
         */
        fun newInstance(phone: String?): AuthorizationPhoneOtpCodePreviewFragment {
            val fragment = AuthorizationPhoneOtpCodePreviewFragment()
            val args = Bundle()
            args.putString(EXTRA_PHONE, phone)
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_PHONE = "EXTRA_PHONE"
    }

    private val viewBinding: FragmentAuthorizationOtpCodePreviewBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Set only by captcha responses; while it is non-null the captcha block is shown, checkCaptcha
     * requires input and its key goes with the next request.
     */
    private var errorData: ErrorData? = null

    /**
     * Kept after the timer stops so onResume can restart the countdown from the same expiry.
     */
    private var limitErrorData: ErrorData? = null

    private var listener: ILoginListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ILoginListener leaves listener null, and the close,
        // success and back-to-flow calls then do nothing.
        if (context is ILoginListener) listener = context
    }

    private fun getPhone(): String? = arguments?.getString(EXTRA_PHONE)

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Only drops the reference; cancelling is done in onPause and onDestroyView.
        errorCountDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // onPause cancels the timer, so this restarts it. Because expiry is absolute, the
        // remaining time is recomputed rather than resumed from where it stopped.
        limitErrorData?.let { setLimitError(it) }
    }

    override fun onPause() {
        super.onPause()
        stopErrorTimer()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.SEND_CODE_SMS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        viewBinding.mainLayout.mainButton.element.updateParams(
            attribute = ElementAttribute.SEND_SMS,
            text = localizationHelper.getStringByResId(R.string.phone_login_sms_request_button)
        )
        // The keyboard is hidden before dispatching back so it does not stay open over the
        // previous screen.
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener { listener?.onClose() }
        viewBinding.mainLayout.apply {
            // меняем заголовок
            txtTitle.text = localizationHelper.getStringByResId(R.string.phone_login_sms_title)

            // меняем текст
            txtSubtitle.text = getPhone()
            // выделяем номер телефона
            txtSubtitle.text =
                ValidationUitls.formatPhoneNumber(getPhone())

            // ставим кнопку продолжить
            mainButton.setText(R.string.phone_login_sms_request_button)
            // The loader is shown first; every exit path of validateMainClick, both failed
            // validation and any server response, hides it again.
            mainButton.setOnClickListener {
                mainButton.showLoader()
                validateMainClick()
            }
        }
    }

    private fun validateMainClick() {
        viewBinding.mainLayout.apply {
            // валидируем
            if (!checkCaptcha()) {
                mainButton.hideLoader()
                return
            }
            val text = captchaLayout.tilcCaptcha.text?.toString()
            var captcha: String? = null
            // An empty field is sent as null instead of an empty string.
            if (!text.isNullOrEmpty()) captcha = text
            // Read before hideErrors clears errorData in the observer, so the key from the last
            // captcha challenge is what gets sent.
            val key = errorData?.key
            // Observed with viewLifecycleOwner so a response arriving after the view is destroyed
            // does not touch the binding.
            viewModel.postAuthPhoneLogin(getPhone(), captcha, key).observe(viewLifecycleOwner) {
                mainButton.hideLoader()
                // Clears errorData and stops any limit timer before the new result is applied, so
                // a response that is not a captcha error also hides the captcha block.
                hideErrors()
                if (it.type != EnumServerResponse.Valid || it.data == null) {
                    // показываем ошибку ответа
                    fillResponseError(it.type, it.error)
                } else {
                    listener?.onSwitchToSmsConfirm(getPhone(), it.data)
                }
            }
        }
    }

    private fun refreshCaptcha() {
        viewBinding.mainLayout.captchaLayout.apply {
            // With no captcha challenge pending, the whole captcha block is hidden and nothing is
            // loaded.
            errorData ?: run {
                root.visibility = View.GONE
                return
            }
            root.visibility = View.VISIBLE
            // обнуляем
            tilcCaptcha.setText(null)
            // подключаем обновление
            captchaRefreshButton.setOnClickListener { refreshCaptcha() }
            // загружаем иконку
            Glide.with(captchaImageView)
                .load(errorData?.getImage())
                .into(captchaImageView)
        }
    }

    private fun checkCaptcha(): Boolean {
        // No pending captcha means there is nothing to check, so the request may go ahead.
        errorData ?: return true
        viewBinding.mainLayout.captchaLayout.tilcCaptcha.run {
            // validate returns a bit mask of ValidationResult flags; the local name shadows the
            // errorData field only inside this block.
            val errorData = validate()
            // Valid is checked first, so it wins even if other bits are also set.
            if ((errorData and ValidationResult.Valid) > 0) {
                setCaptchaError(null)
                return true
            }
            // показываем ошибку пустой капчи
            if ((errorData and ValidationResult.IsEmpty) > 0) {
                setCaptchaError(R.string.error_captcha_is_empty)
                return false
            }

            // показываем ошибку длины капчи
            if ((errorData and ValidationResult.TooLong) > 0 ||
                (errorData and ValidationResult.TooShort) > 0
            ) {
                setCaptchaError(R.string.error_input_text_captcha_too_long)
                return false
            }

            // считаем что можно отправлять
            setCaptchaError(null)
            return true
        }
    }

    private fun hideErrors() {
        errorData = null
        setCaptchaError(null)
        setError(null)
        stopErrorTimer()
    }

    /**
     * Each branch sets or clears errorData before refreshCaptcha runs at the end, and that call
     * decides whether the captcha block is visible.
     */
    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                // показываем ошибку на капче
                errorData = error
                setCaptchaError(response.resId)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                // показываем ошибку на капче
                errorData = error
                setCaptchaError(R.string.megafon_number_missing_error)
            }
            // errorData is already null from hideErrors, so the captcha block is hidden while the
            // countdown runs.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                // показываем ошибку на превышении лимита смс
                setLimitError(error)
            }
            EnumServerResponse.Phonenumberisinvalid -> {
                // показываем ошибку на номере телефона
                errorData = null
                setError(response.resId)
            }
            EnumServerResponse.USER_NOT_FOUND -> {
                // показываем ошибку на номере телефона
                errorData = null
                setError(R.string.error_user_not_found_from_sms)
            }
            else -> {
                errorData = null
                setError(response.resId)
            }
        }
        refreshCaptcha()
    }

    private fun setError(errorId: Int?) {
        errorId?.run { analytics.sendError(localizationHelper.getStringByResId(this)) }
        viewBinding.mainLayout.apply {
            // нет ошибки
            errorId ?: run {
                errorText.visibility = View.GONE
                return
            }
            val errorText = localizationHelper.getStringByResId(errorId)
            analytics.sendError(errorText)
            this.errorText.visibility = View.VISIBLE
            this.errorText.text = errorText
        }
    }

    private var errorCountDownTimer: CountDownTimer? = null

    private fun setLimitError(error: ErrorData?) {
        limitErrorData = error
        // expired is read as epoch seconds. A missing value becomes 0, which is always in the
        // past, so the limit is cleared at once.
        val expire = error?.expired?.toLong() ?: 0L
        stopErrorTimer()
        startErrorTimer(expire)
    }

    /**
     * Restores the button and hides the countdown text; it also clears limitErrorData so onResume
     * does not restart an expired limit.
     */
    private fun finishLimitError() {
        limitErrorData = null
        viewBinding.mainLayout.refreshCodeText.visibility = View.GONE
        viewBinding.mainLayout.mainButton.isEnabled = true
        stopErrorTimer()
    }

    private fun startErrorTimer(expire: Long) {
        // Converts seconds left to milliseconds, for example expire = now + 90 gives delta = 90 ×
        // 1000 = 90000 ms.
        val delta = (expire - System.currentTimeMillis() / 1000) * 1000L
        // время уже вышло - обнуляем
        if (delta <= 0) {
            finishLimitError()
            return
        }
        // отменяем старый таймер если он существует
        errorCountDownTimer?.cancel()
        errorCountDownTimer = null
        // создаем новый таймер для отображения времени
        errorCountDownTimer = object : CountDownTimer(delta, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.mainLayout.refreshCodeText.run {
                    this.visibility = View.VISIBLE
                    setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    text = buildCodeText(millisUntilFinished)
                }
                viewBinding.mainLayout.mainButton.isEnabled = false
            }

            override fun onFinish() {
                finishLimitError()
            }
        }
        errorCountDownTimer?.start()
    }

    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        // diffTime is in milliseconds and is divided to whole seconds before formatting.
        val timerStr = UtilWithoutContext.durationToString(diffTime / 1000)
        val msg = localizationHelper
            .getStringByResId(R.string.auth_missing_phone_limit_reach_error, timerStr) ?: ""
        // The formatted time is looked up in the localized message so that only that substring is
        // colored.
        val index = msg.indexOf(timerStr)
        val indexFinish = index + timerStr.length
        // цвет изменяемой части кода ошибки
        val spanColor = context?.let {
            // Falls back to white when the fragment has no context.
            ContextCompat.getColor(
                it,
                R.color.textIconError
            )
        } ?: Color.WHITE
        val spannableString = SpannableStringBuilder(msg)
        spannableString.setSpan(
            ColoredSpan(spanColor),
            index,
            indexFinish,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun setCaptchaError(errorId: Int?) {
        viewBinding.mainLayout.apply {
            // нет ошибки
            errorId ?: run {
                captchaLayout.root.visibility = View.GONE
                return
            }
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
            captchaLayout.root.visibility = View.VISIBLE
            // ставим ошибку
            captchaLayout.tilcCaptcha.setError(localizationHelper.getStringByResId(errorId))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it does not keep updating the destroyed view's binding.
        stopErrorTimer()
    }
}
