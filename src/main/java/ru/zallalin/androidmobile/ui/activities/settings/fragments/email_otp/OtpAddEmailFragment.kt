/*
 * Lets the user enter a new email in the settings flow, check it locally, and submit it through
 * the activity-scoped view model. Input is checked when the field loses focus and again on the
 * continue button. A passing address is posted together with optional captcha values. The server
 * result then either goes to the host as a success or is routed to a field error, the captcha
 * screen, a toast, or a retry countdown. The host activity gets close, captcha and success events
 * through the listener. A captcha round-trip works through the view model's captcha data: it is
 * read when the view is built so the request can be re-sent, and it is cleared on close.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsAddEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.EmailInputCustomValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class OtpAddEmailFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_add_email),
    IValidationServerResult<EnumServerResponse> {
    /**
     * Shared with the host activity, so captcha data and account info outlive this fragment across
     * a trip to the captcha screen.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentOtpSettingsAddEmailBinding by viewBinding(CreateMethod.BIND)
    /**
     * Set only when the host activity implements the interface; otherwise it stays null and every
     * close, captcha and success callback is silently skipped.
     */
    private var listener: ISettingsOtpListener? = null
    /**
     * Holds the running countdown tick so that a new countdown can remove the old one first,
     * keeping a single ticker per view.
     */
    private var repeatCallback: Runnable? = null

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

    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_ADD_NEW_EMAIL,
            )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        viewBinding.header.run {
            headerTitleView.text =
                localizationHelper.getStringByResId(R.string.settings_otp_email_add_title_header)
            closeButton.setOnClickListener {
                closeFragment()
            }
        }
        // The callback is enabled from the start and bound to the view lifecycle, so every back
        // press while the view exists goes through closeFragment instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            },
        )
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Clearing the captcha values keeps a later instance from re-sending an old captcha when
        // its fillBody reads this shared data.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun fillBody() {
        viewBinding.mainLayout.run {
            continueButton.setOnClickListener {
                validateMainClick()
            }
            tilcEmail.setValidator(EmailInputCustomValidator())
            // Captured once when the body is built, not on each focus change, so focus-loss checks
            // run only if this fragment was the activity's last fragment at that moment.
            val curFragment =
                requireActivity().supportFragmentManager.fragments.lastOrNull()
            tilcEmail.setOnFocusChangeListener { _, focused ->
                if (!focused && curFragment == this@OtpAddEmailFragment) checkEmail()
            }
            val textIconSecondaryColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
            refreshCodeButton.setTextColor(textIconSecondaryColor)
        }
        // Only the first delivered value is used: a non-null value, as when coming back from the
        // captcha screen, re-sends the request with its code and key and without a local check.
        viewModel.captchaData.observeOnce(viewLifecycleOwner) {
            if (it != null) {
                onChangeEmailClick(it.code, it.key)
            }
        }
    }

    private fun validateMainClick() {
        // Clears any earlier server error first; the loader appears only if the local check
        // passes, so a failed check leaves the button idle.
        viewBinding.mainLayout.tilcEmail.setError(null)
        if (checkEmail()) {
            viewBinding.mainLayout.continueButton.showLoader()
            onChangeEmailClick()
        }
    }

    /**
     * A null message id clears the field error without sending analytics and leaves the loader
     * alone; a non-null id reports the text to analytics, hides the loader and shows the message.
     * The work is posted to the UI thread, and nothing happens once the activity is gone.
     */
    private fun setError(
        field: InputCustomLoggerable?,
        errMsgId: Int?,
    ) {
        errMsgId?.let {
            analytics.sendError(localizationHelper.getStringByResId(errMsgId))
        }
        activity?.runOnUiThread {
            field?.let {
                val error =
                    errMsgId?.let {
                        viewBinding.mainLayout.continueButton.hideLoader()
                        localizationHelper.getStringByResId(it)
                    }
                it.setError(error)
            }
        }
    }

    /**
     * Shown as a toast, not on the field, and the loader is left as is.
     */
    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error),
            )
        }
    }

    /**
     * Returns true only when none of the empty, format or length bits is set, and in that case it
     * also clears the field error.
     */
    private fun checkEmail(): Boolean {
        val tilcEmail = viewBinding.mainLayout.tilcEmail
        // validate() returns a bit mask of the failed checks
        val status = tilcEmail.validate()
        // Only one message is shown per check, so the order of branches sets priority: an empty
        // field (bit 2) wins over an invalid format or a too-long one (bit 4 or 0x10). A status
        // with none of these bits counts as valid even if other bits are set.
        when {
            (status and ValidationResult.IsEmpty) > 0 -> {
                setError(tilcEmail, R.string.error_email_is_empty)
                return false
            }
            (status and ValidationResult.InvalidFormat) > 0 -> {
                setError(tilcEmail, R.string.error_email_is_not_valid)
                return false
            }
            (status and ValidationResult.TooLong) > 0 -> {
                setError(tilcEmail, R.string.error_email_is_not_valid)
                return false
            }
            else -> {
                setError(tilcEmail, null)
                return true
            }
        }
    }

    /**
     * Captcha and key are null on a normal submit and carry the captcha result on a re-send.
     * Account info is read once, and the email is posted only if the field is non-empty and the
     * account has a phone. Otherwise the loader is hidden and no message is shown.
     */
    private fun onChangeEmailClick(
        captcha: String? = null,
        key: String? = null,
    ) {
        viewBinding.mainLayout.apply {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) { account ->
                if (tilcEmail.text.isNotEmpty() && !account.phone.isNullOrEmpty()) {
                    val newEmail = tilcEmail.text
                    viewModel.postEmailSet(
                        newEmail,
                        captcha,
                        key,
                    ).observe(viewLifecycleOwner) { result ->
                        viewBinding.mainLayout.continueButton.hideLoader()
                        if (result.type == EnumServerResponse.Valid) {
                            onSuccess(result.data)
                        } else {
                            fillResponseError(result.type, result.error)
                        }
                    }
                } else {
                    continueButton.hideLoader()
                }
            }
        }
    }

    /**
     * Maps server codes to messages on the email field. Unknown has its own message, and any code
     * not listed falls to the last branch.
     */
    override fun onValidationResult(response: EnumServerResponse) {
        val errorField = viewBinding.mainLayout.tilcEmail
        when (response) {
            EnumServerResponse.INVALID_EMAIL ->
                setError(errorField, R.string.settings_otp_error_email_not_found)

            EnumServerResponse.EMAIL_ALREADY_EXISTS ->
                setError(errorField, R.string.settings_otp_email_already_exist_title)

            EnumServerResponse.EMAIL_ALREADY_IN_USE, EnumServerResponse.EMAIL_ALREADY_USED ->
                setError(errorField, R.string.error_text_change_email_already_exists)

            EnumServerResponse.Emailhaswrongformat ->
                setError(errorField, R.string.error_email_is_not_valid)

            EnumServerResponse.EMAIL_NOT_CHANGED ->
                setError(errorField, R.string.error_text_change_email_up_to_date)

            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED ->
                setError(errorField, R.string.auth_missing_phone_code_entry_limit_reached_error)

            EnumServerResponse.CODE_NOT_FOUND ->
                setError(errorField, R.string.error_registration_phone_code_not_found)

            EnumServerResponse.Unknown ->
                setError(errorField, R.string.settings_otp_phone_invalid_error_title)

            EnumServerResponse.USER_ALREADY_LOGGED_IN ->
                setError(errorField, R.string.email_register_user_already_logged_in_title)

            else ->
                setError(errorField, R.string.auth_login_other_method_google_error_title)
        }
    }

    /**
     * Routing depends on the declaration order of EnumServerResponse, so adding or moving enum
     * entries changes which branch a response takes. For example, ordinals 82 and 83 both open the
     * captcha screen. The codes not picked out here go to onValidationResult.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        captcha: ErrorData?,
    ) {
        // responses are matched by their position in EnumServerResponse
        when (response.ordinal) {
            113 ->
                updateConfirmView(
                    captcha,
                    R.string.auth_missing_phone_code_entry_limit_reached_error,
                )

            82, 83 ->
                listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response,
                )

            84 -> setUnknownError()

            96 ->
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)

            else -> onValidationResult(response)
        }
    }

    /**
     * The expiry is in epoch seconds, and without error data it defaults to one minute from now.
     * Each tick compares it with the clock. If the expiry is now + 90 s, the first tick shows 90 s
     * left, then 89 a second later, and so on. Because of >=, the tick at the expiry second still
     * shows zero and posts once more. After that the text hides and the refresh button shows.
     */
    private fun updateConfirmView(
        data: ErrorData?,
        errorId: Int,
    ) {
        view?.removeCallbacks(repeatCallback)
        val now = System.currentTimeMillis() / 1000
        val expired = data?.expired?.toLong() ?: (now + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback =
            Runnable {
                try {
                    val current = System.currentTimeMillis() / 1000
                    viewBinding.mainLayout.apply {
                        if (expired >= current) {
                            refreshCodeButton.isVisible = false
                            refreshCodeText.isVisible = true
                            val diffTime = expired - current
                            refreshCodeText.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.textIconSecondary,
                                    context?.theme,
                                ),
                            )
                            refreshCodeText.text = buildCodeText(diffTime, errorId)
                            // If the view is gone, the tick is not re-posted and the countdown
                            // simply stops.
                            view?.postDelayed(repeatCallback, 1000)
                        } else {
                            refreshCodeButton.isVisible = true
                            refreshCodeText.isVisible = false
                        }
                    }
                } catch (e: Exception) {
                    // errors while updating the countdown are ignored
                }
            }
        view?.post(repeatCallback)
    }

    /**
     * Uses the given message with the duration filled in. If that lookup returns null, it falls
     * back to the generic limit message, or an empty string. Only the first place where the
     * duration text appears is colored, and the color is white when the fragment has no context.
     */
    private fun buildCodeText(
        diffTime: Long,
        id: Int,
    ): SpannableStringBuilder {
        val duration = UtilWithoutContext.durationToString(diffTime)
        val textMsg =
            localizationHelper.getStringByResId(id, duration)
                ?: localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, duration).orEmpty()
        val start = textMsg.indexOf(duration)
        val end = start + duration.length
        val text = SpannableStringBuilder(textMsg)
        val colorSpan =
            ColoredSpan(
                context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: Color.WHITE,
            )
        text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun onSuccess(data: ResponseAuthEmail?) {
        // The response body, possibly null, goes to the host, which handles the next step.
        listener?.onEmailConfirmClick(data)
    }

    /**
     * Hides the keyboard and drops focus whenever the fragment stops, for example when the captcha
     * screen opens or the app goes to the background.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.mainLayout.tilcEmail.clearFocus()
    }

    companion object {
        fun newInstance() = OtpAddEmailFragment()
    }
}
