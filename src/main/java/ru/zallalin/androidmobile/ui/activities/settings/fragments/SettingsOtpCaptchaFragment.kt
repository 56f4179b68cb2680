/*
 * Shows a captcha prompt on a settings OTP screen and passes the user's answer back through the
 * activity-scoped ActivitySettingsViewModel. Its inputs come only from fragment arguments written
 * by newInstance: the header title, the ErrorData that holds the captcha, and the server response
 * that led here. onViewCreated wires the header and confirm button, focuses the input and calls
 * refreshCaptcha, which shows or hides the captcha block and loads its image. Confirming runs
 * checkCaptcha, which turns validator flags into messages through setErrorCaptcha; on success the
 * text and captcha key go to the view model and the screen is popped through the back dispatcher.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsCaptchaBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class SettingsOtpCaptchaFragment : FragmentLoggerable(R.layout.fragment_otp_settings_captcha) {

    private var listener: ISettingsOtpListener? = null
    private val viewBinding by viewBinding<FragmentOtpSettingsCaptchaBinding>(CreateMethod.BIND)
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()

    /**
     * Re-read from arguments on every access. API 33 and later use the typed getParcelable
     * overload; older versions use the untyped one with a safe cast, so a value of the wrong type
     * yields null.
     */
    private val captchaData: ErrorData? get() =
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(EXTRA_ERROR_DATA, ErrorData::class.java)
            } else {
                getParcelable(EXTRA_ERROR_DATA) as? ErrorData
            }
        }

    private val headerTitle: String? get() =
        arguments?.getString(EXTRA_HEADER_TITLE)

    private val captchaResponse: EnumServerResponse get() =
        (arguments?.getSerializable(EXTRA_ERROR_RESPONSE) as EnumServerResponse)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun initScreenInfo() {
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.headerTitleView.text = headerTitle
        viewBinding.header.closeButton.setOnClickListener {
            // Closing stores null for both answer and key in the shared view model before popping
            // the screen.
            viewModel.setCaptchaData(null, null)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.mainLayout.run {
            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

            confirmCodeButton.setOnClickListener {
                if (checkCaptcha()) {
                    // An empty answer is passed on as null rather than as an empty string.
                    val captcha = captchaLayout.tilcCaptcha.text.let { value ->
                        if(value.isEmpty()) null else value
                    }

                    // The key comes from arguments, so it is null when no ErrorData was passed; in
                    // that case checkCaptcha returns true without validating.
                    val key = captchaData?.key
                    viewModel.setCaptchaData(captcha, key)

                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        viewBinding.mainLayout.captchaLayout.tilcCaptcha.focusAndShowKeyboard()
        refreshCaptcha()
    }

    /**
     * refresh is only forwarded to ErrorData.getImage, and the refresh button calls back here with
     * true. Each call clears the typed text and re-applies the wrong-captcha error, because
     * captchaResponse is read from the same arguments every time.
     */
    private fun refreshCaptcha(refresh: Boolean = false) {
        val captchaLayout = viewBinding.mainLayout.captchaLayout
        if (captchaData == null) {
            captchaLayout.root.visibility = View.GONE
            return
        }

        if(captchaResponse == EnumServerResponse.CAPTCHA_IS_WRONG) {
            captchaLayout.tilcCaptcha.setError(localizationHelper.getStringByResId(R.string.error_auth_megafon_captcha_is_wrong))
        } else {
            captchaLayout.tilcCaptcha.setError(null)
        }

        captchaLayout.run {
            root.visibility = View.VISIBLE
            tilcCaptcha.setText(null)
            captchaRefreshButton.setOnClickListener {
                refreshCaptcha(true)
            }

            Glide.with(captchaLayout.captchaImageView).load(captchaData?.getImage(refresh))
                .into(captchaLayout.captchaImageView)
        }
    }

    /**
     * Branches are tried in order, so a set Valid bit wins over every error bit, and IsEmpty wins
     * over TooLong and TooShort. For example, flags IsEmpty and TooShort together show only the
     * empty-input message. A result with none of the four bits set also passes.
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) return true

        val input = viewBinding.mainLayout.captchaLayout.tilcCaptcha
        // validate() returns a set of bit flags
        val errors = input.validate()
        when {
            (errors and ValidationResult.Valid) > 0 -> {
                setErrorCaptcha(input, null)
                // return value at the bottom
            }

            (errors and ValidationResult.IsEmpty) > 0 -> {
                setErrorCaptcha(input, R.string.megafon_number_missing_error)
                return false
            }

            (errors and ValidationResult.TooLong) > 0 -> {
                setErrorCaptcha(input, R.string.error_input_text_captcha_too_long)
                return false
            }

            (errors and ValidationResult.TooShort) > 0 -> {
                setErrorCaptcha(input, R.string.error_input_text_captcha_too_long)
                return false
            }

            else -> {
                setErrorCaptcha(input, null)
                // return value at the bottom
            }
        }

        return true
    }

    /**
     * Non-null errors are also sent to analytics as resolved text. The field update runs through
     * the activity's runOnUiThread, so it is skipped when the fragment has no activity; a null
     * errorId clears the error.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, errorId: Int?) {
        if(errorId != null) {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
        }

        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    companion object {
        private const val EXTRA_HEADER_TITLE = "EXTRA_HEADER_TITLE"
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE"

        /**
         * These three argument keys are written only here. data may be null, and then the screen
         * hides the captcha block and accepts confirm without input.
         */
        fun newInstance(headerTitle: String?, data: ErrorData?, response: EnumServerResponse) : SettingsOtpCaptchaFragment {
            return SettingsOtpCaptchaFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_HEADER_TITLE, headerTitle)
                    putParcelable(EXTRA_ERROR_DATA, data)
                    putSerializable(EXTRA_ERROR_RESPONSE, response)
                }
            }
        }
    }
}
