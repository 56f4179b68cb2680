/*
 * Collects a phone number, and a captcha when the server asks for one, for either the login or the
 * registration flow, then submits it through the view model. onViewCreated reads the login flag,
 * labels the screen and wires the buttons. The main button validates locally, then observes the
 * result of postMFCode. A Valid result with data is handed to the host listener for code
 * confirmation. Any other result goes through fillResponseError, which updates captchaData, maps
 * the code to an error and shows or hides the captcha block.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.toCaptchaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentMfLoginRegPhoneBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMegafonEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.MegafonPhoneValidation
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Also receives server responses through onValidationResult, which turns each code into an error
 * on a field or in the alert text.
 */
class MegafonAllPhoneFragment : FragmentLoggerable(R.layout.fragment_mf_login_reg_phone),
    IValidationServerResult<EnumServerResponse> {

    private val viewBinding: FragmentMfLoginRegPhoneBinding by viewBinding(CreateMethod.BIND)
    /**
     * Set in onAttach only when the host implements the listener interface. Otherwise it stays
     * null and every navigation call below does nothing.
     */
    private var listener: IMegafonEnterListener? = null
    private val viewModel: MegafonAllViewModel by activityViewModels()

    /**
     * Captcha taken from the last failed response. While it is non-null, the captcha block is
     * shown, checkCaptcha validates its field and its key is sent with the next request.
     */
    private var captchaData: CaptchaData? = null

    private val phoneFormatter = PhoneFormatter()

    /**
     * Null when the fragment has no arguments. The switch button and initScreenInfo then act as on
     * the registration side, while the title setup leaves the layout defaults.
     */
    private var fromLogin: Boolean? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMegafonEnterListener
    }

    override fun initScreenInfo() {
        // getBoolean gives false for a missing key and the safe call gives null with no arguments;
        // both fall to REGISTRATION.
        val screenType = when (arguments?.getBoolean(EXTRA_IS_LOGIN)) {
            true -> ScreenInfo.ScreenType.LOGIN
            else -> ScreenInfo.ScreenType.REGISTRATION
        }
        screenInfo = ScreenInfo(screenType, ScreenInfo.ScreenAttribute.MEGAFON_OTP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fromLogin = arguments?.getBoolean(EXTRA_IS_LOGIN)

        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        with(viewBinding.baseLayout) {
            // Only the registration case relabels the title and the switch button, including its
            // analytics element text; the login case keeps the layout's text.
            when (fromLogin) {
                false -> {
                    title.setTextLocalized(R.string.megafon_reg_view_title)
                    regAccButton.setTextLocalized(R.string.megafon_reg_view_trial_title)
                    regAccButton.element.updateParams(
                        attribute = ElementAttribute.TO_SING_IN,
                        text = localizationHelper.getStringByResId(R.string.megafon_reg_view_trial_title)
                    )
                }
                else -> {}
            }

            tilcPhone.apply {
                setValidator(MegafonPhoneValidation())
                // setFormatter also adds the formatter as the field's text watcher.
                setFormatter(phoneFormatter)
            }

            captchaLayout.tilcCaptcha.apply {
                setValidator(CaptchaValidator())
            }

            mainButton.setOnClickListener {
                validateMainClick()
            }

            // Always switches to the opposite flow: login goes to registration, anything else goes
            // to login.
            regAccButton.setOnClickListener {
                clearFocusTextField()
                when (fromLogin) {
                    true -> {
                        listener?.onSwitchToRegistrationMF()
                    }
                    else -> {
                        listener?.onSwitchToLoginMF()
                    }
                }
            }
        }
    }

    /**
     * Old errors are cleared first, so only this attempt's errors show. checkCaptcha runs only
     * when checkPhone passes, because && short-circuits.
     */
    private fun validateMainClick() = with(viewBinding.baseLayout) {
        clearFocusTextField()

        tilcPhone.setError(null)
        tvErrorAlert.isVisible = false
        captchaLayout.tilcCaptcha.setError(null)

        if (checkPhone() && checkCaptcha()) {
            // An empty captcha field is sent as null. The key comes from the last error response
            // and is null when no captcha was asked for.
            viewModel.postMFCode(
                tilcPhone.text,
                when {
                    captchaLayout.tilcCaptcha.text.isEmpty() -> null
                    else -> captchaLayout.tilcCaptcha.text
                },
                captchaData?.key,
                fromLogin
            ).observe(
                viewLifecycleOwner,
                { result ->
                    when (val response = result.type) {
                        EnumServerResponse.Valid -> {
                            // A Valid result without data neither navigates nor shows an error.
                            if (result.data != null) {
                                listener?.onSwitchToMegafonAllCodeConfirm(
                                    result.data as PhoneCodeConfirmData,
                                    fromLogin == true
                                )
                            }
                        }
                        else -> {
                            // Captcha data is read from the error payload, if any, before the
                            // error is shown.
                            fillResponseError(response, result.error?.toCaptchaData())
                        }
                    }
                }
            )
        }
    }

    /**
     * Focus is cleared only on fields that hold text, so an empty field keeps its focus.
     */
    private fun clearFocusTextField() = with(viewBinding.baseLayout) {
        if (tilcPhone.text.isNotEmpty()) {
            tilcPhone.clearFocus()
        }

        if (captchaLayout.tilcCaptcha.text.isNotEmpty()) {
            captchaLayout.tilcCaptcha.clearFocus()
        }
    }

    /**
     * captchaData is updated before onValidationResult and refreshCaptcha run, so the block
     * matches the new response. For example, CAPTCHA_IS_WRONG with a new captcha stores it, marks
     * the field, then reloads the image.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: CaptchaData?) {
        when (response) {
            EnumServerResponse.Valid -> {
                listener?.onMegafonAuthSuccess()
                captchaData = null
            }
            // Only these two codes keep a captcha. Every other response drops it, which hides the
            // block.
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = captcha
            }
            else -> captchaData = null
        }
        onValidationResult(response)
        refreshCaptcha()
    }

    /**
     * With captchaData set, this shows the block, empties the input, puts the hint in the field's
     * error text and loads the image with Glide. The refresh button calls this again, reloading
     * from the same captchaData.
     */
    private fun refreshCaptcha() {
        with(viewBinding.baseLayout.captchaLayout) {
            if (captchaData == null) {
                root.isVisible = false
            } else {
                root.isVisible = true
                tilcCaptcha.setText(null)
                tilcCaptcha.setError(localizationHelper.getStringByResId(R.string.captcha_hint))
                captchaRefreshButton.setOnClickListener { refreshCaptcha() }
                Glide.with(captchaImageView)
                    .load(captchaData?.getImage())
                    .into(captchaImageView)
            }
        }
    }

    /**
     * With no captcha pending there is nothing to check. Results are bit flags and Valid is tested
     * first, so a result with that bit passes whatever else is set. Only IsEmpty blocks the
     * request; any other result clears the error and passes.
     */
    private fun checkCaptcha() = with(viewBinding.baseLayout.captchaLayout.tilcCaptcha) {
        if (captchaData == null) {
            true
        } else {
            val validation = validate()
            when {
                validation and ValidationResult.Valid > 0 -> {
                    setError(this, null)
                    true
                }
                validation and ValidationResult.IsEmpty > 0 -> {
                    setError(this, R.string.megafon_number_missing_error)
                    false
                }
                else -> {
                    setError(this, null)
                    true
                }
            }
        }
    }

    /**
     * Follows the same flag order as checkCaptcha, with one more blocking case. For example, a
     * result with InvalidFormat but neither Valid nor IsEmpty shows the format error and returns
     * false. A result with none of the three bits passes.
     */
    private fun checkPhone() = with(viewBinding.baseLayout.tilcPhone) {
        val validation = validate()
        when {
            validation and ValidationResult.Valid > 0 -> {
                setError(this, null)
                true
            }
            validation and ValidationResult.IsEmpty > 0 -> {
                setError(this, R.string.error_phone_is_empty)
                false
            }
            validation and ValidationResult.InvalidFormat > 0 -> {
                setError(this, R.string.megafon_correct_number_error)
                false
            }
            else -> {
                setError(this, null)
                true
            }
        }
    }

    /**
     * Captcha codes mark the captcha field, while the account-missing and SMS codes fill the alert
     * line. Phone codes and any unlisted code mark the phone field, mostly with the text resource
     * the enum value carries in resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        with(viewBinding.baseLayout) {
            when (result) {
                EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                    setError(captchaLayout.tilcCaptcha, R.string.megafon_number_missing_error)
                }
                EnumServerResponse.CAPTCHA_IS_WRONG -> {
                    setError(captchaLayout.tilcCaptcha, result.resId)
                }
                EnumServerResponse.USER_NOT_FOUND,
                EnumServerResponse.Usernotfound -> {
                    setErrorInAlert(R.string.megafon_account_missing_error)
                }
                EnumServerResponse.SMS_SEND_DISABLED -> {
                    setErrorInAlert(result.resId)
                }
                EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                    setErrorInAlert(result.resId)
                }
                EnumServerResponse.Invalidphoneisnotvalid,
                EnumServerResponse.PHONE_INVALID_RU -> {
                    setError(tilcPhone, result.resId)
                }
                EnumServerResponse.PHONE_NOT_MF -> {
                    setError(tilcPhone, R.string.megafon_number_other_operator_error)
                }
                else -> {
                    setError(tilcPhone, result.resId)
                }
            }
        }
    }

    /**
     * Runs through the activity's runOnUiThread, so nothing is set once the fragment has no
     * activity. A null errRes clears the error.
     */
    private fun setError(input: TextInputLoggerable?, @StringRes errRes: Int?) {
        activity?.runOnUiThread {
            input?.setError(if (errRes != null) localizationHelper.getStringByResId(errRes) else null)
        }
    }

    /**
     * The alert stays visible until the next main-button click hides it.
     */
    private fun setErrorInAlert(@StringRes errRes: Int) {
        with(viewBinding.baseLayout) {
            tvErrorAlert.isVisible = true
            tvErrorAlert.text = localizationHelper.getStringByResId(errRes)
        }
    }

    companion object {
        private const val EXTRA_IS_LOGIN = "EXTRA_IS_LOGIN"

        /**
         * Stores the flag read by initScreenInfo and onViewCreated; true gives the login screen.
         */
        fun newInstance(isLogin: Boolean): MegafonAllPhoneFragment =
            MegafonAllPhoneFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_LOGIN, isLogin)
                }
            }
    }
}
