/*
 * Shows a captcha image passed in through the fragment arguments, checks the user's answer and
 * hands it back through the activity-scoped PinViewModel before going back. newInstance packs the
 * ErrorData and server response into the arguments, and the captchaData and captchaResponse
 * getters read them back on every access, so they survive fragment recreation. onViewCreated wires
 * the close and confirm buttons, then refreshCaptcha shows or hides the captcha block and loads
 * the image with Glide. Confirm runs checkCaptcha, which turns the validator's bit mask into field
 * errors through setErrorCaptcha. Both exits call setCaptchaData first, and closing passes a null
 * pair.
 */
package ru.zallalin.androidmobile.pin.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsCaptchaBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class PinOtpCaptchaFragment() : FragmentLoggerable(R.layout.fragment_otp_settings_captcha) {

    private val viewBinding: FragmentOtpSettingsCaptchaBinding by viewBinding(CreateMethod.BIND)
    /**
     * activityViewModels shares one instance with the host activity, so whatever setCaptchaData
     * stores is still readable after this fragment is popped.
     */
    private val viewModel: PinViewModel by activityViewModels()

    private var listener: ISettingsOtpListener? = null

    /**
     * On API 33 and above the typed overload is used, and older versions cast the untyped result,
     * so a value of another type gives null; null means there is no captcha, which hides the block
     * and lets checkCaptcha pass.
     */
    private val captchaData: ErrorData?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_ERROR_DATA, ErrorData::class.java)
            } else {
                it.getParcelable<Parcelable>(EXTRA_ERROR_DATA) as? ErrorData
            }
        }
    private val captchaResponse: EnumServerResponse?
        get() = arguments?.getSerializable(EXTRA_ERROR_RESPONSE) as? EnumServerResponse

    companion object {
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE"

        /**
         * Both arguments may be null, and a null stored in the bundle reads back as null through
         * the getters above.
         */
        fun newInstance(
            data: ErrorData?, response: EnumServerResponse?
        ): PinOtpCaptchaFragment {
            val fragment = PinOtpCaptchaFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_ERROR_DATA, data)
                putSerializable(EXTRA_ERROR_RESPONSE, response)
            }
            return fragment
        }
    }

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

        viewBinding.header.closeButton.setOnClickListener {
            // Clearing both values tells the view model the screen was dismissed without an
            // answer.
            viewModel.setCaptchaData(null, null)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val otpSettingsBaseBinding = viewBinding.mainLayout

        val captcha = otpSettingsBaseBinding.captchaLayout.tilcCaptcha
        captcha.setValidator(CaptchaValidator())
        otpSettingsBaseBinding.confirmCodeButton.setOnClickListener {
            if (checkCaptcha()) {
                // Empty text is sent as null, and the key from captchaData pairs the answer with
                // the image it was typed for.
                viewModel.setCaptchaData(captcha.text.ifEmpty { null }, captchaData?.key)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        viewBinding.mainLayout.captchaLayout.tilcCaptcha.focusAndShowKeyboard()
        refreshCaptcha()

    }

    /**
     * The refresh flag is passed to getImage; the first load uses false and the refresh button
     * uses true. Each call clears the typed text and sets the wrong-captcha error again, because
     * captchaResponse comes from the unchanged arguments.
     */
    private fun refreshCaptcha(refresh: Boolean = false) {
        val otpSettingsCaptchaBinding = viewBinding.mainLayout.captchaLayout
        if (captchaData == null) {
            otpSettingsCaptchaBinding.root.visibility = View.GONE
            return
        }
        if (captchaResponse == EnumServerResponse.CAPTCHA_IS_WRONG) {
            otpSettingsCaptchaBinding.tilcCaptcha
                .setError(localizationHelper.getStringByResId(R.string.error_captcha_is_wrong))
        } else {
            otpSettingsCaptchaBinding.tilcCaptcha.setError(null)
        }
        otpSettingsCaptchaBinding.root.visibility = View.VISIBLE
        // The cast selects the CharSequence overload of setText, so null clears the field.
        otpSettingsCaptchaBinding.tilcCaptcha.setText(null as CharSequence?)
        otpSettingsCaptchaBinding.captchaRefreshButton.setOnClickListener {
            refreshCaptcha(refresh = true)
        }
        Glide.with(otpSettingsCaptchaBinding.captchaImageView)
            .load(captchaData?.getImage(refresh))
            .into(otpSettingsCaptchaBinding.captchaImageView)
    }

    // validate() returns a bit mask of validation results
    private fun checkCaptcha(): Boolean = if (captchaData == null) {
        // With no captcha data, confirmation always passes without validation.
        true
    } else {
        // Bits are tested in order: Valid wins over any other bit, then IsEmpty, then the length
        // bits, and a mask with none of them counts as valid. For example, a mask holding IsEmpty
        // and TooShort shows only the empty-field message.
        val errorMask = viewBinding.mainLayout.captchaLayout.tilcCaptcha.validate()
        when {
            errorMask and ValidationResult.Valid > 0 -> {
                setErrorCaptcha(viewBinding.mainLayout.captchaLayout.tilcCaptcha, null)
                true
            }

            errorMask and ValidationResult.IsEmpty > 0 -> {
                setErrorCaptcha(
                    viewBinding.mainLayout.captchaLayout.tilcCaptcha,
                    R.string.megafon_number_missing_error
                )
                false
            }

            errorMask and ValidationResult.TooLong > 0
                    || errorMask and ValidationResult.TooShort > 0 -> {
                setErrorCaptcha(
                    viewBinding.mainLayout.captchaLayout.tilcCaptcha,
                    R.string.error_input_text_captcha_too_long
                )
                false
            }

            else -> {
                setErrorCaptcha(viewBinding.mainLayout.captchaLayout.tilcCaptcha, null)
                true
            }
        }
    }

    /**
     * A null errorId clears the field error and sends no analytics event. A non-null id is
     * resolved to a string twice, once for the analytics event and once for the field. When the
     * activity is gone, the analytics event is still sent but no error is shown.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, errorId: Int? = null) {
        errorId?.let { analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId)) }
        activity?.runOnUiThread {
            input?.setError(
                errorId?.let {
                    localizationHelper.getStringByResId(errorId)
                }
            )
        }
    }

    override fun initScreenInfo() {}
}
