/*
 * Runs the screen where a user types the SMS code sent during phone registration. The phone data
 * passed at creation is read from the arguments. The entered code is posted with the stored phone,
 * password and notification flag through the activity-scoped view model, and a Valid reply is
 * handed to the attached registration listener. A runnable posted on the view counts down to the
 * code's expiry and only then shows the resend button. Resending runs phone registration again,
 * which may return captcha data that turns on the captcha block. Errors from either call are shown
 * on the code or captcha input.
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

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterRegistrationPhoneConfirmCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RegistrationCodeConfirmViewModel
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class RegistrationCodeConfirmFragment : FragmentLoggerable(R.layout.fragment_enter_registration_phone_confirm_code),
    IValidationServerResult<EnumServerResponse> {

    companion object {
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        /**
         * Data may be null; the fragment then has no phone to send, and the countdown treats the
         * expiry as 0, so the resend button shows at once.
         */
        fun newInstance(data: PhoneCodeConfirmData?): RegistrationCodeConfirmFragment {
            return RegistrationCodeConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PHONE_REG_DATA, data)
                }
            }
        }
    }

    private val viewBinding by viewBinding<FragmentEnterRegistrationPhoneConfirmCodeBinding>(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so the view model outlives this fragment's view and is shared
     * with other fragments of that activity.
     */
    private val viewModel by activityViewModels<RegistrationCodeConfirmViewModel>()

    /**
     * Set only when the host activity implements IRegistrationListener; otherwise a successful
     * confirmation has no receiver.
     */
    private var listener: IRegistrationListener? = null
    private var originData: PhoneCodeConfirmData? = null
    /**
     * Filled from a captcha reply in fillResponseError; its key goes with the next resend, and
     * null hides the captcha block.
     */
    private var captchaData: CaptchaData? = null

    /**
     * Kept so the next updateConfirmView can remove the pending tick before posting a new one,
     * which stops two countdowns running at once.
     */
    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.REGISTRATION,
            ScreenInfo.ScreenAttribute.SETTINGS_CODE_SMS
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is IRegistrationListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirmation always uses this argument data, even after a resend supplies new data to
        // initView.
        originData = arguments?.getParcelable(EXTRA_PHONE_REG_DATA)
        initView(originData)
    }

    private fun initView(data: PhoneCodeConfirmData?) {
        with(viewBinding) {
            header.backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }

            with(baseLayout) {
                tilcCodeConfirm.setValidator(CodeConfirmValidator())

                confirmCodeButton.setOnClickListener {
                    // Only a too-short code blocks the request; see checkCodeConfirm.
                    if (checkCodeConfirm()) {
                        val code = tilcCodeConfirm.text
                        postPhoneCode(
                            originData?.phone,
                            originData?.password,
                            code,
                            originData?.notificationsOn ?: false
                        )
                    }
                }

                refreshCodeButton.setOnClickListener {
                    runPhoneRegister()
                }

                updateConfirmView(data)
            }
        }
    }

    private fun postPhoneCode(
        phone: String?,
        password: String?,
        code: String?,
        notificationsOn: Boolean
    ) {
        // Each click asks the view model again and observes the result with the view's lifecycle,
        // so the observer ends when the view is destroyed.
        viewModel.postAuthPhoneRegistrationConfirm(phone, password, code, notificationsOn)
            .observe(viewLifecycleOwner) { resp ->
                if (resp == EnumServerResponse.Valid) {
                    listener?.onRegistrationSuccess()
                } else {
                    onValidationResult(resp)
                }
            }
    }

    private fun runPhoneRegister() {
        val phone = originData?.phone
        // An empty captcha field is sent as no captcha at all
        val captchaCode = if (viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha.text.isEmpty()) {
            null
        } else {
            viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha.text
        }
        // Stays null until a captcha reply has set captchaData.
        val captchaKey = captchaData?.key

        viewModel.postAuthPhoneRegisterV2(phone, captchaCode, captchaKey)
            .observe(viewLifecycleOwner) { result ->
                val resp = result.first
                // The reply carries the response, new confirm data and, in third, captcha data.
                val data = result.second

                if (resp == EnumServerResponse.Valid) {
                    // A Valid reply without data changes nothing on screen.
                    if (data != null) {
                        viewBinding.baseLayout.captchaCodeLayout.root.isVisible = false
                        // Rebinds the listeners and restarts the countdown with the new expiry.
                        initView(data)
                    }
                } else {
                    fillResponseError(resp, result.third)
                }
            }
    }

    /**
     * Uses only the captchaData already held, so the refresh button reloads the same image and
     * makes no new server request; it also clears the typed captcha.
     */
    private fun refreshCaptcha() {
        with(viewBinding.baseLayout.captchaCodeLayout) {
            if (captchaData == null) {
                root.isVisible = false

            } else {
                root.isVisible = true
                tilcCaptcha.text = null

                captchaRefreshButton.setOnClickListener {
                    refreshCaptcha()
                }

                Glide.with(captchaImageView)
                    .load(captchaData?.getImage())
                    .into(captchaImageView)
            }
        }
    }

    /**
     * Captcha responses keep the server's captcha data and mark the captcha input; any other
     * response drops the captcha and marks the code input. refreshCaptcha then shows or hides the
     * block to match.
     */
    private fun fillResponseError(response: EnumServerResponse, data: CaptchaData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = data
                setError(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, response.resId)
            }

            else -> {
                captchaData = null
                onValidationResult(response)
            }
        }

        refreshCaptcha()
    }

    private fun updateConfirmView(data: PhoneCodeConfirmData?) {
        with(view) {
            // The view may be null here, in which case nothing is removed or posted.
            this?.removeCallbacks(repeatCallback)
        }

        // Counts down every second until a new code may be requested
        repeatCallback = Runnable {
            // Any exception is swallowed and, because no repost happens, ends the countdown.
            try {
                // Both values are in seconds; for example, an expiry 65 s ahead shows a 65-second
                // duration and reposts after 1000 ms, once per second, until now passes the
                // expiry.
                val now = System.currentTimeMillis() / 1000
                val expire = data?.expireLong ?: 0L

                with(viewBinding.baseLayout) {
                    // Inclusive, so the second equal to the expiry still shows the text with zero
                    // left.
                    if (expire >= now) {
                        refreshCodeButton.isVisible = false
                        refreshCodeText.isVisible = true
                        refreshCodeText.text = localizationHelper.getStringByResId(
                            R.string.registration_phone_confirm_repeat_text,
                            UtilWithoutContext.durationToString(expire - now)
                        )

                        view?.postDelayed(repeatCallback, 1000)

                    } else {
                        // No repost in this branch, so the chain stops here.
                        refreshCodeButton.isVisible = true
                        refreshCodeText.isVisible = false
                    }
                }

            } catch (ex: Exception) {
            }
        }

        with(view) {
            this?.post(repeatCallback)
        }
    }


    /**
     * The validator returns a bit mask. The Valid bit wins over any other; a mask with TooShort
     * but not Valid returns false and sets the error. Any other mask clears the error and lets the
     * request go.
     */
    private fun checkCodeConfirm(): Boolean {
        var result = true
        val codeValidMask = viewBinding.baseLayout.tilcCodeConfirm.validate()

        when {
            (codeValidMask and ValidationResult.Valid) > 0 -> {
                setError(viewBinding.baseLayout.tilcCodeConfirm, null)
            }

            (codeValidMask and ValidationResult.TooShort) > 0 -> {
                result = false
                setError(
                    viewBinding.baseLayout.tilcCodeConfirm,
                    R.string.error_registration_phone_code_too_short
                )
            }

            else -> setError(viewBinding.baseLayout.tilcCodeConfirm, null)
        }
        return result
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // Shows the server's message for this response on the code input.
        setError(viewBinding.baseLayout.tilcCodeConfirm, result.resId)
    }

    /**
     * A null errorId clears the error. Nothing happens when the fragment has no activity.
     */
    private fun setError(input: TextInputLayoutCustom?, @StringRes errorId: Int?) {
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }
}
