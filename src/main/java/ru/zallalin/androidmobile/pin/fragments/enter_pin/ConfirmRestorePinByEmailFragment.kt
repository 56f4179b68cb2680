/*
 * Shows the step where the user types a PIN-confirmation code sent to their email, sends it to
 * PinViewModel, and lets them ask for a new email. Which server call the code goes to depends on
 * the arguments: an is-every-time flag means the PIN settings are being changed, and its absence
 * means a plain PIN check. The results go to a host Listener. All countdowns share the single
 * errorCountDownTimer: code expiry, the limit lockout and the refresh lockout. Starting any of
 * them cancels whichever was running. The lockout ErrorData is kept in fields so that onResume can
 * restart the matching countdown after onPause stopped it.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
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

class ConfirmRestorePinByEmailFragment: Fragment(R.layout.fragment_confirm_restore_pin) {

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"
        private const val EXTRA_SWITCH_TO_SETTINGS = "EXTRA_SWITCH_TO_SETTINGS"
        private const val EXTRA_IS_EVERYTIME = "EXTRA_IS_EVERYTIME"

        /**
         * Leaves the is-every-time key out of the arguments, so isEveryTime reads null and a
         * confirmed code goes to postPinCheck.
         */
        fun newInstance(
            email: String?,
            codeData: PinCodeConfirmData?,
            switchToSettings: Boolean
        ) = ConfirmRestorePinByEmailFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(EXTRA_EMAIL, email)
                    putParcelable(EXTRA_CODE_DATA, codeData)
                    putBoolean(EXTRA_SWITCH_TO_SETTINGS, switchToSettings)
                }
            }

        /**
         * Stores the is-every-time flag even when it is false, so isEveryTime is non-null and a
         * confirmed code goes to putPin. No settings flag is stored, so switchToSettings reads
         * false and the settings button is hidden.
         */
        fun newInstanceForRemove(
            email: String?,
            codeData: PinCodeConfirmData?,
            isEveryTime: Boolean
        ) = ConfirmRestorePinByEmailFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(EXTRA_EMAIL, email)
                    putParcelable(EXTRA_CODE_DATA, codeData)
                    putBoolean(EXTRA_IS_EVERYTIME, isEveryTime)
                }
            }
    }

    private val email get() = arguments?.getString(EXTRA_EMAIL)
    /**
     * Bundle.getBoolean gives false when the key is missing. The value is null only when the
     * fragment has no arguments at all.
     */
    private val switchToSettings get() = arguments?.getBoolean(EXTRA_SWITCH_TO_SETTINGS)
    /**
     * The containsKey check is what makes this null rather than false for newInstance fragments.
     * validateMainClick picks its server call on that null.
     */
    private val isEveryTime get() = arguments?.takeIf { it.containsKey(EXTRA_IS_EVERYTIME) }?.getBoolean(EXTRA_IS_EVERYTIME)

    private val viewBinding by viewBinding<FragmentConfirmRestorePinBinding>(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()
    private var listener: Listener? = null
    private var codeData: PinCodeConfirmData? = null
    private var limitErrorData: ErrorData? = null
    private var limitRefreshData: ErrorData? = null
    /**
     * This one timer runs the code-expiry countdown and both lockout countdowns. Each start method
     * cancels it before replacing it.
     */
    private var errorCountDownTimer: CountDownTimer? = null
    /**
     * The string shown by the refresh lockout countdown. fillResponseError and fillRefreshError
     * set it before calling setLimitRefreshError.
     */
    private var pinLimitRes: Int? = null

    interface Listener {
        fun onPinEnter()
        fun onPinEnterForChangeSettings(isEveryTime: Boolean?)
        fun onSwitchToSettings()
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves this null, and every callback is then
        // skipped through the safe calls.
        if (context is Listener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the shared timer so that no tick or finish callback runs against a detached
        // fragment.
        stopErrorTimer()
        this.errorCountDownTimer = null
        this.listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // onResume restarts the countdown from the stored expiry time, so stopping it here loses
        // no time.
        stopErrorTimer()
    }

    override fun onResume() {
        super.onResume()

        // Local copies let the null checks smart-cast. A stored lockout takes priority over the
        // normal code-expiry countdown.
        val limitError = limitErrorData
        val limitRefresh = limitRefreshData
        if (limitError != null) {
            setLimitError(limitError)
        } else if(limitRefresh != null) {
            setLimitRefreshError(limitRefresh)
        } else {
            startCountDownTimer()
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From Android 13 the typed getParcelable is used. Older versions use the deprecated
        // untyped call with a safe cast, which gives null for a missing or wrong value.
        this.codeData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelable(EXTRA_CODE_DATA, PinCodeConfirmData::class.java)
            else -> arguments?.getParcelable<Parcelable>(EXTRA_CODE_DATA) as? PinCodeConfirmData
        }

        initView()

        // A non-null captcha means the user solved one after fillRefreshError opened the captcha
        // screen, so the email request is resent with its code and key.
        viewModel.captchaData.observe(viewLifecycleOwner) { captcha ->
            if (captcha != null) {
                refreshCode(captcha.code, captcha.key)
            }
        }
    }

    private fun initView() {
        viewBinding.header.closeButton.setOnClickListener { activity?.finish() }

        setSettingsViews()

        viewBinding.mainLayout.apply {
            
            txtInfoTitle.text = localizationHelper.getStringByResId(R.string.restore_pin_code_email_subtitle)
            txtInfoAccount.text = email

            // The validator returns the bit flags from ValidationUitls.checkConfirmPinCode.
            // checkCode reads them.
            codeEntryEditText.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?):Int {
                    return ValidationUitls.checkConfirmPinCode(view?.text.toString())
                }
            })
            codeEntryEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the shown error and does not send analytics, because
                    // setError only reports non-null ids.
                    setError(null)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
            // Posting waits until the view is attached before it asks for focus and the keyboard.
            codeEntryEditText.post { codeEntryEditText.focusAndShowKeyboard() }
            confirmCodeButton.setOnClickListener { validateMainClick() }
            // Passing null for captcha and key asks for a plain resend. The captcha path calls
            // refreshCode from the captchaData observer.
            refreshCodeButton.setOnClickListener { refreshCode(null, null) }

            warningBlock.headlineText.visibility = View.GONE
            warningBlock.paragraphText.text = localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)
        }

        // The first countdown uses the arguments' codeData. When it has no expiry,
        // finishCountdownTimer shows the refresh button at once.
        startCountDownTimer()
    }

    private fun setSettingsViews() = viewBinding.mainLayout.apply {
        // Null, which only happens without arguments, falls into the else branch and shows the
        // button.
        if (switchToSettings == false) {
            switchToSettingsButton.visibility = View.GONE
            txtSubtitle.text = localizationHelper.getStringByResId(R.string.enter_pin_code_subtitle)

        } else {
            switchToSettingsButton.visibility = View.VISIBLE
            switchToSettingsButton.setOnClickListener { listener?.onSwitchToSettings() }
            txtSubtitle.text = localizationHelper.getStringByResId(R.string.enter_pin_code_in_content_subtitle)
        }
    }

    private fun validateMainClick() {
        clearFocusTextField()

        viewBinding.mainLayout.apply {

            // checkCode has already shown the error text when this returns false.
            if (!checkCode()) {
                return
            }
            val code = codeEntryEditText.text.toString()
            if (isEveryTime != null) {
                putPin(code)
            } else {
                postPinCheck(code)
            }
        }
    }

    private fun postPinCheck(code: String) {
        viewModel
            .postPinCheck(code)
            .observe(viewLifecycleOwner) { response ->
                if (response.type == EnumServerResponse.Valid) {
                    listener?.onPinEnter()
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
    }

    private fun putPin(pinCode: String) {
        viewModel
            .putPinCheck(pinCode, isEveryTime)
            .observe(viewLifecycleOwner) { response ->
                if (response.type == EnumServerResponse.Valid) {
                    listener?.onPinEnterForChangeSettings(isEveryTime)
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
    }

    private fun checkCode(): Boolean {
        val validateCode = viewBinding.mainLayout.codeEntryEditText.validate()
        when {
            (validateCode and ValidationResult.Valid) > 0 -> {
                setError(null)
                return true
            }
            (validateCode and ValidationResult.TooShort) > 0 -> {
                // A too-short code and an empty code show the same message.
                setError(R.string.error_pin_code_is_empty)
                return false
            }
            (validateCode and ValidationResult.IsEmpty) > 0 -> {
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
     * Maps a failed check or put to on-screen feedback. Limit responses choose the lockout text
     * and start the refresh lockout countdown from error.expired. Field errors go to the code
     * input. A server error only shows a toast.
     */
    private fun fillResponseError(result: EnumServerResponse, error: ErrorData?) {
        when(result) {
            EnumServerResponse.ACCOUNT_NOT_FOUND,
            EnumServerResponse.PIN_ALREADY_EXISTS -> {
                setError(result.resId)
            }
            EnumServerResponse.PIN_TRIES_EXCEEDED -> {
                // The same response in fillRefreshError uses the generic limit text instead.
                pinLimitRes = R.string.error_pin_code_tries_exceeded
                setLimitRefreshError(error)
            }
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
            EnumServerResponse.SMS_LIMIT_EXCEEDED,
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                pinLimitRes = R.string.pin_limit_exceeded_error
                setLimitRefreshError(error)
            }
            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(R.string.error_auth_email_phone_code_not_found)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }
            else -> {
                setError(result.resId)
            }
        }
    }

    private fun showToast(message: String) {
        val context = requireContext()

        UtilWithoutContext.showAppToast(context, message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setError(errorId: Int?) {
        errorId?.let {
            // Only non-null ids are reported, so clearing an error sends nothing.
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        viewBinding.mainLayout.apply {
            codeEntryEditText.error = if (errorId != null) {
                localizationHelper.getStringByResId(errorId)
            } else {
                null
            }
        }
    }

    /**
     * Asks the view model to email a new code. A success replaces codeData, so the expiry
     * countdown restarts from the new code's expiry.
     */
    private fun refreshCode(captcha: String?, key: String?) {
        clearFocusTextField()

        viewBinding.mainLayout.apply {
            viewModel
                .postPinRemindEmail(email, captcha, key)
                .observe(viewLifecycleOwner) { response ->
                    hideRefreshErrors()
                    if (response.type == EnumServerResponse.Valid) {
                        this@ConfirmRestorePinByEmailFragment.codeData = response.data
                        startCountDownTimer()
                    } else {
                        fillRefreshError(response.type, response.error)
                    }
                }
        }
    }

    private fun clearFocusTextField() = viewBinding.mainLayout.apply {
        val text = codeEntryEditText.text
        // Focus is kept when the field is empty.
        if (text?.isNotEmpty() == true) {
            codeEntryEditText.clearFocus()
        }
    }

    private fun hideRefreshErrors() {
        stopErrorTimer()
        viewBinding.mainLayout.smsLimitLayout.isVisible = false
    }

    /**
     * Handles a failed resend. Captcha responses go to the host, which later feeds captchaData.
     * Every other response that is not listed is ignored.
     */
    private fun fillRefreshError(response: EnumServerResponse, data: ErrorData?) {
        when(response) {
            EnumServerResponse.PIN_TRIES_EXCEEDED,
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                pinLimitRes = R.string.pin_limit_exceeded_error
                setLimitRefreshError(data)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(data, response)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }
            else -> {}
        }
    }

    private fun setLimitError(error: ErrorData?) {
        this.limitErrorData = error
        // A null error becomes 0, which is in the past, so the timer finishes at once and the
        // lockout is cleared.
        val expire = error?.expired ?: 0

        stopErrorTimer()
        startLimitErrorTimer(expire)
    }

    private fun startLimitErrorTimer(expire: Long) {
        // expired is compared in whole seconds since the epoch and then turned into milliseconds.
        // For example, expire = now + 90 gives 90000 ms with a tick every 1000 ms.
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000
        if (diffTime <= 0) {
            finishLimitErrorTimer()
        } else {
            errorCountDownTimer?.cancel()
            errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
                override fun onTick(diffTime: Long) {
                    // Ticks can still arrive after the view is destroyed, and then viewBinding
                    // cannot be used.
                    if (!isAdded || view == null) {
                        return
                    }
                    viewBinding.mainLayout.apply {
                        refreshCodeText.isVisible = true
                        // diffTime here is the CountDownTimer's time remaining in milliseconds,
                        // not the outer value.
                        refreshCodeText.text = buildCodeText(R.string.auth_missing_phone_code_entry_limit_reached_error, diffTime)
                        confirmCodeButton.isEnabled = false
                        refreshCodeButton.isVisible = false
                    }
                }

                override fun onFinish() {
                    finishLimitErrorTimer()
                }
            }.apply { start() }
        }
    }

    /**
     * Ends the lockout by clearing the stored data so that onResume won't restart it. It then goes
     * back to the code-expiry countdown.
     */
    private fun finishLimitErrorTimer() {
        this.limitErrorData = null

        viewBinding.mainLayout.confirmCodeButton.isEnabled = true
        startCountDownTimer()
    }

    /**
     * Stores the error so that onResume can resume this countdown. Like setLimitError, a missing
     * expiry finishes it straight away.
     */
    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error
        val expire = error?.expired ?: 0

        stopErrorTimer()
        startRefreshErrorTimer(expire)
    }

    private fun startRefreshErrorTimer(expire: Long) {
        val difference = (expire - System.currentTimeMillis() / 1000) * 1000
        if (difference <= 0) {
            finishRefreshErrorTimer()
        } else {
            this.errorCountDownTimer?.cancel()
            this.errorCountDownTimer = object : CountDownTimer(difference, 1000) {
                override fun onTick(diffTime: Long) {
                    if (!isAdded || view == null) {
                        return
                    }
                    viewBinding.mainLayout.apply {
                        smsLimitLayout.isVisible = true
                        // 0 is used when no lockout text was chosen.
                        val errorId = pinLimitRes ?: 0
                        smsLimitText.setTextColor(
                            ResourcesCompat.getColor(
                                smsLimitLayout.resources,
                                R.color.textIconSecondary,
                                smsLimitLayout.context?.theme
                            )
                        )
                        smsLimitText.text = buildCodeText(errorId, diffTime)
                        confirmCodeButton.isEnabled = false
                        refreshCodeButton.isVisible = false
                        refreshCodeText.isVisible = false
                    }
                }

                override fun onFinish() {
                    finishRefreshErrorTimer()
                }
            }.apply { start() }
        }
    }

    /**
     * Clears the stored refresh lockout, turns the confirm and refresh controls back on, and then
     * cancels the timer and hides the lockout block.
     */
    private fun finishRefreshErrorTimer() {
        limitRefreshData = null

        viewBinding.mainLayout.confirmCodeButton.isEnabled = true
        viewBinding.mainLayout.refreshCodeText.isVisible = false
        viewBinding.mainLayout.refreshCodeButton.isVisible = true
        hideRefreshErrors()
    }

    private fun startCountDownTimer() {
        // getExpire is in epoch seconds, like ErrorData.expired. When there is no codeData, the
        // resend button shows at once.
        val expire = this.codeData?.getExpire() ?: 0
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000
        if (diffTime <= 0) {
            finishCountdownTimer()
        } else {
            this.errorCountDownTimer?.cancel()
            this.errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
                // While the countdown runs, the resend button stays hidden and the text shows the
                // time left before another code can be asked for.
                override fun onTick(diffTime: Long) {
                    if (!isAdded || view == null) {
                        return
                    }
                    viewBinding.mainLayout.apply {
                        refreshCodeText.isVisible = true
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                refreshCodeText.resources,
                                R.color.textIconSecondary,
                                refreshCodeText.context?.theme
                            )
                        )
                        refreshCodeText.text =
                            buildCodeText(R.string.pin_confirm_repeat_text, diffTime)
                        refreshCodeButton.isVisible = false
                    }
                }

                override fun onFinish() {
                    finishCountdownTimer()
                }
            }.apply { start() }
        }
    }

    private fun finishCountdownTimer() {
        // onFinish can fire after the view is gone, so the guard keeps it from touching
        // viewBinding.
        if (!isAdded || view == null) {
            return
        }
        viewBinding.mainLayout.apply {
            refreshCodeText.isVisible = false
            refreshCodeButton.isVisible = true
        }
        stopErrorTimer()
    }

    private fun stopErrorTimer() {
        // Cancels without clearing the reference. Only onDetach sets the field to null.
        this.errorCountDownTimer?.cancel()
    }

    /**
     * Builds the localized countdown sentence and colors only the formatted time in it. The span
     * range comes from finding that time string in the formatted text, so the resource must put
     * the time argument into its text.
     */
    private fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        // The duration is passed in whole seconds. For example, 65400 ms becomes 65 before
        // formatting.
        val time = UtilWithoutContext.durationToString(diffTime / 1000)
        val text = localizationHelper.getStringByResId(textResId, time) ?: ""

        val indexStart = text.indexOf(time)
        val indexEnd = indexStart + time.length

        return SpannableStringBuilder(text).apply {
            setSpan(
                ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.textIconAccent ) } ?: -1), indexStart, indexEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
}
