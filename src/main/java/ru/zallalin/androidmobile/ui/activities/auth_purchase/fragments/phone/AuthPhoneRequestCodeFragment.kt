/*
 * Shows a phone-entry screen that validates the typed number and asks the activity-scoped
 * AuthorizationViewModel to send a confirmation code. The result goes back to the parent as a
 * fragment result under REQUEST_MEGAFON_REQUEST_CODE. That result carries the success data, or
 * captcha data plus the typed phone when a captcha is required. Any other server outcome is shown
 * on this screen through setError: some as a field error on tilcPhone, others in the separate
 * errorTv. The focus listener only exists between onResume and onPause.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthPhoneRequestCodeBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.validation.MegafonPhoneValidation
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.AbstractNetworkClient.ResultWrapperSupport
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.support.CaptchaData

/**
 * isMegafonPlus picks the title, the analytics screen name and the flag passed to
 * getAuthPhoneCodeMegafon.
 */
class AuthPhoneRequestCodeFragment(
    private val isMegafonPlus: Boolean,
) : AbstractLoggerableFragment(R.layout.fragment_auth_phone_request_code) {

    companion object {
        private const val EXTRA_REQUEST_FOCUS = "EXTRA_REQUEST_FOCUS"

        /**
         * Only forceFocus goes into the arguments bundle; onViewCreated reads it back and treats
         * missing arguments as false.
         */
        fun newInstance(isMegafonPlus: Boolean, forceFocus: Boolean = false) = AuthPhoneRequestCodeFragment(isMegafonPlus).apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_REQUEST_FOCUS, forceFocus)
            }
        }

        /**
         * The captcha and success results share this key, so a listener tells them apart by which
         * extra the bundle contains.
         */
        const val REQUEST_MEGAFON_REQUEST_CODE = "REQUEST_MEGAFON_REQUEST_CODE"
        const val EXTRA_REQUEST_CODE_SUCCESS_DATA = "EXTRA_REQUEST_CODE_SUCCESS_DATA"
        const val EXTRA_REQUEST_CODE_FAILURE_DATA = "EXTRA_REQUEST_CODE_FAILURE_DATA"
        const val EXTRA_REQUEST_CODE_FAILURE_PHONE = "EXTRA_REQUEST_CODE_FAILURE_PHONE"
    }

    private val viewModel: AuthorizationViewModel by activityViewModels()
    private val viewBinding: FragmentAuthPhoneRequestCodeBinding by viewBinding()

    private val formatter: PhoneFormatter = PhoneFormatter()

    /**
     * The screen name is "login_mf" when isMegafonPlus is true and "megafon_otp" otherwise.
     */
    override fun createScreenInfo(): ScreenInfo = ScreenInfo(
        ScreenInfo.ScreenType.LOGIN,
        if (isMegafonPlus) "login_mf" else "megafon_otp"
    )

    override fun onResume() {
        super.onResume()
        // Hides the keyboard whenever the phone field loses focus; onPause removes this listener
        // again.
        viewBinding.tilcPhone.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                UIHelper.hideKeyboard(v)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewBinding.tilcPhone.setOnFocusChangeListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forceFocus = arguments?.getBoolean(EXTRA_REQUEST_FOCUS) ?: false
        viewBinding.title.setTextLocalized(if (isMegafonPlus) R.string.fragment_auth_login_phone_title_megafon_plus else R.string.fragment_auth_login_phone_title_megafon)
        viewBinding.tilcPhone.apply {
            setValidator(MegafonPhoneValidation())
            if (forceFocus) {
                requestFocus()
            }
            setFormatter(formatter)
        }
        viewBinding.mainButton.setOnClickListener { validateMainClick() }
    }

    private fun validateMainClick() {
        // Clears any error left from the previous attempt before validating again.
        setError(null)
        if (checkPhone()) {
            val data: LiveData<ResultWrapperSupport<PhoneCodeConfirmData>> =
                (viewModel as AuthorizationViewModel).getAuthPhoneCodeMegafon(isMegafonPlus, viewBinding.tilcPhone.text)
            // Observing with viewLifecycleOwner ties the observation to the view, so it stops when
            // the view is destroyed.
            data.observe(viewLifecycleOwner) {
                when (it) {
                    is ResultWrapperSupport.Success -> onCodeSuccess(it.value)
                    is ResultWrapperSupport.GenericError -> {
                        // When the error has no HTTP code, 400 is used for the message-to-enum
                        // lookup.
                        val responseEnum = EnumServerResponse.getEnumByMessage(it.error, it.code ?: 400)
                        when (responseEnum) {
                            // Captcha cases are not shown here; they are handed to the parent,
                            // which owns the captcha flow.
                            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> onNeedCaptcha(it.error?.data)
                            else -> setError(responseEnum)
                        }
                    }
                    else -> {
                        // Any result that is neither Success nor GenericError maps to Unknown,
                        // which setError shows as error_unknown on the field.
                        setError(EnumServerResponse.Unknown)
                    }
                }
            }
        }
    }

    /**
     * Lets the host show an error from a later step using the same mapping as errors from this
     * screen.
     */
    fun handleExternalError(error: EnumServerResponse) {
        setError(error)
    }

    private fun onNeedCaptcha(captchaData: CaptchaData?) {
        setFragmentResult(
            REQUEST_MEGAFON_REQUEST_CODE,
            Bundle().apply {
                putParcelable(EXTRA_REQUEST_CODE_FAILURE_DATA, captchaData)
                // The typed phone is sent along so the parent can repeat the request after the
                // captcha is solved.
                putString(EXTRA_REQUEST_CODE_FAILURE_PHONE, viewBinding.tilcPhone.text)
            }
        )
    }

    private fun onCodeSuccess(originData: PhoneCodeConfirmData?) {
        setFragmentResult(
            REQUEST_MEGAFON_REQUEST_CODE,
            Bundle().apply { putParcelable(EXTRA_REQUEST_CODE_SUCCESS_DATA, originData) }
        )
    }

    fun requestPhoneFocus() {
        // Posting delays the focus request until queued view work has run.
        viewBinding.tilcPhone.post { viewBinding.tilcPhone.requestFocus() }
    }

    private fun checkPhone(): Boolean {
        val validate = viewBinding.tilcPhone.validate()
        // validate returns bit flags, and Valid is checked first, so it wins over any other bits.
        // A result with only the IsEmpty bit fails this test and then shows error_phone_is_empty.
        if ((validate and ValidationResult.Valid) > 0) {
            setError(null)
            return true
        }
        if ((validate and ValidationResult.IsEmpty) > 0) {
            setTextError(R.string.error_phone_is_empty)
            return false
        }
        if ((validate and ValidationResult.InvalidFormat) > 0) {
            setTextError(R.string.error_phone_is_not_valid)
            return false
        }
        // A result with none of the three known bits is treated as valid.
        setError(null)
        return true
    }

    /**
     * Field-level errors hide errorTv; passing null also clears the field error.
     */
    private fun setTextError(errorId: Int?) {
        viewBinding.errorTv.visibility = View.GONE
        viewBinding.tilcPhone.error = errorId?.let { localizationHelper.getString(it) }
    }

    /**
     * Used for account and SMS errors that are shown in errorTv rather than on the input field.
     */
    private fun setTextErrorInTextView(@StringRes errorId: Int?) {
        viewBinding.errorTv.text = errorId?.let { localizationHelper.getString(it) }
        viewBinding.errorTv.visibility = View.VISIBLE
    }

    /**
     * Null and Valid clear the errors; the four listed codes go to errorTv; every other value
     * shows error_unknown on the field.
     */
    private fun setError(error: EnumServerResponse?) {
        when (error) {
            null, EnumServerResponse.Valid -> setTextError(null)
            EnumServerResponse.PHONE_NOT_MF -> setTextErrorInTextView(R.string.error_phone_not_mf)
            EnumServerResponse.SMS_SEND_DISABLED -> setTextErrorInTextView(R.string.error_sms_send_disabled)
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> setTextErrorInTextView(R.string.error_sms_limit_exceeded)
            EnumServerResponse.USER_NOT_FOUND -> setTextErrorInTextView(R.string.error_user_phone_not_found)
            else -> setTextError(R.string.error_unknown)
        }
    }
}
