/*
 * Drives the screen where a user types the code sent to a phone number to confirm a PIN restore,
 * then reports the outcome to the hosting activity through Listener. Confirming sends the code
 * either through putPinCheck or through postPinCheck, depending on whether the arguments carry
 * EXTRA_IS_EVERYTIME. Server errors become a field error, a toast, a captcha request or a lockout
 * countdown. One CountDownTimer slot is shared by three timers: the resend countdown, the limit
 * countdown and the refresh-limit countdown. Starting any of them cancels whichever one is
 * running, and onPause/onResume stop and restore them.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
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
import ru.zallalin.androidmobile.databinding.FragmentConfirmRestorePinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Expects its host activity to implement Listener; otherwise results are silently dropped because
 * every callback goes through listener?.
 */
class ConfirmRestorePinByPhoneFragment : Fragment(R.layout.fragment_confirm_restore_pin) {

  private val viewBinding: FragmentConfirmRestorePinBinding by viewBinding(CreateMethod.BIND)

  /**
   * Activity-scoped, so captcha results posted by another screen of the same activity reach this
   * fragment's captchaData observer.
   */
  private val viewModel: PinViewModel by activityViewModels()

  private var listener: Listener? = null

  /**
   * The single shared timer slot: the resend countdown, the limit countdown and the refresh-limit
   * countdown all overwrite it.
   */
  private var errorCountDownTimer: CountDownTimer? = null

  private var codeData: PinCodeConfirmData? = null

  /**
   * Non-null while a limit lockout is pending, so onResume can resume that countdown instead of
   * the resend one.
   */
  private var limitErrorData: ErrorData? = null

  /**
   * String resource for the refresh-limit message, chosen by error type in
   * fillResponseError/fillRefreshError and read on every tick of the refresh-limit timer.
   */
  var pinLimitRes: Int? = null

  /**
   * Non-null while a send/entry limit lockout is pending; cleared in finishRefreshErrorTimer.
   */
  private var limitRefreshData: ErrorData? = null

  private val phoneNumber: String?
    get() = arguments?.getString(EXTRA_PHONE_NUMBER)

  /**
   * Bundle.getBoolean returns false when the key is absent, so instances from newInstanceForRemove
   * read false here; only null arguments give null.
   */
  private val switchToSettings: Boolean?
    get() = arguments?.getBoolean(EXTRA_SWITCH_TO_SETTINGS)

  /**
   * Null when the key is absent (newInstance), which makes validateMainClick use postPinCheck; any
   * stored value selects putPin.
   */
  private val isEveryTime: Boolean?
    get() = if (arguments?.containsKey(EXTRA_IS_EVERYTIME) == true) {
      arguments?.getBoolean(EXTRA_IS_EVERYTIME)
    } else {
      null
    }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Listener) {
      listener = context
    }
  }

  /**
   * Drops the timer and listener so no callback can reach a detached fragment or its activity.
   */
  override fun onDetach() {
    super.onDetach()
    stopErrorTimer()
    errorCountDownTimer = null
    listener = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    stopErrorTimer()
    UtilWithoutContext.hideKeyboard(requireContext())
  }

  /**
   * Timers are cancelled here and rebuilt in onResume from the remaining time, so pausing never
   * freezes a stale countdown.
   */
  override fun onPause() {
    super.onPause()
    stopErrorTimer()
  }

  /**
   * Lockouts take priority: the limit countdown first, then the refresh-limit one, and only
   * without either the resend countdown.
   */
  override fun onResume() {
    super.onResume()
    if (limitErrorData != null) {
      setLimitError(limitErrorData)
    } else if (limitRefreshData != null) {
      setLimitRefreshError(limitRefreshData)
    } else {
      startCountDownTimer()
    }
  }

  /**
   * codeData must be read before initView, because initView starts the resend countdown from its
   * expire time.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    codeData = arguments?.let {
        // The typed getParcelable overload exists only from API 33
        if (Build.VERSION.SDK_INT >= 33) {
            it.getParcelable(EXTRA_CODE_DATA, PinCodeConfirmData::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Parcelable>(EXTRA_CODE_DATA) as? PinCodeConfirmData
        }
    }

    initView()

    // A non-null captcha answer re-requests the code with that captcha's code and key.
    viewModel.captchaData.observe(viewLifecycleOwner) { captcha ->
        captcha?.let {
            refreshCode(captcha.code, captcha.key)
        }
    }
  }

  /**
   * Sets up the header, texts, validator and buttons, then starts the resend countdown.
   */
  private fun initView() {
    with(viewBinding) {
        header.closeButton.setOnClickListener { activity?.finish() }

        setSettingsViews()

        with(viewBinding.mainLayout) {
            txtInfoTitle.text = localizationHelper.getStringByResId(R.string.restore_pin_code_phone_subtitle)
            // A missing phone number is formatted as an empty string.
            txtInfoAccount.text = ValidationUitls.formatPhoneNumberForSettings(phoneNumber ?: "")
            codeEntryEditText.setValidator(object : Validator<CodeConfirmEditText?>() {
                override fun validate(value: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmPinCode(value?.text.toString())
                }
            })
            // Any edit clears the current field error, so a server error disappears as soon as the
            // user retypes.
            codeEntryEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    setError(null)
                }
            })
            // Posted so focus and the keyboard are requested after the view is laid out.
            codeEntryEditText.post {
                codeEntryEditText.focusAndShowKeyboard()
            }
            confirmCodeButton.setOnClickListener { validateMainClick() }
            // A manual resend passes no captcha; a captcha-backed resend comes only through the
            // captchaData observer.
            refreshCodeButton.setOnClickListener {
                refreshCode(null, null)
            }
            warningBlock.headlineText.isVisible = false
            warningBlock.paragraphText.text = localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)
        }
    }
    startCountDownTimer()
  }

  /**
   * Sends the code only after checkCode passes; the presence of isEveryTime picks the endpoint.
   */
  private fun validateMainClick() {
    clearFocusTextField()
    with(viewBinding.mainLayout) {
        if (checkCode()) {
            val code = codeEntryEditText.text.toString()
            if (isEveryTime != null) {
                putPin(code)
            } else {
                postPinCheck(code)
            }
        }
    }
  }

  /**
   * On Valid the host is told through onPinEnter; any other type goes to fillResponseError.
   */
  private fun postPinCheck(code: String) {
    viewModel.postPinCheck(code).observe(viewLifecycleOwner) { response ->
        if (response.type == EnumServerResponse.Valid) {
            listener?.onPinEnter()
        } else {
            fillResponseError(response.type, response.error)
        }
    }
  }

  /**
   * Hides the settings button only when switchToSettings is exactly false; null arguments still
   * show it.
   */
  private fun setSettingsViews() {
    with(viewBinding.mainLayout) {
        if (switchToSettings == false) {
            switchToSettingsButton.isVisible = false
            txtSubtitle.text = localizationHelper.getStringByResId(R.string.enter_pin_code_subtitle)
        } else {
            switchToSettingsButton.isVisible = true

            switchToSettingsButton.setOnClickListener {
                listener?.onSwitchToSettings()
            }

            txtSubtitle.text = localizationHelper.getStringByResId(R.string.enter_pin_code_in_content_subtitle)
        }
    }
  }

  /**
   * Passes isEveryTime both to the request and, on success, back to the host.
   */
  private fun putPin(pinCode: String) {
    viewModel.putPinCheck(pinCode, isEveryTime).observe(viewLifecycleOwner) { response ->
        if (response.type == EnumServerResponse.Valid) {
            listener?.onPinEnterForChangeSettings(isEveryTime)
        } else {
            fillResponseError(response.type, response.error)
        }
    }
  }

  /**
   * ValidationResult values are bit flags tested with a bitwise and. The Valid bit wins outright.
   * TooShort or IsEmpty show the same "empty" message. Any other result is accepted without an
   * error.
   */
  private fun checkCode(): Boolean {
    val checkResult = viewBinding.mainLayout.codeEntryEditText.validate()
    if (checkResult and ValidationResult.Valid > 0) {
        setError(null)
        return true
    }
    when {
        checkResult and ValidationResult.TooShort > 0 -> {
            setError(R.string.error_pin_code_is_empty)
            return false
        }
        checkResult and ValidationResult.IsEmpty > 0 -> {
            setError(R.string.error_pin_code_is_empty)
            return false
        }
        else -> {
            setError(null)
            return true
        }
    }
  }

  /**
   * Maps a failed confirm response to UI. Known field errors use the enum's resId or a fixed
   * string, a server error shows a toast, and limit or tries-exceeded types start the
   * refresh-limit lockout. Everything else falls back to result.resId.
   */
  private fun fillResponseError(result: EnumServerResponse, error: ErrorData?) {
    when (result) {
        EnumServerResponse.ACCOUNT_NOT_FOUND -> {
            setError(result.resId)
        }
        EnumServerResponse.PIN_ALREADY_EXISTS -> {
            setError(result.resId)
        }
        EnumServerResponse.INTERNAL_SERVER_ERROR -> {
            showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
        }
        EnumServerResponse.CODE_NOT_FOUND -> {
            setError(R.string.error_auth_email_phone_code_not_found)
        }
        // All three limit types share one message; only PIN_TRIES_EXCEEDED gets its own.
        EnumServerResponse.CODE_ENTRY_LIMIT_REACHED,
        EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
        EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
            pinLimitRes = R.string.pin_limit_exceeded_error
            setLimitRefreshError(error)
        }
        EnumServerResponse.PIN_TRIES_EXCEEDED -> {
            pinLimitRes = R.string.error_pin_code_tries_exceeded
            setLimitRefreshError(error)
        }
        else -> {
            setError(result.resId)
        }
    }
  }

  private fun showToast(message: String) {
    UtilWithoutContext.showAppToast(requireContext(), message)
    UtilWithoutContext.hideKeyboard(requireContext())
  }

  /**
   * Null clears the field error. A non-null id also sends the localized message to analytics
   * before showing it.
   */
  private fun setError(errorId: Int?) {
    errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
    viewBinding.mainLayout.codeEntryEditText.error = errorId?.let {
        localizationHelper.getStringByResId(
            it
        )
    }
  }

  /**
   * Requests a new code for phoneNumber. On success it replaces codeData and restarts the resend
   * countdown from the new expire time. Otherwise fillRefreshError decides what to show.
   */
  private fun refreshCode(captcha: String?, key: String?) {
    clearFocusTextField()
    with(viewBinding.mainLayout) {
        viewModel.postPinRemindPhone(
            phoneNumber,
            captcha,
            key
        ).observe(viewLifecycleOwner) { response ->
            hideRefreshErrors()
            if (response.type == EnumServerResponse.Valid) {
                codeData = response.data
                startCountDownTimer()
            } else {
                fillRefreshError(response.type, response.error)
            }
        }
    }
  }

  /**
   * Focus is cleared only when the field holds text; an empty field keeps focus.
   */
  private fun clearFocusTextField() {
    with(viewBinding.mainLayout) {
      if (!codeEntryEditText.text.isNullOrEmpty()) {
        codeEntryEditText.clearFocus()
      }
    }
  }

  private fun hideRefreshErrors() {
    stopErrorTimer()
  }

  /**
   * Like fillResponseError but for resend failures. Captcha types hand control to the host's
   * captcha screen, whose answer returns through captchaData. Unlisted types change nothing.
   */
  private fun fillRefreshError(response: EnumServerResponse, data: ErrorData?) {
    when (response) {
        EnumServerResponse.SMS_LIMIT_EXCEEDED,
        EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
        EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
            pinLimitRes = R.string.pin_limit_exceeded_error
            setLimitRefreshError(data)
        }
        EnumServerResponse.INTERNAL_SERVER_ERROR -> {
            showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
        }
        EnumServerResponse.CAPTCHA_IS_NEEDED,
        EnumServerResponse.CAPTCHA_IS_WRONG ->
            listener?.onOpenCaptchaScreen(data, response)
        else -> {}
    }
  }

  /**
   * Remembers the error for onResume; a missing expire time becomes 0, which finishes at once.
   */
  private fun setLimitError(error: ErrorData?) {
    limitErrorData = error
    val expired = error?.expired ?: 0L
    stopErrorTimer()
    startLimitErrorTimer(expired)
  }

  /**
   * expire is epoch seconds. For example, with expire = now + 90 s, expireTime is 90 and diffTime
   * is 90000 ms, ticking once per second. Any expire at or before now skips the timer and finishes
   * immediately.
   */
  private fun startLimitErrorTimer(expire: Long) {
    val expireTime = expire - System.currentTimeMillis() / 1000
    val diffTime = expireTime * 1000
    if (diffTime <= 0) {
        finishLimitErrorTimer()
        return
    }
    errorCountDownTimer?.cancel()
    errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Ticks can still arrive while the fragment is leaving, so view work happens only
            // while it is added and has a view.
            if (isAdded && view != null) {
                with(viewBinding.mainLayout) {
                    refreshCodeText.isVisible = true
                    refreshCodeText.text = buildCodeText(
                        R.string.auth_missing_phone_code_entry_limit_reached_error,
                        millisUntilFinished
                    )
                    confirmCodeButton.isEnabled = false
                    refreshCodeButton.isVisible = false
                }
            }
        }

        override fun onFinish() {
            finishLimitErrorTimer()
        }
    }
    errorCountDownTimer?.start()
  }

  /**
   * Ends the lockout, re-enables confirming and moves straight on to the resend countdown.
   */
  internal fun finishLimitErrorTimer() {
    limitErrorData = null
    viewBinding.mainLayout.confirmCodeButton.isEnabled = true
    startCountDownTimer()
  }

  /**
   * Stores the error so onResume can restore this countdown; a null error means expire 0 and an
   * immediate finish.
   */
  private fun setLimitRefreshError(error: ErrorData?) {
    limitRefreshData = error
    val expired = error?.expired ?: 0L
    stopErrorTimer()
    startRefreshErrorTimer(expired)
  }

  /**
   * Same seconds-to-milliseconds arithmetic as startLimitErrorTimer, but it shows the limit block
   * instead of the refresh text.
   */
  private fun startRefreshErrorTimer(expire: Long) {
    val expireTime = expire - System.currentTimeMillis() / 1000
    val diffTime = expireTime * 1000
    if (diffTime <= 0) {
        finishRefreshErrorTimer()
        return
    }
    errorCountDownTimer?.cancel()
    errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (isAdded && view != null) {
                with(viewBinding.mainLayout) {
                    smsLimitLayout.isVisible = true
                    smsLimitText.setTextColor(
                        ResourcesCompat.getColor(
                            smsLimitLayout.resources,
                            R.color.textIconSecondary,
                            smsLimitLayout.context?.theme
                        )
                    )
                    // Builds the message from pinLimitRes, so fillResponseError/fillRefreshError
                    // must set it before this timer starts.
                    smsLimitText.text = buildCodeText(pinLimitRes ?: 0, millisUntilFinished)
                    confirmCodeButton.isEnabled = false
                    refreshCodeButton.isVisible = false
                    refreshCodeText.isVisible = false
                }
            }
        }

        override fun onFinish() {
            finishRefreshErrorTimer()
        }
    }
    errorCountDownTimer?.start()
  }

  /**
   * Hides the limit block and shows the resend button right away without restarting the resend
   * countdown.
   */
  internal fun finishRefreshErrorTimer() {
    limitRefreshData = null
    viewBinding.mainLayout.smsLimitLayout.isVisible = false
    viewBinding.mainLayout.confirmCodeButton.isEnabled = true
    viewBinding.mainLayout.refreshCodeText.isVisible = false
    viewBinding.mainLayout.refreshCodeButton.isVisible = true
    stopErrorTimer()
  }

  /**
   * Counts down to codeData's expire time, and the resend button stays hidden until it ends.
   * Without codeData the expire time is 0, so the button appears at once.
   */
  private fun startCountDownTimer() {
    val expireTime = (codeData?.getExpire() ?: 0L) - System.currentTimeMillis() / 1000
    val diffTime = expireTime * 1000
    if (diffTime <= 0) {
        finishCountdownTimer()
        return
    }
    // Cancelling first keeps a previous timer from overwriting the views with its own text.
    errorCountDownTimer?.cancel()
    errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (isAdded && view != null) {
                with(viewBinding.mainLayout) {
                    refreshCodeText.isVisible = true
                    refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            refreshCodeText.resources,
                            R.color.textIconSecondary,
                            refreshCodeText.context?.theme
                        )
                    )
                    refreshCodeText.text = buildCodeText(
                        R.string.pin_confirm_repeat_text,
                        millisUntilFinished
                    )
                    refreshCodeButton.isVisible = false
                }
            }
        }

        override fun onFinish() {
            finishCountdownTimer()
        }
    }
    errorCountDownTimer?.start()
  }

  /**
   * Guarded because onFinish can fire after the view is gone, when the binding can't be used.
   */
  internal fun finishCountdownTimer() {
    if (isAdded && view != null) {
        viewBinding.mainLayout.refreshCodeText.isVisible = false
        viewBinding.mainLayout.refreshCodeButton.isVisible = true
        stopErrorTimer()
    }
  }

  private fun stopErrorTimer() {
    errorCountDownTimer?.cancel()
  }

  /**
   * Formats the remaining time from whole seconds (90000 ms gives 90 s) and inserts it into the
   * localized string. The first occurrence of that text is coloured with the accent colour, or
   * white when no context is attached.
   */
  internal fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
    val duration = UtilWithoutContext.durationToString(diffTime / 1000)
    val text = localizationHelper.getStringByResId(textResId, duration).orEmpty()
    val begin = text.indexOf(duration)
    val end = begin + duration.length
    val spannableString = SpannableStringBuilder(text)
    val color = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: Color.WHITE
    spannableString.setSpan(
        ColoredSpan(color),
        begin,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return spannableString
  }

  /**
   * Callbacks the host activity implements to react to confirmation, captcha needs and settings
   * navigation.
   */
  interface Listener {
    fun onPinEnter()

    fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)

    fun onSwitchToSettings()

    /**
     * Receives the same isEveryTime value that was sent with putPinCheck.
     */
    fun onPinEnterForChangeSettings(isEveryTime: Boolean?)
  }

  companion object {
    private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
    private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"
    private const val EXTRA_SWITCH_TO_SETTINGS = "EXTRA_SWITCH_TO_SETTINGS"
    private const val EXTRA_IS_EVERYTIME = "EXTRA_IS_EVERYTIME"

    /**
     * Builds an instance for plain confirmation. Without EXTRA_IS_EVERYTIME, confirming uses
     * postPinCheck, and switchToSettings controls the settings button.
     */
    fun newInstance(
        phoneNumber: String?,
        codeData: PinCodeConfirmData?,
        switchToSettings: Boolean
    ): ConfirmRestorePinByPhoneFragment {
        return ConfirmRestorePinByPhoneFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PHONE_NUMBER, phoneNumber)
                putParcelable(EXTRA_CODE_DATA, codeData)
                putBoolean(EXTRA_SWITCH_TO_SETTINGS, switchToSettings)
            }
        }
    }

    /**
     * Builds an instance whose confirm goes through putPin, because EXTRA_IS_EVERYTIME is set.
     * With no switch flag stored, the settings button is hidden.
     */
    fun newInstanceForRemove(
        phoneNumber: String?,
        codeData: PinCodeConfirmData?,
        isEveryTime: Boolean
    ): ConfirmRestorePinByPhoneFragment {
        return ConfirmRestorePinByPhoneFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PHONE_NUMBER, phoneNumber)
                putParcelable(EXTRA_CODE_DATA, codeData)
                putBoolean(EXTRA_IS_EVERYTIME, isEveryTime)
            }
        }
    }
  }
}
