/*
 * Runs the phone-entry step of a login or registration flow: the user enters a phone number,
 * solves a captcha when the server asks for one, and the fragment asks the activity-scoped view
 * model about the number before requesting a code. A main-button tap goes through
 * validateMainClick, then the local checks checkPhone() and checkCaptcha(), then the server check
 * checkPhone(phone), then postMfCode. From there the listener either opens the code-confirm screen
 * or fillResponseError shows the failure. The captchaData field is the shared state: it decides
 * whether the captcha block is visible, whether it is validated, and which key is sent.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthMfLoginRegPhoneBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implements IValidationServerResult so that server response codes are turned into field errors or
 * a toast by onValidationResult.
 */
class AuthorizationMfAllPhoneFragment : FragmentLoggerable(R.layout.fragment_auth_mf_login_reg_phone), IValidationServerResult<EnumServerResponse> {

    /**
     * Holds the host activity only when it implements ILoginListener; every use goes through a
     * safe call, so callbacks made after onDetach are dropped.
     */
    private var listener: ILoginListener? = null
    /**
     * A non-null value means the server asked for a captcha; it carries the key sent with the code
     * request and the image shown to the user.
     */
    private var captchaData: ErrorData? = null
    private val viewBinding: FragmentAuthMfLoginRegPhoneBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val viewModel: MegafonAllViewModel by activityViewModels()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the activity lacks ILoginListener.
        listener = context as? ILoginListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN_REGISTRATION, ScreenInfo.ScreenAttribute.MEGAFON_OTP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            header.backButton.setOnClickListener {
                UtilWithoutContext.hideKeyboard(requireContext())
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            header.closeButton.setOnClickListener {
                UtilWithoutContext.hideKeyboard(requireContext())
                listener?.onClose()
            }
            with(baseLayout) {
                with(tilcPhone) {
                    // Clears any earlier number each time the view is created, then focuses the
                    // field and shows the keyboard.
                    setText(null)
                    focusAndShowKeyboard()
                    // The returned bit flags are read by checkPhone(), which turns them into an
                    // error message or acceptance.
                    setValidator(object : Validator<InputCustomLoggerable?>() {
                        override fun validate(view: InputCustomLoggerable?): Int {
                            return ValidationUitls.checkMegafonPhoneAuth(view?.text)
                        }
                    })
                    setFormatter(PhoneFormatter())
                }
                // This validator is only consulted by checkCaptcha() while captchaData is
                // non-null.
                captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

                mainButton.setOnClickListener { validateMainClick() }
                // Leaves this screen the same way as the header back button, after dropping focus
                // and hiding the keyboard.
                mfPhoneOtherWayButton.setOnClickListener {
                    clearFocusTextField()
                    UtilWithoutContext.hideKeyboard(requireContext())
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    /**
     * Clears old errors first so only the results of this attempt remain; the && skips the captcha
     * check when the phone check fails.
     */
    private fun validateMainClick() {
        with(viewBinding.baseLayout) {
            this@AuthorizationMfAllPhoneFragment.clearFocusTextField()

            tilcPhone.setError(null)
            captchaLayout.tilcCaptcha.setError(null)

            if (checkPhone() && checkCaptcha()) {
                // The qualified call picks the fragment's one-argument overload, which sends the
                // number to the server.
                this@AuthorizationMfAllPhoneFragment.checkPhone(tilcPhone.text)
            }
        }
    }

    private fun checkPhone(phone: String?) {
        // A found user requests the code with fromAuth true, a missing user with false; any other
        // type is shown as an error.
        viewModel.postAuthCheckPhone(phone).observe(viewLifecycleOwner) { type ->
            when (type) {
                EnumServerResponse.USER_FOUND, EnumServerResponse.Valid -> {
                    // The captcha key is read from captchaData when postMfCode is called, so
                    // clearing captchaData afterwards does not affect this request.
                    postMfCode(true)
                    captchaData = null
                    refreshCaptcha()
                }
                EnumServerResponse.USER_NOT_FOUND, EnumServerResponse.Usernotfound -> {
                    postMfCode(false)
                    captchaData = null
                    refreshCaptcha()
                }
                else -> {
                    UtilWithoutContext.hideKeyboard(requireContext())
                    // Passing null captcha data means fillResponseError clears captchaData and
                    // hides the captcha block.
                    fillResponseError(type,null)
                }
            }
        }
    }

    private fun postMfCode(fromAuth: Boolean) {
        with(viewBinding.baseLayout) {
            viewModel.postMFCode(
                phone = tilcPhone.text,
                captcha = if (captchaLayout.tilcCaptcha.text.isEmpty()) null else captchaLayout.tilcCaptcha.text,
                key = captchaData?.key,
                fromAuth = fromAuth
            ).observe(viewLifecycleOwner) {
                // Data present moves to code confirmation with the same fromAuth flag; otherwise
                // the response type and its error data go to fillResponseError.
                if (it.data != null) {
                    listener?.onSwitchToMegafonAllCodeConfirm(it.data, fromAuth)
                } else {
                    fillResponseError(it.type, it.error)
                }
            }
        }
    }

    private fun clearFocusTextField() {
        with(viewBinding.baseLayout) {
            // Only fields that contain text lose focus.
            if(tilcPhone.text.isNotEmpty()) tilcPhone.clearFocus()
            if(captchaLayout.tilcCaptcha.text.isNotEmpty()) captchaLayout.tilcCaptcha.clearFocus()
        }
    }

    private fun fillResponseError(type: EnumServerResponse?, captchaData: ErrorData?) {
        // A null type leaves errors and captcha state unchanged.
        if (type == null) return

        when (type) {
            EnumServerResponse.Valid -> {
                listener?.onMegafonAuthSuccess()
                this.captchaData = null
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                // Only these two types keep the server's captcha data; every other type drops it,
                // which hides the captcha block.
                this.captchaData = captchaData
            }
            else -> {
                this.captchaData = null
            }
        }

        // Shows the error first, then refreshCaptcha brings the captcha block in line with the
        // captchaData just set.
        onValidationResult(type)
        refreshCaptcha()
    }

    /**
     * With no captchaData the block is hidden and its text cleared. Otherwise it is shown with
     * empty text, the hint set as its error, and the image loaded.
     */
    private fun refreshCaptcha() {
        val captchaLayout = viewBinding.baseLayout.captchaLayout
        if (captchaData == null) {
            captchaLayout.root.visibility = View.GONE
            captchaLayout.tilcCaptcha.setText(null)
            return
        }
        captchaLayout.root.visibility = View.VISIBLE
        captchaLayout.tilcCaptcha.setText(null)
        captchaLayout.tilcCaptcha.setError(localizationHelper.getStringByResId(R.string.captcha_hint))
        // The refresh button re-runs this method with the current captchaData, so it reloads that
        // data's image.
        captchaLayout.captchaRefreshButton.setOnClickListener { refreshCaptcha() }

        // Glide loads the image that captchaData.getImage() returns into the captcha view.
        Glide.with(captchaLayout.captchaImageView).load(captchaData?.getImage()).into(captchaLayout.captchaImageView)
    }

    private fun checkCaptcha(): Boolean {
        // No captcha requested means there is nothing to check.
        if (captchaData == null) return true

        with(viewBinding.baseLayout.captchaLayout.tilcCaptcha) {
            // validate() returns a bit mask of validation flags
            val validateResult = validate()
            // Valid is tested first, so a mask that has both Valid and TooLong passes; a mask with
            // none of the listed flags also passes.
            when {
                (validateResult and ValidationResult.Valid) > 0 -> {
                    setError(this, null)
                    return true
                }
                (validateResult and ValidationResult.IsEmpty) > 0 -> {
                    setError(this, R.string.error_megafon_phone_code_is_empty)
                }
                (validateResult and ValidationResult.TooLong) > 0 || (validateResult and ValidationResult.TooShort) > 0 -> {
                    // Too long and too short share one message.
                    setError(this, R.string.error_input_text_captcha_too_long)
                }
                else -> {
                    setError(this, null)
                    return true
                }
            }
            return false
        }
    }

    private fun checkPhone(): Boolean {
        with(viewBinding.baseLayout.tilcPhone) {
            // validate() returns a bit mask of validation flags
            val validateResult = validate()
            when {
                (validateResult and ValidationResult.Valid) > 0 -> {
                    setError(this, null)
                    return true
                }
                (validateResult and ValidationResult.IsEmpty) > 0 -> {
                    setError(this, R.string.megafon_phone_hint)
                }
                (validateResult and ValidationResult.InvalidFormat) > 0 -> {
                    setError(this, R.string.error_rus_phone_is_not_valid)
                }
                else -> {
                    setError(this, null)
                    return true
                }
            }
            return false
        }
    }

    /**
     * CAPTCHA_IS_NEEDED, SMS_LIMIT_EXCEEDED and PHONE_NOT_MF use fixed strings, while the other
     * field errors use the response's own resId. INTERNAL_SERVER_ERROR and Unknown show a toast
     * instead of a field error.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val phone = viewBinding.baseLayout.tilcPhone
        val captcha = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        when (result) {
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                setError(captcha, R.string.megafon_number_missing_error)
            }
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                setError(captcha, result.resId)
            }
            EnumServerResponse.SMS_SEND_DISABLED -> {
                setError(phone, result.resId)
            }
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                setError(phone, R.string.auth_code_confirm_limit_exceed)
            }
            EnumServerResponse.Invalidphoneisnotvalid, EnumServerResponse.PHONE_INVALID_RU -> {
                setError(phone, result.resId)
            }
            EnumServerResponse.PHONE_NOT_MF -> {
                setError(phone, R.string.megafon_number_other_operator_error)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
            }
            EnumServerResponse.Unknown -> {
                setUnknownError()
            }
            else -> {
                setError(phone, result.resId)
            }
        }
    }

    /**
     * A null errorId clears the field's error and sends no analytics; a non-null one is reported
     * and shown. The UI update is skipped when the fragment has no activity.
     */
    private fun setError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Reports an internal error under the "login" label, then shows a general toast on the UI
     * thread.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal), "login")
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    companion object {
        private const val EXTRA_IS_LOGIN = "EXTRA_IS_LOGIN"

        /**
         * Stores isLogin in the fragment arguments under EXTRA_IS_LOGIN so it survives fragment
         * recreation.
         */
        fun newInstance(isLogin: Boolean): AuthorizationMfAllPhoneFragment {
            val args = Bundle().apply {
                putBoolean(EXTRA_IS_LOGIN, isLogin)
            }

            return AuthorizationMfAllPhoneFragment().apply {
                arguments = args
            }
        }
    }
}
