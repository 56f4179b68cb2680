/*
 * Runs the email one-time-code step of the auth flow. It reads the login from its arguments, shows
 * the agreement links, and sends the typed code with the mailing consent through the
 * activity-scoped AuthOtpViewModel. A Valid server answer hands control to the host listener; any
 * other answer goes through fillResponseError, which opens the captcha screen, restarts the resend
 * countdown, or shows a field, banner or toast error. The countdown is one Runnable in
 * repeatCallback that reposts itself on the root view every second until the block time passes and
 * the resend button comes back.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.analytics
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthOtpEmailBinding
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Фрагмент для подтверждения кода из email.
 * Содержит поле для ввода кода, кнопку обновления кода и
 * кнопку подтверждения
 */
class AuthOtpEmailFragment : FragmentLoggerable(R.layout.fragment_auth_otp_email), IValidationServerResult<EnumServerResponse>, ColoredClickableUrlSpan.ISpanUrlClick {
    /**
     * Set only when the host context implements IAuthOtpListener and cleared in onDetach, so every
     * listener call below does nothing while the fragment is detached or hosted elsewhere.
     */
    private var listener: IAuthOtpListener? = null

    protected val viewBinding: FragmentAuthOtpEmailBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the activity, so captcha data set on another screen reaches this fragment through
     * captchaData.
     */
    private val viewModel: AuthOtpViewModel by activityViewModels()

    /**
     * Holds the single countdown tick so updateConfirmView can remove the previous tick before it
     * starts a new countdown.
     */
    private var repeatCallback: Runnable? = null
    /**
     * Each of these three URLs is rebuilt from resources on every read. onUrlClick compares
     * incoming links to these values, so a URL handed to createLinkClickableText only matches if
     * it is built the same way.
     */
    private val termsurl get()= getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))
    private val privacyurl get()= getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))
    private val dataAgreementUrl get()= getString(R.string.docs_url_prefix, getString(R.string.docs_personal_data_agreement_url))

    /**
     * Takes the listener from the context only if the context implements the interface; any other
     * host leaves it null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAuthOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.LOGIN_REGISTRATION,
            ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    /**
     * Wires the header buttons, the two agreement texts, code entry and validation, and the resend
     * controls. It then starts the first countdown and subscribes to captcha results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }

        //настраиваем текст соглашения
        val linkColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
        // Builds the license text from a template string, with two link pairs of display title and
        // URL. Clicks on those links come back to this fragment through onUrlClick.
        TextUtils.createLinkClickableText(
            viewBinding.baseLayout.licenseAgreementText,
            this,
            R.string.auth_registration_license_description,
            arrayListOf<Pair<String, String>>(
                Pair((localizationHelper.getStringByResId(R.string.docs_terms_of_confidentiality_title) ?: ""), privacyurl),
                Pair((localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution) ?: ""), termsurl)
            ),
            linkColor,
            true
        )

        viewBinding.baseLayout?.run {
            // The login may be null if newInstance got null. In that case the title is empty and
            // the resend and captcha paths below do nothing.
            val login = arguments?.getString(EXTRA_LOGIN)
            txtLoginTitle.text = login

            // Replaces the screen info set in initScreenInfo with the registration-by-email values
            // for this view.
            screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.REGISTRATION,
                ScreenInfo.ScreenAttribute.BY_EMAIL
            )
            view.contentDescription = getString(R.string.locator_reg_by_email_scr)

            //настраиваем текст соглашения о рассылке
            val linkMailingColor = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)

            TextUtils.createLinkClickableText(
                viewBinding.baseLayout.mailingAgreementCheckboxText,
                this@AuthOtpEmailFragment,
                R.string.registration_mailing_description_both_part_one,
                arrayListOf<Pair<String, String>>(
                    Pair((localizationHelper.getStringByResId(R.string.registration_mailing_description_both_part_two) ?: ""), dataAgreementUrl),
                ),
                linkMailingColor,
                true
            )
            // Without LinkMovementMethod the spans in these texts would not receive taps, so
            // onUrlClick would never fire.
            licenseAgreementText.movementMethod = LinkMovementMethod.getInstance()
            mailingAgreementCheckboxText.movementMethod = LinkMovementMethod.getInstance()
            // Mirrors the checked state into the selected state, so a selector background can
            // follow the checkbox.
            mailingAgreementCheckbox.setOnCheckedChangeListener { _, isChecked ->
                mailingAgreementCheckbox.isSelected = isChecked
            }

            //фокусируемся на поле ввода кода
            txtCodeEntry.focusAndShowKeyboard()
            mainButton.setOnClickListener {
                validateMainClick()
            }
            txtCodeEntry.setValidator(CodeConfirmEditTextValidator())

            // The countdown text stays hidden until the first tick from updateConfirmView below
            // decides what to show.
            refreshCodeText.visibility = View.GONE
            val colorTextIconSecondary = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
            refreshCodeButton.setTextColor(colorTextIconSecondary)

            // This first handler is replaced by the countdown tick once the block time has passed.
            refreshCodeButton.setOnClickListener {
                login?.let {
                    runAuthEmailOtp(it)
                }
            }

            // Starts a one-minute countdown right away, because no ErrorData with an expiry exists
            // yet.
            updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)

            // Fires when a captcha result is stored in the shared view model. Null values,
            // including the reset made after a successful send, are ignored, so a cleared captcha
            // does not trigger a new request.
            viewModel.captchaData.observe(viewLifecycleOwner) { data ->
                data ?: return@observe
                login ?: return@observe
                runAuthEmailOtp(login, data.code, data.key)
            }
        }
    }

    private fun validateMainClick() {
        authorization()
    }

    /**
     * Clears the old field error first. The loader is shown only after the code passes checkCode,
     * and it is hidden again in the response observer.
     */
    private fun authorization() {
        viewBinding.baseLayout.run {
            hideTextErrors()
            if (checkCode()) {
                viewBinding.baseLayout.mainButton.showLoader()
                // If the login argument is missing, the loader stays visible because no request is
                // made to hide it.
                arguments?.getString(EXTRA_LOGIN)?.let { login ->
                    val code = txtCodeEntry.text.toString()
                    val isMailingAgreement = mailingAgreementCheckbox.isChecked
                    UtilWithoutContext.hideKeyboard(context)
                    // Clears focus only when the field holds text.
                    clearFocusTextField()

                    runAuthEmailOtpConfirm(
                        login,
                        code,
                        isMailingAgreement,
                    )
                }
            }
        }
    }

    /**
     * Maps the validator's bit flags to an error message. The checks run in a fixed order, so the
     * first matching flag wins: a result with both the Valid and TooShort bits counts as valid. A
     * result with none of the four bits set also counts as valid and clears the error.
     */
    private fun checkCode(): Boolean {
        viewBinding.baseLayout.txtCodeEntry.let {
            val validate = it.validate()

            // For example, if validate returns only the IsEmpty bit, the first three AND tests
            // give zero and the field shows the empty-code message.
            return if (validate and ValidationResult.Valid > 0) {
                setError(it, null)
                true
            } else if (validate and ValidationResult.TooShort > 0) {
                setError(it, R.string.auth_missing_phone_six_number_code_error)
                false
            } else if (validate and ValidationResult.TooLong > 0) {
                setError(it, R.string.auth_missing_phone_six_number_code_error)
                false
            } else if (validate and ValidationResult.IsEmpty > 0) {
                setError(it, R.string.email_otp_code_empty_title)
                false
            } else {
                setError(it, null)
                true
            }
        }
    }

    /**
     * Each call subscribes a new observer to the LiveData returned by the view model. The observer
     * lives as long as the view lifecycle, and it always hides the loader before it branches on
     * the response type.
     */
    private fun runAuthEmailOtpConfirm(login: String, code: String, isMailingAgreement: Boolean, captcha: String? = null, key: String? = null) {
        viewModel.postAuthEmailOtpConfirm(
            login,
            isMailingAgreement,
            code,
        ).observe(viewLifecycleOwner) { data ->
            viewBinding.baseLayout.mainButton.hideLoader()
            if (data.type == EnumServerResponse.Valid) {
                onEmailOtpSuccess(data.data)
            } else {
                fillResponseError(
                    data.type,
                    data.error
                )
            }
        }
    }

    private fun clearFocusTextField() {
        viewBinding.baseLayout.txtCodeEntry.let {
            if (it.text?.isNotEmpty() == true) {
                it.clearFocus()
            }
        }
    }

    private fun onEmailOtpSuccess(data: AuthData?) {
        listener?.onAuthOtpSuccess(false)
    }

    /**
     * The analytics event is sent at once, while the field update is posted to the UI thread
     * through the activity. If the activity is gone, only the event is sent. A null id sends
     * nothing and clears the field error.
     */
    private fun setError(input: CodeConfirmEditTextLoggerable?, @StringRes errorStringId: Int?) {
        errorStringId?.let {
            analytics.sendError(localizationHelper.getStringByResId(errorStringId))
        }
        activity?.runOnUiThread {
            input?.error = errorStringId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Shows the already-logged-in banner instead of a field error. It is used only for
     * USER_ALREADY_LOGGED_IN.
     */
    private fun setErrorAlreadyLogged(@StringRes errorStringId: Int?){
        errorStringId?.let {
            analytics.sendError(localizationHelper.getStringByResId(errorStringId))
        }
        activity?.runOnUiThread{
            viewBinding.baseLayout.errorLoggedIn.visibility = View.VISIBLE
            viewBinding.baseLayout.textViewErrorLoggedIn.text = errorStringId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Reports an internal-error event with the "registration" tag and shows a generic toast. It is
     * used for Unknown and INTERNAL_SERVER_ERROR.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal),"registration")
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    private fun hideTextErrors() {
        setError(viewBinding.baseLayout.txtCodeEntry, null)
    }

    /**
     * Handles the response types that need flow changes: both captcha cases go to the host with
     * the ErrorData, and the two limit cases restart the countdown with that ErrorData's expiry.
     * Every other type falls through to onValidationResult for a message.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                listener?.onOpenCaptchaScreen(captcha, response)
            }

            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(captcha, response)
            }

            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
            }

            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                updateConfirmView(captcha, R.string.email_limit_exceed_error)
            }

            else -> {
                onValidationResult(response)
            }
        }
    }

    /**
     * The countdown target is in epoch seconds: it is the ErrorData expiry if present, otherwise
     * now plus 60. For example, at now = 1000 with no ErrorData the target is 1060. Ticks at 1000
     * through 1060 show the remaining 60 down to 0, and the tick at 1061 shows the resend button
     * and stops reposting.
     */
    private fun updateConfirmView(captcha: ErrorData?, @StringRes stringId: Int) {
        // Cancels any pending tick, so two countdowns never update the same views at once.
        view?.removeCallbacks(repeatCallback)

        val now = System.currentTimeMillis() / 1000L
        val targetBlock =
            captcha?.expired?.toLong()
                ?: (now + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            try {
                val nowCurrent = System.currentTimeMillis() / 1000L
                viewBinding.baseLayout.run {
                    // The test is strict, so the tick that lands exactly on the target still shows
                    // a zero countdown, and the resend button appears one second later.
                    if (targetBlock < nowCurrent) {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeText.visibility = View.GONE
                        refreshCodeButton.setOnClickListener {
                            arguments?.getString(EXTRA_LOGIN)?.let { login ->
                                runAuthEmailOtp(login)
                            }
                        }
                    } else {
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE
                        val diffTime = targetBlock - nowCurrent
                        refreshCodeText.setTextColor(ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme))

                        refreshCodeText.text = buildCodeText(diffTime, stringId)

                        // Reposts itself only while counting down. Once the button appears, the
                        // chain ends until updateConfirmView is called again.
                        view?.postDelayed(repeatCallback, 1000)
                    }
                }
            }
            catch (e: Exception){
            }
        }

        // The first tick is posted rather than run directly, so it runs on the view's message
        // queue after the current layout work.
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds, inserts them into the message, and colors only that inserted
     * part. For example, if the formatted time has length 4 and starts at index 10, the span
     * covers 10 to 14. The span is inclusive-exclusive, so text inserted at the start takes the
     * color.
     */
    private fun buildCodeText(diffTime: Long, @StringRes stringId: Int?): SpannableStringBuilder {
        val formattedTime = UtilWithoutContext.durationToString(diffTime)
        val sourceText = if (stringId != null) {
            localizationHelper.getStringByResId(stringId, formattedTime) ?: ""
        } else {
            localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text_new, formattedTime) ?: ""
        }

        val spanIndexStart = sourceText.indexOf(formattedTime)
        val spanIndexEnd = spanIndexStart + formattedTime.length
        val ssb = SpannableStringBuilder(sourceText)
        // Falls back to white when the fragment has no context.
        val color = context?.let { ContextCompat.getColor(it, R.color.systemRed100) } ?: Color.WHITE
        ssb.setSpan(
            ColoredSpan(color),
            spanIndexStart, spanIndexEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return ssb
    }

    /**
     * Requests a new code, with captcha answer and key when they come from the captcha screen. On
     * success it restarts the countdown from the response's ErrorData and clears the stored
     * captcha, so the captchaData observer is not triggered again by old data.
     */
    private fun runAuthEmailOtp(login: String, captcha: String? = null, key: String? = null) {
        viewModel.postAuthEmailOtp(
            login,
            captcha,
            key
        ).observe(viewLifecycleOwner) { data ->
            viewBinding.baseLayout.mainButton.hideLoader()
            if (data.type == EnumServerResponse.Valid) {
                updateConfirmView(data.error, R.string.registration_phone_confirm_repeat_text_new)
                viewModel.setCaptchaData(null, null)
            } else {
                fillResponseError(
                    data.type,
                    data.error
                )
            }
        }
    }

    /**
     * Clears the shared captcha data before closing, so a later instance of this screen does not
     * act on a stale captcha.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Turns a server response type into a user-facing error. Types without a specific branch use
     * the message id carried by the enum value itself.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        viewBinding.baseLayout.run {
            when (result) {
                EnumServerResponse.EMAIL_IS_NEEDED -> {
                    setError(txtCodeEntry, result.resId)
                }
                EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                    setError(txtCodeEntry, R.string.error_text_change_email_already_exists)
                }
                EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                    setErrorAlreadyLogged(R.string.email_register_user_already_logged_in_title)
                }
                EnumServerResponse.INVALID_EMAIL -> {
                    setError(txtCodeEntry, R.string.error_registration_wrong_format)
                }
                EnumServerResponse.ANONYMOUS_USER -> {
                    setError(txtCodeEntry, R.string.settings_otp_phone_invalid_error_title)
                }
                EnumServerResponse.Unknown -> {
                    setUnknownError()
                }
                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    setUnknownError()
                }
                else -> {
                    setError(txtCodeEntry, result.resId)
                }
            }
        }
    }

    /**
     * Finds which document link was tapped by comparing it to the three built URLs. It opens the
     * matching terms screen and logs a link click with that link's name and attribute. An
     * unmatched URL opens nothing, but it is still logged, with null name and attribute.
     */
    override fun onUrlClick(url: String) {
        var elementName: String? = null
        var elementAttribute: String? = null

        if (url == privacyurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
            elementName = localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution)
            elementAttribute = getString(R.string.custom_element_attribute_privacy_policy)
        }
        if (url == termsurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
            elementName = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
            elementAttribute = getString(R.string.custom_element_attribute_terms_of_service)
        }
        if (url == dataAgreementUrl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT)
            elementName = localizationHelper.getStringByResId(R.string.docs_personal_data_agreement_title)
            elementAttribute = getString(R.string.custom_element_attribute_personal_data)
        }
        UtilWithoutContext.hideKeyboard(requireContext())//закрываем клавиатуру
        analytics.sendClick(LoggerableElement(null, getString(R.string.custom_element_type_link), elementAttribute, null, elementName), null)
    }

    companion object {
        private const val EXTRA_LOGIN = "EXTRA_LOGIN"

        /**
         * Stores the login, which may be null, in the arguments, so it survives recreation and is
         * read again in onViewCreated, authorization and the countdown tick.
         */
        fun newInstance(login: String?) = AuthOtpEmailFragment().apply {
            arguments = Bundle().also {
                it.putString(EXTRA_LOGIN, login)
            }
        }
    }
}
