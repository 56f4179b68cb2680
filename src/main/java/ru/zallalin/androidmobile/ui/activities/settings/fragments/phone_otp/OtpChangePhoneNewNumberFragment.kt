/*
 * Runs the screen where the user enters a new phone number while changing it under OTP, sending
 * the number with the change token from the fragment arguments. Input is validated locally, then
 * posted through the activity-scoped settings view model; on success the response data goes to the
 * hosting activity's listener. Captcha answers arrive through the view model's captchaData and
 * trigger a resend, while captcha-related failures ask the listener to open the captcha screen.
 * Limit errors start a once-per-second countdown in the hint text, and other server codes become
 * field errors or a toast.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsAddPhoneBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PhoneMfValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class OtpChangePhoneNewNumberFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_add_phone), IValidationServerResult<EnumServerResponse> {

    companion object {
        private const val EXTRA_DATA_CHANGE_TOKEN = "EXTRA_DATA_CHANGE_TOKEN"

        /**
         * A null data is stored as is, so login later resolves to null and requests go out with a
         * null change token.
         */
        fun newInstance(data: ResponseAuthChangeToken?): OtpChangePhoneNewNumberFragment {
            return OtpChangePhoneNewNumberFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_DATA_CHANGE_TOKEN, data)
                }
            }
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_ADD_PHONE
            )
    }

    protected val viewBinding: FragmentOtpSettingsAddPhoneBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Set only when the hosting activity implements ISettingsOtpListener; every call uses ?., so
     * with any other host the close, confirm and captcha navigation is silently dropped.
     */
    private var listener: ISettingsOtpListener? = null
    /**
     * Holds the running countdown tick so updateConfirmView can remove it before scheduling a new
     * one, keeping at most one countdown alive.
     */
    private var repeatCallback: Runnable? = null
    /**
     * Last limit error received; updateConfirmView reads its expired value as the start time when
     * the response has no expiry of its own.
     */
    private var limitData: ErrorData? = null
    /**
     * Read once on first access; API 33+ uses the typed getParcelable, older versions cast safely,
     * so a value of another type gives null.
     */
    private val login: ResponseAuthChangeToken? by lazy {
        val bundle = arguments ?: return@lazy null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_DATA_CHANGE_TOKEN, ResponseAuthChangeToken::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<android.os.Parcelable>(EXTRA_DATA_CHANGE_TOKEN) as? ResponseAuthChangeToken
        }
    }

    /**
     * Resolved when the fragment object is constructed, not per view, and reused as the captcha
     * screen title.
     */
    private val headerTitle = localizationHelper.getStringByResId(R.string.settings_otp_phone_edit_title_header)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so it is removed with the view; being enabled, it takes the
        // back press instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }
        val layout = viewBinding.mainLayout
        layout.tilcPhone.focusAndShowKeyboard()
        layout.tilcPhone.setFormatter(PhoneFormatter())
        layout.continueButton.setOnClickListener { validateMainClick() }
        layout.tilcPhone.setValidator(PhoneMfValidator())
        // Stays hidden until a limit or already-logged-in error fills it.
        layout.refreshCodeText.visibility = View.GONE
        layout.refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))

        viewBinding.header.headerTitleView.text = headerTitle

        // Resend the request with the captcha answer once it is entered
        viewModel.captchaData.observe(viewLifecycleOwner) { captcha ->
            captcha ?: return@observe
            postChangeByPhone(viewBinding.mainLayout.tilcPhone.text, login?.auth_change_token, captcha.code, captcha.key)
        }
        hideTextErrors()

    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // The captcha data lives in the activity-scoped view model and outlives this fragment, so
        // it is reset here before the listener closes the screen.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun validateMainClick() = authChangeByPhone()

    private fun authChangeByPhone() {
        val layout = viewBinding.mainLayout
        hideTextErrors()
        postChangeByPhone(layout.tilcPhone.text, login?.auth_change_token)
    }

    private fun postChangeByPhone(phone: String, authChangeToken: String?, captcha: String? = null, key: String? = null) {
        val layout = viewBinding.mainLayout
        // Local validation runs first; on failure the field error is set and no loader or request
        // starts.
        if (!checkPhone()) return

        layout.continueButton.showLoader()
        // Each call makes a new request LiveData with its own observer, bound to the view
        // lifecycle so no result is delivered after the view is gone.
        viewModel.postChangePhone(phone, authChangeToken, captcha, key).observe(viewLifecycleOwner) {
            layout.continueButton.hideLoader()
            val state = it.type
            // Success needs both Valid and non-null data. Valid with null data falls to
            // fillResponseError, then onValidationResult, then its else branch, showing Valid's
            // resId on the field.
            if (state == EnumServerResponse.Valid && it.data != null) {
                clearFocusTextField()
                UtilWithoutContext.hideKeyboard(context)
                listener?.onNewPhoneConfirm(it.data!!, authChangeToken)
                // Cleared only after success so that a failed resend keeps the captcha available
                // to the observer.
                viewModel.setCaptchaData(null, null)
            } else {
                fillResponseError(state = it.type, captcha = it.error)
            }
        }
    }

    private fun clearFocusTextField() {
        val layout = viewBinding.mainLayout
        if (layout.tilcPhone.text.isNotEmpty()) {
            layout.tilcPhone.clearFocus()
        }
    }

    /**
     * validate returns bit flags checked in this order, so a result with the Valid bit passes even
     * if other bits are set; a result with none of the three checked bits also passes.
     */
    private fun checkPhone(): Boolean {
        val phone = viewBinding.mainLayout.tilcPhone
        val validate = phone.validate()
        return when {
            (validate and ValidationResult.Valid) > 0 -> {
                setError(phone, null)
                true
            }

            (validate and ValidationResult.IsEmpty) > 0 -> {
                setError(phone, R.string.auth_missing_phone_invalid_phone_error)
                false
            }

            (validate and ValidationResult.InvalidFormat) > 0 -> {
                setError(phone, R.string.auth_missing_phone_invalid_phone_error)
                false
            }

            else -> {
                setError(phone, null)
                true
            }
        }
    }

    /**
     * Analytics are sent only for a real error, while a null id clears the field error. The UI
     * change is posted to the UI thread and is skipped when the fragment has no activity, though
     * analytics still go out.
     */
    private fun setError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(errorId) })
        }
    }

    /**
     * Shows the message in the text under the button instead of on the phone field.
     */
    private fun setErrorAlreadyLogged(@StringRes errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            viewBinding.mainLayout.refreshCodeText.visibility = View.VISIBLE
            viewBinding.mainLayout.refreshCodeText.text = errorId?.let { localizationHelper.getStringByResId(errorId) }
        }
    }

    /**
     * Same as setError but reports through the captcha analytics event.
     */
    private fun setCaptchaError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        if (errorId != null) {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(errorId) })
        }
    }

    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    private fun hideTextErrors() {
        val layout = viewBinding.mainLayout
        setError(layout.tilcPhone, null)
    }

    /**
     * The captcha parameter is the response's ErrorData, forwarded to the captcha screen or used
     * as limit data.
     */
    private fun fillResponseError(state: EnumServerResponse, captcha: ErrorData?) {
        when (state) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG ->
                listener?.onOpenCaptchaScreen(headerTitle, captcha, state)

            // limitData is stored before updateConfirmView so the countdown can read it as its
            // start time.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                limitData = captcha
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                limitData = captcha
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                limitData = null
                setUnknownError()
            }

            else -> {
                limitData = null
                onValidationResult(state)
            }
        }
    }

    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        // Removes a previous tick first; without it, a second limit error would run two countdowns
        // writing the same text.
        view?.removeCallbacks(repeatCallback)

        // Times are in seconds since the epoch. Since limitData was just set to data, an expiry
        // missing from data makes this the current time: at 1000 the fallback expiry is 1060.
        val startTimeExpire = (limitData?.expired ?: (System.currentTimeMillis() / 1000)).toLong()
        val expireTime = data?.expired?.toLong() ?: (startTimeExpire + TimeUnit.MINUTES.toSeconds(1))

        // Ticks every second to show the remaining wait time until it runs out
        repeatCallback = Runnable {
            // Any exception in a tick is swallowed, and since no reschedule happens the countdown
            // just stops.
            try {
                val currentTime = System.currentTimeMillis() / 1000

                val layout = viewBinding.mainLayout
                // With expireTime 1060, the tick at 1060 still shows a zero duration and the one
                // at 1061 hides the text.
                if (expireTime >= currentTime) {
                    layout.refreshCodeText.visibility = View.VISIBLE

                    val diffTime = expireTime - currentTime
                    layout.refreshCodeText.setTextColor(ResourcesCompat.getColor(resources, R.color.grey60, context?.theme))
                    layout.refreshCodeText.text = buildCodeText(diffTime, errorId)

                    // Reposts the same runnable through the field, so removeCallbacks on the next
                    // update can find it.
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    layout.refreshCodeText.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val durationString = UtilWithoutContext.durationToString(diffTime)

        // Falls back to the SMS limit message when the given string resource yields null.
        val message = localizationHelper.getStringByResId(errorId, durationString)
            ?: localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, durationString).orEmpty()

        // The colour span covers the first place the duration text occurs in the message.
        val indexStart = message.indexOf(durationString)
        val indexStop = indexStart + durationString.length
        val span = SpannableStringBuilder(message)
        // White is used when the fragment has no context.
        val color = context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: Color.WHITE
        span.setSpan(ColoredSpan(color), indexStart, indexStop, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Maps server codes to a toast, the phone field error or the text under the button; unlisted
     * codes use the code's own resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val layout = viewBinding.mainLayout
        when (result) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> setUnknownError()

            EnumServerResponse.PHONE_ALREADY_USED -> setError(layout.tilcPhone, R.string.error_phone_already_exist)
            EnumServerResponse.EMAIL_ALREADY_IN_USE -> setError(layout.tilcPhone, R.string.error_text_change_email_already_exists)
            EnumServerResponse.USER_ALREADY_LOGGED_IN -> setErrorAlreadyLogged(R.string.email_register_user_already_logged_in_title)

            EnumServerResponse.Unknown -> setError(layout.tilcPhone, R.string.settings_otp_phone_invalid_error_title)

            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid,
            EnumServerResponse.PHONE_NOT_FOUND -> setError(layout.tilcPhone, R.string.settings_otp_something_wrong_title)

            EnumServerResponse.CODE_NOT_FOUND -> setError(layout.tilcPhone, R.string.error_registration_phone_code_not_found)

            else -> setError(layout.tilcPhone, result.resId)
        }
    }
}
