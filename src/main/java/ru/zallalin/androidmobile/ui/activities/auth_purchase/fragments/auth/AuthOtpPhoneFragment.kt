/*
 * Runs a phone sign-in screen where the user enters a one-time code and confirms it through the
 * activity-scoped AuthOtpViewModel. The host activity, reached through IAuthOtpListener, handles
 * success, captcha screens, document links, Telegram fallbacks and closing. The SMS Retriever
 * user-consent flow can put a received message into the code field and submit it straight away.
 * Sending a code goes through runAuthPhoneOtp and confirming it through runAuthPhoneOtpConfirm,
 * and both pass non-valid server responses to fillResponseError, which opens a captcha, starts a
 * countdown or shows an error. Captcha data posted to the view model starts a new send with the
 * current providerType, and subclasses change the title and resend button through the open hooks.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthOtpPhoneBinding
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Экран подтверждения номера телефона кодом из смс.
 */
open class AuthOtpPhoneFragment : FragmentLoggerable(R.layout.fragment_auth_otp_phone), IValidationServerResult<EnumServerResponse>, ColoredClickableUrlSpan.ISpanUrlClick, SmsBroadcastReceiver.SmsListener {

    /**
     * Bound to the fragment's existing view, so it may only be touched while that view is alive,
     * from onViewCreated until the view is destroyed.
     */
    protected val viewBinding: FragmentAuthOtpPhoneBinding by viewBinding(CreateMethod.BIND)
    /**
     * Set in onAttach only when the host context implements IAuthOtpListener and cleared in
     * onDetach; every call uses a safe call, so with no listener the events are dropped.
     */
    protected var listener: IAuthOtpListener? = null
    private val viewModel: AuthOtpViewModel by activityViewModels()
    /**
     * Stays null until onClickCodeResend sets it. Confirmation falls back to SMS when it is null,
     * and the captcha re-send passes it as the only provider.
     */
    protected var providerType: AuthManager.ProvidersPhoneOtp? = null

    /**
     * Holds the countdown runnable that is currently posted, so updateConfirmView can remove it
     * before starting a new one and only one loop ticks at a time.
     */
    private var repeatCallback: Runnable? = null
    /**
     * Makes the code field take focus and open the keyboard only on the first view creation of
     * this instance. It is reset in onDestroy.
     */
    private var isViewCreatedOnce = false
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause. Activity results
     * are forwarded to it.
     */
    private var receiver: SmsBroadcastReceiver? = null

    /**
     * Read from the arguments each time the view is created, and set to false once the automatic
     * send has been started.
     */
    protected var resendSms: Boolean? = null

    /**
     * These three URLs are rebuilt from resources on each read. onUrlClick tells links apart by
     * comparing the clicked URL with them, so the values passed to createLinkClickableText must
     * come from these same getters.
     */
    private val termsUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))
    private val privacyUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))
    private val dataAgreementUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_personal_data_agreement_url))

    /**
     * Null when no arguments or no login were supplied. In that case sends and confirmations are
     * skipped.
     */
    protected val login: String?
        get() = arguments?.getString(EXTRA_LOGIN)
    /**
     * Null without arguments. Only an explicit true hides the back button and takes over system
     * back.
     */
    protected val withoutButtonBack: Boolean?
        get() = arguments?.getBoolean(EXTRA_WITHOUT_BUTTON_BACK)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAuthOtpListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
        receiver = null
    }

    /**
     * Listens only for SMS_RETRIEVED_ACTION, and only from senders that hold
     * SmsRetriever.SEND_PERMISSION, while the screen is resumed. It is paired with the unregister
     * in onPause.
     */
    override fun onResume() {
        super.onResume()
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(receiver)
    }

    /**
     * The receiver is created before the consent request starts and before onResume registers it,
     * so registration always gets an instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver()
            .also { it.setListener(this) }
    }

    /**
     * Starts the user-consent listener with no sender filter. Success and failure listeners are
     * empty, so a failed start is not reported. onSmsReceived calls this again so that a later
     * message can be caught as well.
     */
    private fun startSmsRetriever() {
        SmsRetriever.getClient(requireContext())
            .also { client ->
                client.startSmsUserConsent(null)
                    .also { task ->
                        task.addOnSuccessListener {}
                        task.addOnFailureListener {}
                    }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives null here, which counts as no automatic resend.
        resendSms = arguments?.getBoolean(EXTRA_CODE_RESEND)

        // Hides the keyboard, then goes through the back dispatcher, so the callback added below
        // for withoutButtonBack also handles this button.
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }

        // Turns two localized phrases in the license text into links to the privacy and terms
        // URLs. A missing localized phrase becomes an empty string through orEmpty.
        val colorAttr = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
        TextUtils.createLinkClickableText(
            viewBinding.baseLayout.licenseAgreementText,
            this,
            R.string.auth_registration_license_description,
            arrayListOf(
                localizationHelper.getStringByResId(R.string.docs_terms_of_confidentiality_title).orEmpty() to privacyUrl,
                localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution).orEmpty() to termsUrl
            ),
            colorAttr,
            true
        )

        with (viewBinding.baseLayout) {
            txtLoginTitle.text = login
            view.contentDescription = getString(R.string.locator_reg_by_phone_scr)

            // This colour shadows the outer colorAttr and is used only for the mailing consent
            // link.
            val colorAttr = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
            TextUtils.createLinkClickableText(
                viewBinding.baseLayout.mailingAgreementCheckboxText,
                this@AuthOtpPhoneFragment,
                R.string.registration_mailing_description_both_part_one,
                arrayListOf(localizationHelper.getStringByResId(R.string.registration_mailing_description_both_part_two)
                    .orEmpty() to dataAgreementUrl),
                colorAttr,
                true
            )

            // Without LinkMovementMethod the clickable spans would not react to taps.
            licenseAgreementText.movementMethod = LinkMovementMethod.getInstance()
            mailingAgreementCheckboxText.movementMethod = LinkMovementMethod.getInstance()

            // Keeps isSelected in step with isChecked for the checkbox.
            mailingAgreementCheckbox.setOnCheckedChangeListener { _, isChecked ->
                this.mailingAgreementCheckbox.isSelected = isChecked
            }

            // Keeps the keyboard from opening again when the view is recreated, for example on
            // return from the back stack.
            if (isViewCreatedOnce.not()) {
                txtCodeEntry.focusAndShowKeyboard()
                isViewCreatedOnce = true
            }

            mainButton.setOnClickListener {
                validateMainClick()
            }

            txtCodeEntry.setValidator(
                validator = CodeConfirmEditTextValidator()
            )

            // Hidden until updateConfirmView starts a countdown.
            refreshCodeText.visibility = View.GONE
        }

        // A non-null captcha result starts a new send with its code and key and the current
        // providerType. A null providerType is filtered out later, so the provider list can be
        // empty.
        viewModel.captchaData.observe(viewLifecycleOwner) {
            if (it != null && login != null) {
                runAuthPhoneOtp(
                    login = login ?: return@observe,
                    notificationsOn = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked,
                    captcha = it.code,
                    key = it.key,
                    providersList = listOf(providerType)
                )
            }
        }

        // Both hooks do nothing here. Subclasses override them to fill the title and the resend
        // controls.
        setViewTitle()
        setResendButton()

        // The argument is removed and the flag reset before sending, so a recreated view does not
        // send another SMS. This automatic send always asks for the SMS provider.
        if (resendSms == true) {
            arguments?.remove(EXTRA_CODE_RESEND)
            resendSms = false
            runAuthPhoneOtp(
                login = login ?: return,
                notificationsOn = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked,
                captcha = null,
                key = null,
                providersList = listOf(AuthManager.ProvidersPhoneOtp.SMS)
            )
        }

        // When there is no back button, system back closes the whole flow through closeFragment
        // instead of popping. The callback is tied to the view's lifecycle and is removed with the
        // view.
        if (withoutButtonBack == true) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        closeFragment()
                    }
                }
            )
            viewBinding.header.backButton.visibility = View.GONE
        } else {
            viewBinding.header.backButton.visibility = View.VISIBLE
        }
    }

    open fun setViewTitle() = with(viewBinding.baseLayout) {

    }
    open fun setResendButton() = with(viewBinding.baseLayout) {

    }

    /**
     * Shared entry point for the main button and for codes filled in from an SMS.
     */
    private fun validateMainClick() {
        authorization()
    }

    /**
     * Авторизация по регистрационной форме.
     */
    private fun authorization() {
        // The order is: clear old errors, validate, show the loader, read the code and the
        // checkbox, hide the keyboard, clear focus, then confirm. The loader is hidden in the
        // confirm response observer.
        with(viewBinding.baseLayout) {
            hideTextErrors()
            if (checkCode()) {
                viewBinding.baseLayout.mainButton.showLoader()
                val code = txtCodeEntry.text.toString()
                val mailingAgreement = mailingAgreementCheckbox.isChecked
                UtilWithoutContext.hideKeyboard(context)
                clearFocusTextField()
                login?.let { runAuthPhoneOtpConfirm(it, code, mailingAgreement) }
            }
        }
    }

    /**
     * validate() returns bit flags. The Valid bit is checked first, so it wins over the others.
     * TooShort and IsEmpty set an error and return false, and any other combination, such as zero,
     * counts as valid.
     */
    open fun checkCode(): Boolean {
        var isValidCode = false
        with(viewBinding.baseLayout) {
            val cellValidation = txtCodeEntry.validate()

            when {
                (cellValidation and ValidationResult.Valid) > 0 -> {
                    setError(txtCodeEntry, null)
                    isValidCode = true
                }

                (cellValidation and ValidationResult.TooShort) > 0 -> setError(txtCodeEntry, R.string.error_input_text_captcha_too_long)

                (cellValidation and ValidationResult.IsEmpty) > 0 -> setError(txtCodeEntry, R.string.error_input_text_captcha_too_long)
                else -> {
                    setError(txtCodeEntry, null)
                    isValidCode = true
                }
            }
        }

        return isValidCode
    }

    /**
     * Each call observes a new LiveData. On Valid the captcha data is cleared, so the captcha
     * observer cannot start a send, and then success is reported. Any other type goes to
     * fillResponseError.
     */
    private fun runAuthPhoneOtpConfirm(login: String, code: String, notificationsOn: Boolean) {
        viewModel.postAuthPhoneOtpConfirm(
            phone = login,
            code = code,
            notificationsOn = notificationsOn,
            providersPhoneOtp = providerType ?: AuthManager.ProvidersPhoneOtp.SMS
        ).observe(viewLifecycleOwner) {
            viewBinding.baseLayout.mainButton.hideLoader()
            if (it.type == EnumServerResponse.Valid) {
                viewModel.setCaptchaData(null, null)
                onPhoneOtpSuccess()
            } else {
                fillResponseError(it.type, it.error)
            }
        }
    }

    /**
     * Focus is cleared only when the field already holds text.
     */
    private fun clearFocusTextField() {
        with (viewBinding.baseLayout) {
            if (txtCodeEntry.text?.isNotEmpty() == true) {
                txtCodeEntry.clearFocus()
            }
        }
    }

    private fun onPhoneOtpSuccess() {
        listener?.onAuthOtpSuccess(isPhoneOtp = true)
    }

    // сообщение для отображения под полем
    protected fun setError(input: CodeConfirmEditTextLoggerable?, @StringRes errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    // общая ошибка авторизации по Email - "Аккаунт уже авторизирован"
    private fun setErrorAlreadyLogged(@StringRes errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            viewBinding.baseLayout.errorLoggedIn.visibility = View.VISIBLE
            viewBinding.baseLayout.textViewErrorLoggedIn.text = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Logs an internal error under the registration tag and shows a generic toast.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal),"registration")
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    private fun hideTextErrors() = with(viewBinding.baseLayout) {
        setError(txtCodeEntry, null)
    }

    /**
     * Runs a one-second countdown until the resend button appears. The expiry is in epoch seconds:
     * the server's expired value, or now plus 60 seconds. For example, expired equal to now plus
     * 90 shows 90, 89 and so on down to 0, and the button appears on the next tick.
     */
    protected fun updateConfirmView(
        data: ErrorData?,
        @StringRes errorId: Int
    ) {
        // Stops any earlier countdown so that two loops never update the same views. If there is
        // no view, nothing is removed or posted.
        view?.removeCallbacks(repeatCallback)

        val curTime = System.currentTimeMillis() / 1000
        val expDelay = curTime + TimeUnit.MINUTES.toSeconds(1) // дефолтное время

        val expTimeout = data?.expired?.toLong() ?: expDelay
        repeatCallback = Runnable {
            try {
                val curTimeRunnable = System.currentTimeMillis() / 1000
                with(viewBinding.baseLayout) {
                    if (expTimeout >= curTimeRunnable) {
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE
                        val activateDelay = expTimeout - curTimeRunnable
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(
                            activateDelay,
                            errorId,
                        )
                        // Posts itself again through the field, so a later updateConfirmView that
                        // removes this field's runnable stops the loop.
                        view?.postDelayed(repeatCallback, DateUtils.SECOND_IN_MILLIS)
                    } else {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeButton.setTextColor(
                            resources.getColor(
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.visibility = View.GONE

                    }
                }
            } catch (e: Exception) {

            }

        }

        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds, puts them into the errorId template (or into the default
     * repeat text when errorId is null), and colours the first place where the time text appears.
     */
    private fun buildCodeText(
        diffTime: Long,
        @StringRes errorId: Int?
    ): SpannableStringBuilder {
        val repeatTimeText = UtilWithoutContext.durationToString(diffTime)
        val stringText = if (errorId != null) {
            localizationHelper.getStringByResId(
                errorId, repeatTimeText
            )
        } else {
            localizationHelper.getStringByResId(
                R.string.registration_phone_confirm_repeat_text_new, repeatTimeText
            )
        }
        val wholeString: CharSequence = stringText.orEmpty()
        val startTime = wholeString.indexOf(repeatTimeText)
        val endTime = startTime + repeatTimeText.length

        val spannableBuilder = SpannableStringBuilder(wholeString)
        // Uses red when a context is available and white otherwise.
        spannableBuilder.setSpan(
            ColoredSpan(
                context?.let {
                    ContextCompat.getColor(it, R.color.systemRed100)
                } ?: Color.WHITE
            ),
            startTime,
            endTime,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableBuilder
    }

    /**
     * Null providers are dropped before the request. On Valid the notification choice is written
     * into the response data, a countdown starts only if the server reports the SMS provider,
     * captcha data is cleared and the limit is set to now plus 60 seconds. Otherwise the server's
     * type and expiry are stored as the limit.
     */
    private fun runAuthPhoneOtp(
        login: String,
        notificationsOn: Boolean,
        captcha: String?,
        key: String?,
        providersList: List<AuthManager.ProvidersPhoneOtp?>
    ) {
        viewModel
            .postAuthPhoneOtp(
                phone = login,
                captcha = captcha,
                key = key,
                providersList = providersList.filterNotNull()
            ).observe(viewLifecycleOwner) {
                viewBinding.baseLayout.mainButton.hideLoader()
                if (it.type == EnumServerResponse.Valid) {
                    it.data?.apply {
                        setNotificationEnable(notificationsOn)
                    }
                    if (AuthManager.ProvidersPhoneOtp.fromString(it.data?.provider) == AuthManager.ProvidersPhoneOtp.SMS) {
                        updateConfirmView(it.error, R.string.registration_phone_confirm_repeat_text_new)
                    }

                    viewModel.setCaptchaData(null, null)
                    val limitTimeNew = System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
                    viewModel.setlimitData(EnumServerResponse.Valid, limitTimeNew)
                } else {
                    viewModel.setlimitData(it.type, it.error?.expired?.toLong())
                    fillResponseError(it.type, it.error)
                }
            }
    }

    /**
     * The parameter named captcha holds the server's error data. It is passed on to the captcha
     * screen or used as the countdown expiry.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        captcha: ErrorData?
    ) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(captcha, response)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                listener?.onOpenCaptchaScreen(captcha, response)
            }
            // A countdown is shown only when providerType is SMS. Because providerType stays null
            // until onClickCodeResend, an automatic first send that hits the limit shows no timer.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                if (providerType == AuthManager.ProvidersPhoneOtp.SMS) {
                    updateConfirmView(
                        captcha,
                        R.string.auth_otp_email_phone_limit_title_with_timer
                    )
                }
            }
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                updateConfirmView(
                    captcha,
                    R.string.auth_missing_phone_code_entry_limit_reached_error
                )
            }
            // Both Telegram failures hand the login, or an empty string, to the host so it can
            // switch away from Telegram.
            EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
            EnumServerResponse.TELEGRAM_EXCEPTION -> {
                listener?.onSwitchToTelegramErrorUnavailable(login.orEmpty())
            }
            else -> onValidationResult(response)
        }
    }

    /**
     * Clearing the captcha data keeps stale captcha values from starting a send the next time the
     * data is observed.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this@AuthOtpPhoneFragment)
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Maps the remaining server responses to messages. Any response without its own case shows its
     * own resId under the code field.
     */
    override fun onValidationResult(result: EnumServerResponse) = with(viewBinding.baseLayout) {
        val textInput = txtCodeEntry
        when (result) {
            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                setError(textInput, R.string.error_text_change_email_already_exists)
            }
            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                setErrorAlreadyLogged(R.string.email_register_user_already_logged_in_title)
            }

            EnumServerResponse.Unknown -> setUnknownError()
            EnumServerResponse.INTERNAL_SERVER_ERROR -> setUnknownError()

            EnumServerResponse.Usernotauthenticated,
            EnumServerResponse.USER_NOT_AUTHENTICATED,
            EnumServerResponse.UNAUTHORIZED -> setError(
                txtCodeEntry,
                R.string.settings_otp_phone_invalid_error_other_title
            )

            else -> {
                setError(textInput, result.resId)
            }
        }
    }

    override fun initScreenInfo() {}

    companion object {
        const val EXTRA_LOGIN = "EXTRA_LOGIN"
        const val EXTRA_CODE_RESEND = "EXTRA_CODE_RESEND"
        const val EXTRA_WITHOUT_BUTTON_BACK = "EXTRA_WITHOUT_BUTTON_BACK"

        /**
         * Always builds the base class, with all three arguments stored in the bundle.
         */
        fun newInstance(
            login: String,
            withResendSmsCode: Boolean,
            withoutButtonBack: Boolean
        ): AuthOtpPhoneFragment {
            val args = Bundle().apply {
                putString(EXTRA_LOGIN, login)
                putBoolean(EXTRA_CODE_RESEND, withResendSmsCode)
                putBoolean(EXTRA_WITHOUT_BUTTON_BACK, withoutButtonBack)
            }
            return AuthOtpPhoneFragment().apply {
                arguments = args
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isViewCreatedOnce = false
    }

    /**
     * Puts the delivered text into the code field, submits it immediately, and restarts the
     * consent listener for a later message.
     */
    override fun onSmsReceived(message: String) {
        viewBinding.baseLayout.txtCodeEntry.setText(message)
        validateMainClick()
        startSmsRetriever()
    }

    override fun onSmsTimeOut() {}

    /**
     * Hides the keyboard, ignores a null intent, and otherwise launches the consent screen with
     * the request code from the receiver. The result comes back through onActivityResult.
     */
    override fun onIntentReceive(
        intent: Intent?,
        codeIntentConsent: Int
    ) {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        intent ?: return
        startActivityForResult(intent, codeIntentConsent)
    }

    /**
     * Every activity result is forwarded to the receiver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Matches the URL against the three document links, asks the host to open the matching
     * document and picks the link text and analytics name. An unknown URL still sends a click
     * event, with a null name and null text.
     */
    override fun onUrlClick(url: String) {
        val linkString = when (url) {
            privacyUrl -> {
                listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
                Pair(
                    localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution),
                    getString(R.string.custom_element_attribute_privacy_policy),
                )
            }
            termsUrl -> {
                listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
                Pair(
                    localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution),
                    getString(R.string.custom_element_attribute_terms_of_service),
                )
            }
            dataAgreementUrl -> {
                listener?.onTermsItemSelected(TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT)
                Pair(
                    localizationHelper.getStringByResId(R.string.docs_personal_data_agreement_title),
                    getString(R.string.custom_element_attribute_personal_data),
                )
            }
            else -> {
                null
            }
        }

        UtilWithoutContext.hideKeyboard(requireContext())

        analytics.sendClick(
            LoggerableElement(
                type = getString(R.string.custom_element_type_link),
                name = linkString?.second,
                text = linkString?.first
            ), null
        )
    }

    /**
     * providerType is updated first, so the title hook, later confirmations and captcha re-sends
     * all use the chosen provider. This request asks for that provider only.
     */
    protected fun onClickCodeResend(provider: AuthManager.ProvidersPhoneOtp) {
        providerType = provider
        setViewTitle()
        runAuthPhoneOtp(
            login = login ?: return,
            notificationsOn = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked,
            captcha = null,
            key = null,
            providersList = listOf(provider)
        )
    }
}
