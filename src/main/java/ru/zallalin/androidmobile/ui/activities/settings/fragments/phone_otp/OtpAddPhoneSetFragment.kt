/*
 * Shows a screen for entering a phone number to attach for one-time codes. It checks the number
 * locally, posts it through the activity-scoped settings view model, and turns each server
 * response into one of four outcomes: a field error, a toast, a captcha request sent to the host,
 * or a countdown that disables the continue button. The host activity, when it implements
 * ISettingsOtpListener, receives the close, confirm and captcha events. Captcha results come back
 * through the view model's captchaData and re-run the submit with the captcha code and key.
 * Closing the screen and a Valid response both reset that data to null.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsAddPhoneBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PhoneMfValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Implements IValidationServerResult so that server response types with no case of their own in
 * fillResponseError end up in onValidationResult.
 */
class OtpAddPhoneSetFragment : FragmentLoggerable(R.layout.fragment_otp_settings_add_phone), IValidationServerResult<EnumServerResponse> {
    private val viewBinding: FragmentOtpSettingsAddPhoneBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    override fun initScreenInfo() {
        this.screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_ADD_PHONE
            )
    }

    /**
     * Read from the arguments on every access. It is null when newInstance got no header, which
     * selects the default header text and makes onAddPhoneConfirm receive false.
     */
    private val titleHeader: String?
        get() = arguments?.getString(EXTRA_TITLE_HEADER_STRING)

    private val title: String?
        get() = arguments?.getString(EXTRA_TITLE_STRING)

    /**
     * Holds the current countdown runnable so that updateConfirmView can cancel the previous one
     * before scheduling another.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Set only when the host activity implements the interface, so every listener call below is a
     * no-op otherwise; onDetach clears it again.
     */
    private var listener: ISettingsOtpListener? = null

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

        // Binding the back callback to viewLifecycleOwner removes it together with the view; back
        // presses go through the same cleanup as the close button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            (object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })
        )

        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }

        // The title text is applied in both branches; only the header falls back to a localized
        // default when no header argument was given.
        if (titleHeader != null) {
            viewBinding.header.headerTitleView.text = titleHeader
            viewBinding.mainLayout.txtTitle.text = title
        } else {
            viewBinding.header.headerTitleView.text =
                localizationHelper.getStringByResId(R.string.settings_otp_phone_add_title_header)
            viewBinding.mainLayout.txtTitle.text = title
        }

        viewBinding.mainLayout.continueButton.setOnClickListener {
            mainClick()
        }

        viewBinding.mainLayout.tilcPhone.focusAndShowKeyboard()

        // The validator set here is what input.validate() runs in checkPhone, and the formatter
        // shapes the text that is later read back and submitted.
        val formatter = PhoneFormatter()
        viewBinding.mainLayout.tilcPhone.let { input: InputCustomLoggerable ->
            input.setValidator(PhoneMfValidator())
            input.setFormatter(formatter)
        }

        val textIconSecondaryColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
        viewBinding.mainLayout.refreshCodeButton.setTextColor(textIconSecondaryColor)

        // A non-null captcha result triggers a new submit carrying the captcha code and key; null
        // values are ignored, so resetting the data does not resubmit.
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let {
                mainClick(data.code, data.key)
            }
        }
    }

    /**
     * Hides the keyboard, resets captcha data so a later screen does not reuse it, then asks the
     * host to close.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Button taps call this with null captcha and key; the captcha observer supplies both.
     */
    private fun mainClick(captcha: String? = null, key: String? = null) {
        val mainLayoutBinding = viewBinding.mainLayout

        clearFocusTextField()

        // Local validation runs first, so a request is sent only for a non-empty number that
        // passes the validator.
        if (!checkPhone()) return

        val phone = mainLayoutBinding.tilcPhone.text
        if (phone.isEmpty()) return
        modelClick(phone, captcha, key)
    }

    /**
     * Each call starts a new observation of the LiveData returned by postAuthPhoneSet. On Valid,
     * it hides the keyboard, passes the response data and whether a non-empty custom header was
     * given to the host, and clears the captcha data. Every non-null type, Valid included, is then
     * also passed to fillResponseError.
     */
    private fun modelClick(phone: String, captcha: String? = null, key: String? = null) {
        viewModel.postAuthPhoneSet(phone, captcha, key)
            .observe(viewLifecycleOwner) { response ->
                if (response?.type == EnumServerResponse.Valid) {
                    UtilWithoutContext.hideKeyboard(requireContext())
                    val data = response.data
                    this.listener?.onAddPhoneConfirm(data, !titleHeader.isNullOrEmpty())
                    viewModel.setCaptchaData(null, null)
                }
                response?.type?.also { type ->
                    fillResponseError(type, response.data, response.error)
                }
            }
    }

    /**
     * Maps a server response type to UI feedback. The ErrorData argument serves both as the
     * payload for the captcha screen and as the source of the countdown expiry.
     */
    private fun fillResponseError(response: EnumServerResponse, data: ResponseAuthPhoneSet?, captcha: ErrorData?) {
        val mainLayoutBinding = viewBinding.mainLayout

        when (response) {
            // Both captcha cases forward the current header text, the error data and the response
            // type, so the host can open the captcha screen with matching context.
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                this.listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response
                )
            }
            EnumServerResponse.PHONE_ALREADY_USED -> {
                setError(mainLayoutBinding.tilcPhone, R.string.error_phone_already_exist)
            }
            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid -> {
                setError(mainLayoutBinding.tilcPhone, R.string.settings_otp_something_wrong_title)
            }
            EnumServerResponse.PHONE_ALREADY_EXISTS -> {
                setError(mainLayoutBinding.tilcPhone, R.string.settings_otp_phone_already_exist_title)
            }
            // Limit responses start the countdown, using the error data's expiry, and pick the
            // message that buildCodeText formats.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
            }
            EnumServerResponse.Unknown -> {
                setError(mainLayoutBinding.tilcPhone, R.string.auth_login_other_method_google_error_title)
            }

            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
            }
            else -> {
                // Any other type, including Valid, shows the message from the enum's own resId on
                // the phone field.
                onValidationResult(response)
            }
        }
    }

    private fun clearFocusTextField() {
        val mainLayoutBinding = viewBinding.mainLayout

        // Focus is cleared only when something was typed, so an empty field keeps focus and its
        // keyboard.
        if (mainLayoutBinding.tilcPhone.text.isNotEmpty()) {
            mainLayoutBinding.tilcPhone.clearFocus()
        }
    }

    /**
     * Returns false on the first matching flag. For example, a result with the IsEmpty bit set
     * shows the invalid-phone error. Only IsEmpty and InvalidFormat are checked, and both map to
     * the same message. Any other result clears the error and returns true.
     */
    private fun checkPhone(): Boolean {
        viewBinding.mainLayout.tilcPhone.also { input: InputCustomLoggerable ->
            // validator result is a set of error flags
            val resultValidate : Int = input.validate()
            when {
                (resultValidate and ValidationResult.IsEmpty) > 0 -> {
                    setError(input, R.string.auth_missing_phone_invalid_phone_error)
                    return false
                }

                (resultValidate and ValidationResult.InvalidFormat) > 0 -> {
                    setError(input, R.string.auth_missing_phone_invalid_phone_error)
                    return false
                }
            }

            setError(input, null)
            return true
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val textInputLayoutCustom : InputCustomLoggerable = viewBinding.mainLayout.tilcPhone
        setError(textInputLayoutCustom, result.resId)
    }

    /**
     * A null errorId clears the field error. The update is posted to the UI thread, and nothing
     * happens when the fragment has no activity.
     */
    private fun setError(input: InputCustomLoggerable, errorId: Int?){
        activity?.runOnUiThread {
            val error = if (errorId != null)
            {
                localizationHelper.getStringByResId(errorId)
            } else {
                null
            }

            input.setError(error)
        }
    }

    private fun setUnknownError(){
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    /**
     * Runs a once-per-second countdown on the view. It cancels any earlier one, then posts a
     * runnable that compares the expiry in epoch seconds with the current time. For example, with
     * expired set to now + 90, it shows 90 seconds remaining, reposts every 1000 ms, and
     * re-enables continue once the current time passes the expiry. An exception inside the
     * runnable is swallowed, and since nothing reposts, the countdown stops.
     */
    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        view?.removeCallbacks(repeatCallback)

        // Computed once per call, so when the data has no expiry, every tick counts down to the
        // same point 60 seconds after the response.
        val fallbackExpired = System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
        this.repeatCallback = Runnable {
            try {

                val currentTimestamp = System.currentTimeMillis() / 1000
                val nextExpired = (data?.expired?.toLong()
                    ?: fallbackExpired)

                viewBinding.mainLayout.apply {

                    // Uses >= so a tick landing exactly on the expiry still shows zero remaining;
                    // the next tick re-enables the button.
                    if (nextExpired >= currentTimestamp) {
                        continueButton.isEnabled = false
                        refreshCodeText.visibility = View.VISIBLE

                        val diffTime = nextExpired - currentTimestamp
                        val textIcsColor = ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme)
                        refreshCodeText.setTextColor(textIcsColor)
                        refreshCodeText.text = buildCodeText(diffTime, errorId)

                        // Uses view?, so no further tick is scheduled once the fragment's view is
                        // gone.
                        view?.postDelayed(repeatCallback, 1_000)
                    } else {
                        continueButton.isEnabled = true
                        refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (ignored: Exception) { }
        }

        view?.post(repeatCallback)
    }

    /**
     * Formats the message with the remaining time and colors only the time part. It falls back to
     * the limit-reach string, then to an empty string. For example, a 5-character time found at
     * index 20 gives a span from 20 to 25. Without a context, the span color is -1.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val time = UtilWithoutContext.durationToString(diffTime)

        val textReplace =
            localizationHelper.getStringByResId(
                errorId,
                time
            ) ?: localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, time)
            ?: ""
        val indexTime =
            textReplace.indexOf(time)

        val lengthTime = time.length
        val endTime = (indexTime + lengthTime)

        val spannable = SpannableStringBuilder(textReplace)
        spannable.setSpan(
            ColoredSpan(
                context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: -1
            ),
            indexTime,
            endTime,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    companion object {
        private const val EXTRA_TITLE_STRING = "EXTRA_TITLE_STRING"

        private const val EXTRA_TITLE_HEADER_STRING = "EXTRA_TITLE_HEADER_STRING"
        /**
         * Both values may be null; they are stored as null and read back as null by titleHeader
         * and title.
         */
        fun newInstance(
            titleHeader: String? = null,
            title: String? = null
        ): OtpAddPhoneSetFragment {
            return OtpAddPhoneSetFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(EXTRA_TITLE_HEADER_STRING, titleHeader)
                    this.putString(EXTRA_TITLE_STRING, title)
                }
            }
        }
    }
}
