/*
 * Shows the registration screen and runs sign-up by email, by phone, or through a Google, Yandex,
 * Facebook or VK account. onAttach picks up the host activity's listeners and creates the auth
 * clients. onViewCreated then wires the inputs, validators, license links and buttons. Each path
 * sends a request through the activity-scoped RegistrationViewModel and observes the result it
 * returns. A success hands control to the host listener. An EnumServerResponse is routed by
 * onValidationResult or fillResponseError to the email field, the password field, the captcha
 * field or the shared sign-in error label. captchaData is set only from server responses, and it
 * decides whether the captcha block is shown, checked and sent.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.auth.AuthFacebookClient
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.auth.AuthVkontakteClient
import ru.zallalin.androidmobile.auth.AuthYandexClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.databinding.FragmentEnterRegistrationBinding
import ru.zallalin.androidmobile.getAuthVkontakteClient
import ru.zallalin.androidmobile.getFacebookHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IYandexEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RegistrationViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorAuth
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.models.api_models.CaptchaData

/**
 * Фрагмент регистрации
 */
open class RegistrationFragment : FragmentLoggerable(R.layout.fragment_enter_registration),
    ColoredClickableUrlSpan.ISpanUrlClick,
    IValidationServerResult<EnumServerResponse>,
    AuthFacebookClient.IFacebookAuthListener,
    AuthGoogleClient.IGoogleAuthListener,
    AuthYandexClient.IYandexAuthListener,
    AuthVkontakteClient.ExchangeSilentTokenCallback {

    /**
     * Binding over the layout passed to the superclass, created by the view-binding delegate with
     * CreateMethod.BIND, which binds the already inflated fragment view.
     */
    protected val viewBinding: FragmentEnterRegistrationBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity by activityViewModels. The same instance therefore outlives this
     * fragment and is shared with other fragments of that activity. Every registration request
     * goes through it.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    /**
     * Created together with the fragment, unlike the other clients built in onAttach. It is never
     * null, so signInYandex needs no null check.
     */
    private val mAuthYandexClient: AuthYandexClient = AuthYandexClient(this, this)

    /**
     * Non-null only after the server answered CAPTCHA_IS_NEEDED or CAPTCHA_IS_WRONG. It decides
     * whether the captcha block is shown, whether checkCaptcha validates it, and which key
     * registration sends.
     */
    private var captchaData: CaptchaData? = null

    /**
     * Set in onAttach only when the host activity implements IRegistrationListener, and cleared in
     * onDetach. Every call on it is null-safe, so events with no listener are dropped.
     */
    internal var listener: IRegistrationListener? = null
    /**
     * The Google and Facebook clients are created in onAttach. While one is null, its button shows
     * an init error in the shared label instead of starting sign-in.
     */
    private var mAuthFacebookClient: AuthFacebookClient? = null
    private var mAuthGoogleClient: AuthGoogleClient? = null
    /**
     * Taken from getAuthVkontakteClient() in onAttach and may be null, in which case
     * signInVkontakte shows an error instead.
     */
    private var mAuthVkontakteClient: AuthVkontakteClient? = null
    private var mailingAgreement = false
    /**
     * Set in onAttach when the host implements IYandexEnterListener. A successful Yandex
     * registration is reported here rather than through onRegistrationSuccess.
     */
    private var yandexAuthListener: IYandexEnterListener? = null

    /**
     * Recomputed on each read by formatting the prefix resource with the terms path. The span is
     * built from this value and onUrlClick compares against it, so both sides must use these
     * getters.
     */
    private val termsurl: String
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_terms_of_service_url)
        )

    /**
     * Built the same way as termsurl, with the privacy-policy path.
     */
    private val privacyurl: String
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_privacy_policy_url)
        )

    /**
     * Drops focus from both inputs when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        viewBinding.baseLayout.tilcEmail.clearFocus()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }

    /**
     * Tags this screen for analytics as the registration screen.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.REGISTRATION,
            ScreenInfo.ScreenAttribute.REGISTRATION
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
        // Set only through newInstance. A missing bundle or key counts as false, which hides the
        // switch-to-login button.
        val isLoginAvailable = arguments?.getBoolean(LOGIN_AVAILABLE) ?: false
        viewBinding.baseLayout.apply {

            txtTitle.setTextLocalized(R.string.registration_title)
            tilcEmail.setHintLocalized(R.string.login_hint_phone_mail)
            btnReg.visibility = if (isLoginAvailable) View.VISIBLE else View.GONE
            btnReg.setOnClickListener {
                listener?.onSwitchToLogin()
            }

            // Both link labels are fetched on their own so they can be put into the description
            // and then found again to place the links. A missing string becomes empty.
            val termOfServiceText = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution) ?: ""
            val privacyPolicyText = localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution) ?: ""
            val registrationLicenseDescription = localizationHelper.getStringByResId(
                R.string.registration_license_description,
                termOfServiceText, privacyPolicyText
            ) ?: ""

            val termsIndex =
                registrationLicenseDescription.indexOf(termOfServiceText)
            val privacyIndex =
                registrationLicenseDescription.indexOf(privacyPolicyText)
            val span =
                SpannableStringBuilder(registrationLicenseDescription)

            val linkColor = ContextCompat.getColor(
                requireContext(),
                R.color.colorWhite
            )
            // Clicks on each span call onUrlClick with the URL it was built with.
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a link's start join the link, but not
            // text inserted at its end.
            span.setSpan(
                ColoredClickableUrlSpan(
                    termsurl,
                    this@RegistrationFragment,
                    linkColor
                ),
                termsIndex,
                termsIndex + termOfServiceText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ColoredClickableUrlSpan(
                    privacyurl,
                    this@RegistrationFragment,
                    linkColor
                ),
                privacyIndex,
                privacyIndex + privacyPolicyText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            licenseAgreementText.text = span
            // Without LinkMovementMethod, the clickable spans in the TextView would not receive
            // taps.
            licenseAgreementText.movementMethod = LinkMovementMethod.getInstance()

            // The checkbox element gets the plain description, while licenseAgreementText shows
            // the version with links.
            licenseAgreementCheckbox.element.updateParams(text = registrationLicenseDescription)

            // Re-validating on every toggle shows or hides agreementError at once.
            licenseAgreementCheckbox.setOnCheckedChangeListener { _, _ -> validateAgreement() }
            mailingAgreementCheckbox.setOnCheckedChangeListener { _, isChecked -> mailingAgreement = isChecked }
            // The main button is the only way into registration().
            mainButton.setOnClickListener { validateMainClick() }
            // в UNICO вводится только email, иначе телефон или email
            if (UtilWithoutContext.isUnico()) {
                // When isUnico() is true the login must be an email. Otherwise phone or email is
                // accepted, and registration later picks its path with UtilWithoutContext.isEmail.
                tilcEmail.setValidator(EmailValidator())
                tilcEmail.setHintLocalized(R.string.login_hint_email)
            } else {
                tilcEmail.setValidator(EmailPhoneValidatorAuth())
                tilcEmail.setHintLocalized(R.string.login_hint_phone_mail)
            }
            tilcPass.setValidator(PasswordValidator()) // устанавливаем валидатор для поля пароля
            // This validator runs only through checkCaptcha, and only while captchaData is set.
            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

            // Each field is checked when it loses focus, so its error appears before the main
            // button is pressed.
            tilcEmail.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkEmail() }
            tilcPass.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkPass() }

            // With isUnico() true, the whole block of alternative sign-in buttons is hidden.
            additionalRegButtonsLayout.visibility =
                if (UtilWithoutContext.isUnico()) View.GONE else View.VISIBLE

            signInGoogleButton.visibility = View.VISIBLE
            // Every third-party entry first requires the license checkbox. validateAgreement also
            // shows the agreement error when the box is unchecked.
            signInGoogleButton.setOnClickListener { if (validateAgreement())  { signInGoogle() } }
            signInYandexButton.setOnClickListener { if (validateAgreement())  { signInYandex() } }
            signInFacebookButton.setOnClickListener { if (validateAgreement()) { signInFaceBook() } }
            signInVkontakteButton.setOnClickListener { if (validateAgreement()) { signInVkontakte() } }
            // Hands off to the host with no agreement check.
            signInMegafonButton.setOnClickListener {
                listener?.onSwitchToMegafonEnter()
            }
            // Observed once: only the first value sets this button's visibility (true shows it,
            // false hides it) and its click handler, which is also gated by the agreement.
            viewModel.isPhoneRegAvailable().observeOnce(viewLifecycleOwner) {
                mfPhoneRegistrationButton.visibility = if (it) View.VISIBLE else View.GONE
                mfPhoneRegistrationButton.setOnClickListener {
                    if (validateAgreement()) {
                        listener?.onSwitchToMegafonAll(false)
                    }
                }
            }
        }
    }

    /**
     * A null client shows the Google init error in the shared label. Otherwise old errors are
     * cleared before sign-in starts, and the outcome arrives in onGoogleSignInSuccess or
     * onGoogleSignInError.
     */
    private fun signInGoogle() {
        if (mAuthGoogleClient == null) {
            setErrorAuthFbGl(R.string.error_auth_google)
        } else {
            hideTextErrors()
            mAuthGoogleClient?.signIn()
        }
    }

    /**
     * The outcome arrives through onYandexSignInSuccess.
     */
    private fun signInYandex() {
        hideTextErrors()
        mAuthYandexClient.signIn()
    }

    /**
     * The outcome arrives through onFacebookSignInSuccess or onFacebookSignInError.
     */
    private fun signInFaceBook() {
        if (mAuthFacebookClient == null) {
            setErrorAuthFbGl(R.string.error_auth_facebook_init_lib)
        } else {
            hideTextErrors()
            mAuthFacebookClient?.signIn()
        }
    }

    /**
     * Passes this fragment as the ExchangeSilentTokenCallback, so the client calls back into
     * exchangeSilentToken.
     */
    private fun signInVkontakte() {
        if (mAuthVkontakteClient == null) {
            setErrorAuthFbGl(R.string.error_auth_vk_init_lib)
        } else {
            hideTextErrors()
            mAuthVkontakteClient?.showAuthWindow(requireContext(), this)
        }
    }

    /**
     * Applies the text on the UI thread through the activity. A null errorId clears the field's
     * error, and with no activity attached nothing changes.
     */
    private fun setError(
        input: TextInputLayoutCustom?,
        @StringRes errorId: Int?
    ) {
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * One label shared by all third-party errors and by AUTH_CODE_IS_EXPIRED. A null id hides the
     * label and clears its text; any other id shows the localized message.
     */
    private fun setErrorAuthFbGl(@StringRes errorId: Int?) {
        viewBinding.baseLayout.errorGoogleFacebookYandexAuth.apply {
            text = errorId?.let { localizationHelper.getStringByResId(it) }
            visibility = (if (errorId == null) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Скрывает предыдущие сообщения об ошибках
     */
    private fun hideTextErrors() {

        // Resets the shared label and both input errors, but leaves any captcha error in place.
        viewBinding.baseLayout.apply {
            setErrorAuthFbGl(null)
            setError(tilcEmail, null)
            setError(tilcPass, null)
        }
    }

    /**
     * Валидация Email или телефона
     */
    private fun checkEmail(): Boolean {
        // validate() returns bit flags, so each branch tests one bit, in order: a set Valid bit
        // wins over any other, then IsEmpty, TooLong and InvalidFormat. For example, a result with
        // only the IsEmpty bit shows the empty-field message and returns false. A result matching
        // none of these clears the error and returns true.
        viewBinding.baseLayout.apply {
            val validateResult = tilcEmail.validate()
            when {

                validateResult and ValidationResult.Valid > 0 ->
                    // валидация прошла успешно
                    setError(tilcEmail, null)

                validateResult and ValidationResult.IsEmpty > 0 -> {
                    if (UtilWithoutContext.isUnico()) {
                        setError(tilcEmail, R.string.error_email_is_empty)
                    } else {
                        setError(tilcEmail, R.string.error_email_phone_is_empty)
                    }
                    return false
                }

                validateResult and ValidationResult.TooLong > 0 -> {
                    setError(tilcEmail, R.string.error_input_text_is_too_long)
                    return false
                }

                validateResult and ValidationResult.InvalidFormat > 0 -> {
                    setError(tilcEmail, checkErrorIdForInvalidFormat(tilcEmail))
                    return false
                }

                else -> setError(tilcEmail, null)
            }
        }
        return true
    }

    /**
     * Picks the email message when only emails are allowed or the text passes isEmail, and the
     * phone message otherwise. A malformed phone number thus gets a phone-specific error.
     */
    private fun checkErrorIdForInvalidFormat(view: TextInputLayoutLocalized): Int {
        return if (UtilWithoutContext.isUnico() || UtilWithoutContext.isEmail(view.text)) {
            R.string.error_email_is_not_valid
        } else {
            R.string.error_phone_is_not_valid
        }
    }

    /**
     * Валидация пароля для проверки его длины
     */
    private fun checkPass(): Boolean {

        // TooShort is tested before TooLong, so a result carrying both shows the too-short
        // message. Any other result clears the error and returns true.
        viewBinding.baseLayout.tilcPass.apply {
            val validateResult = validate()
            var isValid = true
            when {

                validateResult and ValidationResult.TooShort > 0 -> {
                    isValid = false
                    setError(this, R.string.error_pass_reg_is_too_short)
                }

                validateResult and ValidationResult.TooLong > 0 -> {
                    isValid = false
                    setError(this, R.string.error_input_text_is_too_long)
                }

                else -> setError(this, null)
            }
            return isValid
        }
    }

    private fun validateMainClick() {
        // registration() performs all validation and picks the request.
        registration()
    }

    /**
     * Обновление строки с каптчей
     */
    private fun refreshCaptcha() {
        // Shows the captcha block only while captchaData is set. Each call clears the typed answer
        // and loads the image from captchaData with Glide. The refresh button calls back here,
        // reloading the image of the same captchaData.
        viewBinding.baseLayout.captchaLayout.apply {
            if (captchaData == null) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                tilcCaptcha.text = null
                captchaRefreshButton.setOnClickListener { refreshCaptcha() }
                Glide.with(captchaImageView).load(captchaData?.getImage())
                    .into(captchaImageView)
            }
        }
    }

    /**
     * Валидация каптчи
     * return состояние валидности
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) {
            return true // если каптча null, то считаем, что валидация пройдена
        }

        // Only an empty answer fails here. A Valid bit or any other result clears the error and
        // passes.
        viewBinding.baseLayout.captchaLayout.tilcCaptcha.apply {
            val validateCaptchaResult = validate()
            var isValid = true
            when {
                validateCaptchaResult and ValidationResult.Valid > 0 -> // валидация прошла успешно
                    setError(this, null)
                validateCaptchaResult and ValidationResult.IsEmpty > 0 -> {
                    isValid = false
                    setError(this, R.string.error_captcha_is_empty)
                }
                else -> setError(this, null)
            }
            return isValid
        }
    }

    private fun registration() {
        viewBinding.baseLayout.apply {
            hideTextErrors()
            // The non-short-circuit and runs all four checks, so every invalid field shows its
            // error at once instead of stopping at the first failure.
            val isValidated = checkEmail() and checkPass() and validateAgreement() and checkCaptcha()

            if (isValidated) {
                val login = tilcEmail.text
                val password = tilcPass.text
                val mailing: Boolean = mailingAgreementCheckbox.isChecked
                // An empty captcha answer is sent as null. captchaKey is null whenever no captcha
                // was requested.
                val captcha =
                    if (captchaLayout.tilcCaptcha.text.isEmpty()) null else captchaLayout.tilcCaptcha.text
                val captchaKey = captchaData?.key

                // The login decides the path. An email goes to email registration. Anything else
                // is treated as a phone number; runPhoneRegistration reads the field again itself,
                // and the password is attached only after the request succeeds.
                if (UtilWithoutContext.isEmail(login)) {
                    runEmailRegistration(login, password, mailing, captcha, captchaKey)
                } else {
                    runPhoneRegistration(captcha, captchaKey)
                }
            }
        }
    }

    /**
     * For captcha responses, keeps the new captcha from the server and puts the message on the
     * captcha field. Any other response drops the captcha and goes to onValidationResult.
     * refreshCaptcha then shows or hides the block to match: for example, CAPTCHA_IS_WRONG with a
     * fresh CaptchaData clears the answer and loads the new image.
     */
    internal fun fillResponseError(
        response: EnumServerResponse,
        captcha: CaptchaData?
    ) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = captcha
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, response.resId)
            }
            else -> {
                captchaData = null
                onValidationResult(response)
            }
        }
        refreshCaptcha()
    }

    private fun runEmailRegistration(
        login: String,
        pass: String,
        notificationsOn: Boolean,
        captcha: String?,
        captchaKey: String?
    ) {
        // Блокируем кнопку на время запроса
        viewBinding.baseLayout.btnReg.isEnabled = false

        // Observed with the view lifecycle, so results after the view is destroyed are not
        // delivered. first is the response and second a possible captcha for the error path.
        viewModel.postAuthEmailRegister(login, pass, notificationsOn, captcha, captchaKey).observe(viewLifecycleOwner) {

            // Разблокируем ранее заблокированную кнопку
            viewBinding.baseLayout.btnReg.isEnabled = true

            // On success with a Google client present, the login and password go to saveCredential
            // first. Registration then completes in onSmartLockCredentialSaveSuccess or
            // onSmartLockCredentialSaveFailure, and both call onRegistrationSuccess, so a failed
            // save does not block it.
            if (it.first == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                if (mAuthGoogleClient != null) {
                    mAuthGoogleClient?.saveCredential(login, pass)
                } else {
                    onRegistrationSuccess()
                }
            } else {
                fillResponseError(it.first, it.second)
            }
        }
    }

    private fun runPhoneRegistration(
        captcha: String?,
        captchaKey: String?
    ) {
        val baseLayout = viewBinding.baseLayout
        val phone = baseLayout.tilcEmail.text

        // Блокируем кнопку на время запроса
        baseLayout.btnReg.isEnabled = false

        // The result is a triple: first the response, second the data for the confirmation step,
        // third a possible captcha for the error path.
        viewModel.postAuthPhoneRegisterV2(phone, captcha, captchaKey).observe(viewLifecycleOwner) {
            val response = it.first
            val data = it.second

            baseLayout.btnReg.isEnabled = true

            when (response) {
                EnumServerResponse.Valid -> {
                    // The password and mailing choice are added to the returned data here, since
                    // the request itself carries only phone and captcha. If data is null on Valid,
                    // nothing follows.
                    data?.apply {
                        setAdditionalParams(
                            baseLayout.tilcPass.text,
                            baseLayout.mailingAgreementCheckbox.isChecked
                        )
                        listener?.onSwitchToConfirmCodeView(this)
                    }
                }

                else -> fillResponseError(it.first, it.third)
            }
        }
    }

    /**
     * Routes a server or sign-in response to where the user sees it. Login problems go under the
     * email field, third-party and expired-code errors go to the shared label, and everything else
     * goes to the password field. mainLayout is made visible first so the message can be seen.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        // проверяем результат валидации
        viewBinding.baseLayout.apply {
            mainLayout.visibility = View.VISIBLE
            when (result) {
                EnumServerResponse.EMAIL_HAS_WRONG_FORMAT,
                EnumServerResponse.WRONG_USER,
                EnumServerResponse.USER_ALREADY_REGISTERED,
                EnumServerResponse.USER_ALREADY_LOGGED_IN,
                EnumServerResponse.PHONE_ALREADY_USED ->
                    setError(tilcEmail, result.resId)

                EnumServerResponse.GOOGLE_USER_ALREADY_REGISTERED,
                EnumServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN,
                EnumServerResponse.GOOGLE_ERROR,
                EnumServerResponse.GOOGLE_NOT_REGISTERED,
                EnumServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
                EnumServerResponse.GOOGLE_SIGN_IN_CANCELLED,
                EnumServerResponse.GOOGLE_SIGN_IN_FAILED,
                EnumServerResponse.GOOGLE_ACCOUNT_CONFLICT ->
                    setErrorAuthFbGl(result.resId)

                EnumServerResponse.YANDEX_ERROR,
                EnumServerResponse.YANDEX_USER_ALREADY_REGISTERED,
                EnumServerResponse.YANDEX_EMAIL_IS_NEEDED,
                EnumServerResponse.YANDEX_ACCOUNT_CONFLICT ->
                    setErrorAuthFbGl(result.resId)

                EnumServerResponse.FB_ERROR,
                EnumServerResponse.FB_ACCOUNT_CONFLICT,
                EnumServerResponse.FB_NOT_REGISTERED,
                EnumServerResponse.FB_USER_ALREADY_LOGGED_IN,
                EnumServerResponse.FB_USER_ALREADY_REGISTERED,
                EnumServerResponse.EMAIL_IS_NEEDED,
                EnumServerResponse.VKONTAKTE_ACCOUNT_CONFLICT,
                EnumServerResponse.VKONTAKTE_NOT_REGISTERED,
                EnumServerResponse.VKONTAKTE_ERROR,
                EnumServerResponse.VKONTAKTE_USER_ALREADY_LOGGED_IN,
                EnumServerResponse.VKONTAKTE_USER_ALREADY_REGISTERED ->
                    setErrorAuthFbGl(result.resId)

                EnumServerResponse.Userhasalreadybeenregistered,
                EnumServerResponse.Emailhaswrongformat ->
                    setError(tilcEmail, result.resId)

                EnumServerResponse.AUTH_CODE_IS_EXPIRED -> setErrorAuthFbGl(result.resId)

                else -> setError(tilcPass, result.resId) // присваиваем ошибке соответствующее значение
            }
        }
    }

    /**
     * Проверка отметки чекбокса с соглашением
     * @return отмечен ли "checkbox"
     */
    private fun validateAgreement(): Boolean {
        // Also the gate for every third-party sign-in. The error stays shown until the box is
        // checked, because the change listener re-runs this.
        viewBinding.baseLayout.apply {
            val isChecked = licenseAgreementCheckbox.isChecked
            agreementError.visibility = if (isChecked) View.GONE else View.VISIBLE
            return isChecked
        }
    }

    /**
     * Matches the clicked URL against the two computed URLs to tell the host which document was
     * chosen and to fill the analytics click. A URL matching neither still sends a click, with
     * null title and URL.
     */
    override fun onUrlClick(url: String) {
        var linkTitle: String? = null
        var linkUrl: String? = null
        if (url == privacyurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
            linkTitle = localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution)
            linkUrl = getString(R.string.custom_element_attribute_privacy_policy)
        }
        if (url == termsurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
            linkTitle = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
            linkUrl = getString(R.string.custom_element_attribute_terms_of_service)
        }

        UtilWithoutContext.hideKeyboard(requireContext())
        getAnalytics().sendClick(
            LoggerableElement(
                null,
                getString(R.string.custom_element_type_link),
                linkUrl,
                null,
                linkTitle
            ),
            null
        )
    }

    /**
     * Hands every activity result to both the Google and the Facebook client before the default
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAuthGoogleClient?.onActivityResult(
            requestCode,
            resultCode,
            data
        ) // callback на результирующие активити
        mAuthFacebookClient?.onActivityResult(
            requestCode,
            resultCode,
            data
        ) // callback на результирующие активити
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs before onViewCreated, so listeners and clients exist when the buttons are wired. The
     * host becomes a listener only if it implements that interface. The clients are created again
     * on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRegistrationListener) {
            listener = context
        }
        if (context is IYandexEnterListener) {
            yandexAuthListener = context
        }

        // инициализируем клиентов
        mAuthGoogleClient = AuthGoogleClient(this, this) // инициализация авторизации через гугл
        mAuthFacebookClient = AuthFacebookClient(this, this) // инициализация авторизации через ФБ

        mAuthVkontakteClient = getAuthVkontakteClient()
    }

    override fun onDetach() {
        super.onDetach()
        // Later calls through listener become no-ops because of its null-safe use.
        listener = null
    }

    /**
     * Sends the auth code with the current mailing checkbox state. Valid completes registration;
     * any other response goes through onValidationResult. The result is observed with the fragment
     * itself as lifecycle owner.
     */
    override fun onGoogleSignInSuccess(authCode: String?) {
        val setSubscription: Boolean = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked
        viewModel.postAuthGoogleRegister(authCode, setSubscription).observe(this) {
            if (it == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                onRegistrationSuccess()
            } else {
                onValidationResult(it)
            }
        }
    }

    override fun onGoogleSignInCancel() {
    }

    override fun onGoogleSignInError(errorCode: EnumServerResponse) {
        // Google codes are among those onValidationResult places on the shared label.
        onValidationResult(errorCode)
    }

    /**
     * Same flow as Google, but success goes to yandexAuthListener instead of
     * onRegistrationSuccess, so no registration event is sent from here.
     */
    override fun onYandexSignInSuccess(authCode: String?) {
        val setSubscription: Boolean = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked
        viewModel.postAuthYandexRegister(authCode, setSubscription).observe(this) {
            if (it == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                yandexAuthListener?.onYandexAuthSuccess()
            } else {
                onValidationResult(it)
            }
        }
    }

    override fun onYandexSignInCanceled() {
    }

    override fun onYandexSignInError(error: String?) {
    }

    /**
     * Ends the email path that went through saveCredential.
     */
    override fun onSmartLockCredentialSaveSuccess() {
        onRegistrationSuccess()
    }

    override fun onSmartLockCredentialSaveFailure() {
        // Ошибка при сохранении учетных данных
        onRegistrationSuccess()
    }

    override fun onSmartLockCredentialReceived(login: String?, password: String?) {}
    override fun onSmartLockNotFound() {}

    /**
     * Facebook token path, with the same flow as onGoogleSignInSuccess.
     */
    override fun onFacebookSignInSuccess(token: String) {
        val setSubscription: Boolean = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked
        viewModel.postAuthFacebookRegister(token, setSubscription).observe(this) {
            if (it == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                onRegistrationSuccess()
            } else {
                onValidationResult(it)
            }
        }
    }

    override fun onFacebookSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    override fun onFacebookSignInCancel() {
    }

    /**
     * Common end of the email, Google, Facebook and VK registrations. It sends the registration
     * event when getFacebookHelper() returns a helper, then informs the host.
     */
    private fun onRegistrationSuccess() {
        getFacebookHelper()?.sendRegistrationEvent(requireContext())
        listener?.onRegistrationSuccess()
    }

    /**
     * Called by the VK client with the silent token. It calls viewModel.exchangeSilentToken
     * directly and waits for its result. UI work is queued on the view with post, so nothing is
     * shown if the view is gone. A non-Valid response returns null after queuing the error
     * display; Valid returns the exchange data.
     */
    @Throws(InterruptedException::class)
    override fun exchangeSilentToken(
        silentToken: String,
        uuid: String
    ): AuthVkontakteExchangeData? {
        val setSubscription: Boolean = viewBinding.baseLayout.mailingAgreementCheckbox.isChecked

        val responseResult: Pair<EnumServerResponse, AuthVkontakteExchangeData?> =
            viewModel.exchangeSilentToken(
                silentToken,
                uuid,
                setSubscription
            )

        val startModelValidResult: EnumServerResponse = responseResult.first

        return if (startModelValidResult != EnumServerResponse.Valid) {
            view?.post { onValidationResult(startModelValidResult) }
            null
        } else {
            view?.post { onRegistrationSuccess() }
            responseResult.second
        }
    }

    companion object {

        const val LOGIN_AVAILABLE = "LOGIN_AVAILABLE"
        /**
         * Stores canLogin under LOGIN_AVAILABLE, which onViewCreated reads to show or hide the
         * switch-to-login button.
         */
        fun newInstance(canLogin: Boolean): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = bundleOf(
                    LOGIN_AVAILABLE to canLogin
                )
            }
        }
    }
}
