/*
 * Collects a MegaFon phone number, plus a captcha answer when the server asks for one, and sends
 * them through the shared activity view model. validateMainClick runs local checks, posts the
 * request and observes its result. On success the returned data goes to the host listener.
 * Otherwise fillResponseError stores or clears captchaData, shows the server error on a field and
 * redraws the captcha block. While captchaData is null, the captcha block stays hidden and
 * checkCaptcha passes without reading the field.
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
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.toCaptchaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterMegafonPhoneBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMegafonEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PhoneValidation
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class MegafonPhoneFragment :
    FragmentLoggerable(R.layout.fragment_enter_megafon_phone),
    IValidationServerResult<EnumServerResponse> {
    companion object {
        fun newInstance(): MegafonPhoneFragment {
            return MegafonPhoneFragment()
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.LOGIN_MF)
    }

    /**
     * Set in onAttach only when the host context implements IMegafonEnterListener; otherwise it
     * stays null and the confirm and success callbacks are skipped.
     */
    private var listener: IMegafonEnterListener? = null
    private val viewBinding: FragmentEnterMegafonPhoneBinding by viewBinding(CreateMethod.BIND)

    /**
     * Key and image of the captcha from the last server error; non-null only after
     * CAPTCHA_IS_NEEDED or CAPTCHA_IS_WRONG, cleared by any other error.
     */
    private var captchaData: CaptchaData? = null
    /**
     * Scoped to the host activity, so it is shared with other fragments of the same activity.
     */
    private val viewModel: MegafonAllViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMegafonEnterListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        viewBinding.baseLayout.apply {
            tilcPhone.setValidator(PhoneValidation())
            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())
            mainButton.setOnClickListener {
                validateMainClick()
            }
        }
    }

    private fun validateMainClick() {
        val phone = viewBinding.baseLayout.tilcPhone
        val captcha = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        // Clears errors left from the previous attempt before the local checks decide which ones
        // to show again.
        phone.setError(null)
        captcha.setError(null)
        // Because && short-circuits, the captcha field is not checked while the phone is invalid,
        // so only the phone error appears.
        if (checkPhone() && checkCaptcha()) {
            val iHttp =
                viewModel.postMFCode(
                    phone.getText(),
                    captcha.getText().ifEmpty { null },
                    captchaData?.key,
                    true
                )
            // The observer is bound to the view lifecycle, so it stops receiving results once the
            // view is destroyed.
            iHttp.observe(viewLifecycleOwner) {
                val enumServerResponse = it.type
                // A Valid response with null data does not go to the confirm screen; it falls
                // through to fillResponseError, whose Valid branch calls onMegafonAuthSuccess.
                if (enumServerResponse == EnumServerResponse.Valid && it.data != null) {
                    listener?.onSwitchToMegafonConfirm(it.data!!)
                } else {
                    fillResponseError(enumServerResponse, it.error?.toCaptchaData())
                }
            }
        }
    }

    private fun fillResponseError(result: EnumServerResponse, captcha: CaptchaData?) {
        when (result) {
            EnumServerResponse.Valid -> listener?.onMegafonAuthSuccess()
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                // The captcha parsed from the error may itself be null, in which case
                // refreshCaptcha hides the block.
                captchaData = captcha
            }

            else -> captchaData = null
        }
        // Field errors are set before the captcha block is redrawn, and the redraw clears the
        // typed captcha answer.
        onValidationResult(result)
        refreshCaptcha()
    }

    private fun refreshCaptcha() {
        val captchaBinding = viewBinding.baseLayout.captchaLayout
        if (captchaData == null) {
            captchaBinding.root.visibility = View.GONE
        } else {
            captchaBinding.root.visibility = View.VISIBLE
            captchaBinding.tilcCaptcha.setText(null)
            // The refresh button calls this method again with the same captchaData, so it reloads
            // the stored image through Glide; no new server request is made here.
            captchaBinding.captchaRefreshButton.setOnClickListener { refreshCaptcha() }
            val captchaImage = captchaData?.getImage()
            Glide.with(captchaBinding.captchaImageView)
                .load(captchaImage)
                .into(captchaBinding.captchaImageView)
        }
    }

    private fun checkCaptcha(): Boolean {
        if (captchaData == null) {
            return true
        }
        var result = true
        val captcha = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        val validationResult = captcha.validate()
        // validate returns bit flags tested with and. A result with the Valid bit passes. A result
        // with only the IsEmpty bit fails. Any other result passes locally and is left to the
        // server.
        if ((validationResult and ValidationResult.Valid) > 0) {
            setError(captcha, null)
        } else if ((validationResult and ValidationResult.IsEmpty) > 0) {
            setError(captcha, R.string.error_captcha_is_empty)
            result = false
        } else {
            setError(captcha, null)
        }

        return result
    }

    private fun checkPhone(): Boolean {
        val phone = viewBinding.baseLayout.tilcPhone
        val validationResult = phone.validate()
        if ((validationResult and ValidationResult.Valid) > 0) {
            setError(phone, null)
        } else if ((validationResult and ValidationResult.IsEmpty) > 0) {
            setError(phone, R.string.error_phone_is_empty)
            return false
        } else if ((validationResult and ValidationResult.InvalidFormat) > 0) {
            setError(phone, R.string.error_phone_is_not_valid)
            return false
        } else {
            setError(phone, null)
        }

        return true
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val phone = viewBinding.baseLayout.tilcPhone
        val captcha = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        when (result) {
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                setError(captcha, result.resId)
            }

            // Both enum spellings of a missing user show the same MegaFon-specific message.
            EnumServerResponse.USER_NOT_FOUND, EnumServerResponse.Usernotfound -> {
                setError(phone, R.string.error_megafon_user_not_found)
            }
            EnumServerResponse.SMS_SEND_DISABLED, EnumServerResponse.SMS_LIMIT_EXCEEDED, EnumServerResponse.Invalidphoneisnotvalid ->
                setError(phone, result.resId)
            else -> {
                setError(phone, result.resId)
            }
        }
    }

    private fun setError(input: TextInputLoggerable?, @StringRes id: Int?) {
        // Runs on the UI thread; when the fragment has no activity, the error is silently not set.
        activity?.runOnUiThread {
            input?.setError(id?.let { localizationHelper.getStringByResId(it) })
        }
    }
}
