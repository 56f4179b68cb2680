/*
 * Asks the user for a one-time code that confirms removing the PIN, sends it through PinViewModel
 * and reports the outcome to the hosting activity through Listener. The arguments carry the phone
 * number, the code data and a resend flag. With the flag set, a fresh code is requested on first
 * display. Later requests go through refreshCode, including repeats with the captcha answer that
 * arrives through the shared view model. One CountDownTimer field serves both the resend countdown
 * and the code-entry-limit countdown, so starting either cancels the other, and an SMS
 * user-consent receiver, registered between onResume and onPause, fills in the code and submits
 * it.
 */
package ru.zallalin.androidmobile.pin.fragments.delete_pin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.gms.auth.api.phone.SmsRetriever

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentConfirmCodeForRemovePinBaseBinding
import ru.zallalin.androidmobile.databinding.FragmentConfirmCodeForRemovePinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implements SmsListener so the receiver created in onCreate can hand back the message text and
 * timeouts.
 */
class ConfirmCodeForRemovePinFragment : Fragment(R.layout.fragment_confirm_code_for_remove_pin),
    SmsBroadcastReceiver.SmsListener {

    private val viewBinding by viewBinding(FragmentConfirmCodeForRemovePinBinding::bind)
    private val viewModel by activityViewModels<PinViewModel>()

    /**
     * Read from the arguments on each access; getBoolean gives false when the key is absent, and
     * both give null only without arguments.
     */
    private val phoneNumber: String? get() = arguments?.getString(EXTRA_PHONE_NUMBER)
    private val resendSmsCode: Boolean? get() = arguments?.getBoolean(EXTRA_RESEND_SMS_CODE)
    /**
     * Holds the code expiry, taken from the arguments or from the latest successful
     * postPinRemoveOtp response, and read by startCountDownTimer.
     */
    private var codeData: PinCodeConfirmData? = null

    /**
     * Non-null while a code-entry limit applies; onResume then restarts the limit countdown
     * instead of the resend countdown, and finishRefreshErrorTimer clears it.
     */
    private var limitRefreshData: ErrorData? = null
    /**
     * String resource from the CODE_ENTRY_LIMIT_REACHED response, shown with the remaining time on
     * each tick of the limit countdown.
     */
    private var pinLimitRes: Int? = null
    private var listener: Listener? = null
    /**
     * Shared by both countdowns: each start cancels the previous timer, so at most one runs at a
     * time.
     */
    private var errorCountDownTimer: CountDownTimer? = null
    /**
     * Cached resend expiry in epoch seconds, since it is multiplied by 1000 and compared with
     * System.currentTimeMillis; zero means nothing is cached, and only finishCountdownTimer resets
     * it to zero.
     */
    private var expireShort = 0L
    /**
     * Kept on the fragment instance, so a view rebuilt from the back stack does not request a
     * second code.
     */
    private var resendRequested = false
    private var receiver: SmsBroadcastReceiver? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener; otherwise listener stays null and the
        // success, captcha and limit callbacks are dropped.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        stopErrorTimer()
        errorCountDownTimer = null
        listener = null
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ticks check isAdded and view, and cancelling here also keeps them from running against a
        // destroyed binding.
        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so SMS broadcasts arrive only while the screen
        // is in front. The timer stops here and restarts from the stored expiry, so the remaining
        // time follows the wall clock.
        context?.unregisterReceiver(receiver)
        stopErrorTimer()
    }

    override fun onResume() {
        super.onResume()
        // SEND_PERMISSION limits delivery to senders holding the Play services permission, and
        // RECEIVER_EXPORTED is needed because the broadcast comes from outside the app.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        // An active limit takes priority, and its countdown keeps confirm disabled; otherwise the
        // resend countdown resumes.
        limitRefreshData?.let {
            setLimitRefreshError(it)
        } ?: startCountDownTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver must exist before onResume registers it, and creating it here keeps one
        // instance for the fragment's life.
        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver()
        receiver?.setListener(this)
    }


    private fun startSmsRetriever() {

        val client = SmsRetriever.getClient(requireContext())
        // A null sender asks for consent on a code SMS from any number; the empty listeners mean a
        // failure to start is ignored.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener {}
        task.addOnFailureListener {}
    }

    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        // Hides the keyboard before the system consent screen appears; a null intent launches
        // nothing.
        UtilWithoutContext.hideKeyboardFromFragment(this@ConfirmCodeForRemovePinFragment)
        intent ?: return
        startActivityForResult(
            intent,
            codeIntentConsent
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code came from the receiver in onIntentReceive, so the consent result is
        // passed back to it for handling.
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        // With a resend request, a new code is asked for right away and codeData comes from that
        // response, sent only once per fragment. Otherwise codeData comes from the arguments.
        if (resendSmsCode == true) {
            // savedInstanceState is null only on a first creation, and together with
            // resendRequested this keeps the request from being repeated.
            if (savedInstanceState == null && !resendRequested) {
                resendRequested = true
                refreshCode(
                    resendSmsCode = resendSmsCode,
                    captchaKey = null,
                    captchaResult = null
                )
            }
        } else {
            // On TIRAMISU and later the typed getParcelable is used; older versions use the
            // untyped call with an as? cast, giving null for a missing or mismatched value.
            codeData = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(EXTRA_CODE_DATA, PinCodeConfirmData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(EXTRA_CODE_DATA) as? PinCodeConfirmData
                }
            }
        }
        initView()
    }

    private fun initView() = with(viewBinding) {
        header.closeButton.setOnClickListener {
            // Pops every entry of the activity's back stack, closing the whole flow rather than
            // only this screen.
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        mainLayout.apply {
            // A missing phone number is formatted as an empty string.
            txtSubtitle.text =
                ValidationUitls.formatPhoneNumberForSettings(phoneNumber ?: "")

            codeInput.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?): Int {
                    // Returns the ValidationResult bit mask that checkCode reads.
                    return ValidationUitls.checkConfirmCode(view?.getText().toString())
                }
            })

            codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the shown error, so a server error disappears as soon as the
                    // user types.
                    this@ConfirmCodeForRemovePinFragment.setError(null)
                }
            })
            codeInput.focusAndShowKeyboard()
            confirmCodeButton.setOnClickListener { validateMainClick() }

            refreshCodeButton.setOnClickListener {
                // Always asks for the SMS provider, whatever the resend argument says.
                refreshCode(true, null, null)
            }

            warningBlock.headlineText.visibility = View.GONE
            warningBlock.paragraphText.text = localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)
        }

        // On a first resend launch codeData is still null here, so the countdown finishes at once
        // and shows the refresh button until the response starts a real countdown.
        startCountDownTimer()
        // The activity-scoped captchaData carries the captcha answer; each non-null value repeats
        // the code request, passing code as captchaResult and key as captchaKey.
        viewModel.captchaData.observe(
            viewLifecycleOwner
        ) {
            it?.let { captcha ->
                refreshCode(resendSmsCode, captcha.code, captcha.key)
            }
        }
    }

    private fun validateMainClick() = with(viewBinding) {
        clearFocusTextField()
        // Nothing is sent when checkCode rejects the input; its error stays until the next edit.
        if (mainLayout.checkCode()) {
            val code = mainLayout.codeInput.getText().toString()
            // Each click adds a new observer on the returned LiveData, bound to the view
            // lifecycle.
            viewModel.postPinRemoveOtpConfirm(
                phoneNumber,
                code
            ).observe(
                viewLifecycleOwner
            ) {
                if (it.type == EnumServerResponse.Valid) {
                    listener?.onPinDeleteSuccess()
                    analytics.sendPinCodeDelete(LoggerableUtils.getElementBlock(this@ConfirmCodeForRemovePinFragment.view))
                } else {
                    fillResponseError(it.type, it.error)
                }
            }
        }
    }

    // The validator returns a bit mask of the code state
    private fun FragmentConfirmCodeForRemovePinBaseBinding.checkCode(): Boolean {
        // Flags are tested in the order Valid, TooShort, IsEmpty. For example, a mask holding only
        // TooShort sets the error and returns false, while a mask with none of the three counts as
        // valid.
        val mask = codeInput.validate()
        if ((mask and ValidationResult.Valid) > 0) {
            setError(null)
            return true
        }

        if ((mask and ValidationResult.TooShort) > 0) {
            this@ConfirmCodeForRemovePinFragment.setError(R.string.error_input_text_captcha_too_long)
            return false
        }

        if ((mask and ValidationResult.IsEmpty) > 0) {
            this@ConfirmCodeForRemovePinFragment.setError(R.string.error_input_text_captcha_too_long)
            return false
        }

        setError(null)
        return true
    }

    private fun fillResponseError(result: EnumServerResponse, body: ErrorData?) = with(viewBinding) {
        when (result) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(R.string.error_auth_email_phone_code_not_found)
            }

            EnumServerResponse.ACCOUNT_NOT_FOUND,
            EnumServerResponse.PIN_ALREADY_EXISTS -> {
                setError(result.resId)
            }

            // Stores the message and starts the limit countdown, which disables confirm and hides
            // the resend controls until body.expired has passed.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                pinLimitRes = result.resId
                setLimitRefreshError(body)
            }

            else -> {
                setError(result.resId)
            }
        }
    }

    private fun showToast(text: String?) {
        UtilWithoutContext.showAppToast(requireContext(), text)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * A null resource clears the field error without analytics; a non-null one is localized, sent
     * to analytics and shown on the input.
     */
    private fun setError(@StringRes errorRes: Int?) {
        errorRes?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }
        viewBinding.mainLayout.codeInput.error =
            errorRes?.let { localizationHelper.getStringByResId(it) }
    }

    private fun refreshCode(
        resendSmsCode: Boolean?,
        captchaResult: String?,
        captchaKey: String?
    ) {
        clearFocusTextField()
        // Resending sends a list holding only SMS; otherwise no provider list is sent.
        viewModel.postPinRemoveOtp(
            phoneNumber,
            captchaResult,
            captchaKey,
            if (resendSmsCode ==  true)
                listOf(PinManager.ProvidersPinOtp.SMS)
            else
                null
        ).observe(
            viewLifecycleOwner
        ) {
            // Any reply cancels whichever countdown is running before the outcome decides what
            // starts next.
            hideRefreshErrors()

            if (it.type == EnumServerResponse.Valid) {
                // startCountDownTimer still prefers a nonzero expireShort, so the new expiry takes
                // effect only after the previous countdown has finished and reset it.
                codeData = it.data
                startCountDownTimer()
            } else {
                fillRefreshError(it.type, it.error)
            }
        }
    }

    private fun clearFocusTextField() = with(viewBinding.mainLayout) {
        val text = codeInput.text
        // Focus is cleared only when something was typed, so an empty field keeps its focus.
        if (text != null && text.isNotEmpty()) {
            codeInput.clearFocus()
        }
    }

    private fun hideRefreshErrors() {
        stopErrorTimer()
    }

    private fun fillRefreshError(result: EnumServerResponse, error: ErrorData?) {
        when (result) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
            }

            // The listener opens the captcha screen; the answer comes back through
            // viewModel.captchaData, observed in initView.
            EnumServerResponse.CAPTCHA_IS_WRONG,
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                listener?.onOpenCaptchaScreen(error, result)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED,
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                // A limit on the resend request goes to the listener's limit screen, while the
                // same CODE_ENTRY_LIMIT_REACHED on confirm is shown in place by fillResponseError.
                listener?.onSwitchToSmsLimitForDelete(
                    this.phoneNumber,
                    null,
                    error,
                    result
                )
            }
            else -> {}
        }
    }

    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error
        // A missing error or expiry gives 0, so the timer below finishes at once and re-enables
        // the confirm button.
        val expire = error?.expired ?: 0L
        stopErrorTimer()
        startRefreshErrorTimer(expire)
    }

    private fun startRefreshErrorTimer(expire: Long) {
        // expire is in epoch seconds. For example, expire 1_000_090 when the clock reads
        // 1_000_000_000 ms leaves 90_000 ms, ticking once per second.
        val diffTime: Long = expire * 1000L - System.currentTimeMillis()
        if (diffTime <= 0) {
            finishRefreshErrorTimer()
            return
        }

        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the view is destroyed, and this check keeps them away
                // from the binding.
                if (isAdded && view != null) {
                    viewBinding.mainLayout.apply {
                        smsLimitLayout.visibility = View.VISIBLE
                        val textRes: Int = pinLimitRes ?: 0
                        smsLimitText.setTextColor(
                            ResourcesCompat.getColor(
                                smsLimitLayout.resources,
                                R.color.textIconSecondary,
                                smsLimitLayout.context?.theme
                            )
                        )
                        smsLimitText.text = buildCodeText(
                            textRes,
                            millisUntilFinished
                        )
                        // Each tick reapplies the locked state, so confirm stays disabled and the
                        // resend controls hidden for the whole countdown.
                        viewBinding.mainLayout.confirmCodeButton.isEnabled = false
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.GONE
                    }
                }
            }

            override fun onFinish() {
                finishRefreshErrorTimer()
            }
        }
        errorCountDownTimer?.start()
    }

    private fun finishRefreshErrorTimer() {
        // Clearing limitRefreshData makes the next onResume run the resend countdown instead.
        limitRefreshData = null
        viewBinding.mainLayout.apply {
            confirmCodeButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
        stopErrorTimer()
    }

    private fun startCountDownTimer() {
        // Uses the cached expireShort if positive, otherwise the expiry from codeData, which is
        // cached only while expireShort is 0.
        var expire = this.expireShort
        if (expire <= 0L) {
            expire = codeData?.getExpireShort() ?: 0L
        }
        if (this.expireShort == 0L) {
            expireShort = expire
        }

        // For example, with expireShort 0 and codeData expiring 60 s from now this gives about
        // 60_000 ms; a past or missing expiry goes straight to finishCountdownTimer.
        val diffTime: Long = expire * 1000L - System.currentTimeMillis()
        if (diffTime <= 0) {
            finishCountdownTimer()
            return
        }

        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (isAdded && view != null) {
                    with(viewBinding.mainLayout) {
                        // Each tick shows the resend text with the remaining time and keeps the
                        // resend button hidden until onFinish.
                        refreshCodeText.visibility = View.VISIBLE
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                refreshCodeText.resources,
                                R.color.textIconSecondary,
                                refreshCodeText.context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(
                            R.string.registration_phone_confirm_repeat_text_new,
                            millisUntilFinished
                        )
                        refreshCodeButton.visibility = View.GONE
                    }
                }
            }

            override fun onFinish() {
                finishCountdownTimer()
            }
        }
        errorCountDownTimer?.start()
    }

    private fun finishCountdownTimer() {
        // Returns without touching the binding when the view is gone, and expireShort then keeps
        // its value.
        if (!isAdded || view == null) return
        // Resetting the cache lets the next startCountDownTimer take the expiry from the newest
        // codeData.
        expireShort = 0L
        viewBinding.mainLayout.apply {
            refreshCodeText.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
        stopErrorTimer()
    }

    private fun stopErrorTimer() {
        // Cancels without clearing the field; the next start replaces it.
        errorCountDownTimer?.cancel()
    }

    private fun buildCodeText(
        @StringRes textRes: Int,
        diffTime: Long
    ): SpannableStringBuilder {
        // diffTime arrives in milliseconds and is turned into whole seconds for formatting; for
        // example, 59_400 ms becomes 59.
        val arg = UtilWithoutContext.durationToString(diffTime / 1000)
        val countdown: String = localizationHelper.getStringByResId(
            textRes,
            arg
        ) ?: ""

        // The span covers the first occurrence of the formatted duration in the localized string,
        // so only the time is recolored.
        val startIndex = countdown.indexOf(arg)
        val endIndex = startIndex + arg.length
        val text = SpannableStringBuilder(countdown)
        val color: Int =
            context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.textIconAccent
                )
            } ?: -1
        text.setSpan(
            ColoredSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return text
    }

    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        // Dropping focus when the screen stops keeps the keyboard from staying open over whatever
        // comes next.
        viewBinding.mainLayout.codeInput.clearFocus()
    }

    override fun onSmsReceived(message: String) {
        // The whole message text goes into the input and is submitted at once, passing through
        // checkCode like a manual click.
        viewBinding.mainLayout.codeInput.setText(message)
        validateMainClick()
        // Restarts consent listening so that a later message, such as one after a resend, is also
        // caught.
        startSmsRetriever()
    }

    /**
     * Timeouts are ignored, and the code can still be typed by hand.
     */
    override fun onSmsTimeOut() {}

    /**
     * Implemented by the hosting activity, as checked in onAttach; every call is skipped when it
     * is not.
     */
    interface Listener {
        fun onSwitchToSmsLimitForDelete(
            phone: String?,
            recaptchaV2Token: String?,
            captchaDataError: ErrorData?,
            error: EnumServerResponse?
        )

        fun onOpenCaptchaScreen(captchaDataError: ErrorData?, error: EnumServerResponse)

        fun onPinDeleteSuccess()
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_RESEND_SMS_CODE = "EXTRA_RESEND_SMS_CODE"
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"

        /**
         * With resendSmsCode true, the new fragment requests a fresh SMS code on first display
         * instead of using codeData.
         */
        fun newInstance(
            phoneNumber: String?,
            codeData: PinCodeConfirmData?,
            resendSmsCode: Boolean
        ) =
            ConfirmCodeForRemovePinFragment().apply {
                arguments = bundleOf(
                    EXTRA_PHONE_NUMBER to phoneNumber,
                    EXTRA_CODE_DATA to codeData,
                    EXTRA_RESEND_SMS_CODE to resendSmsCode
                )
            }
    }
}
