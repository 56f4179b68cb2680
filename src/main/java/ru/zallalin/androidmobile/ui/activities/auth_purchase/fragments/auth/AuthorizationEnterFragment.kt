/*
 * Drives the sign-in/registration entry screen. The user types an email or a phone number into one
 * field and asks for a one-time code, or signs in with Yandex. onViewCreated wires the buttons,
 * restores the phone/email tab and installs the validator. It also observes captcha data in the
 * activity-scoped AuthOtpViewModel, so a solved captcha re-sends the request. The main button
 * validates the field, then runAuthOptPost picks the email or phone request from the text's shape.
 * Each response either hands off to the host's IAuthOtpListener or becomes a field error or toast.
 * The listener is set in onAttach and cleared in onDetach, so every call through it is null-safe.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneEmailFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.auth.AuthYandexClient
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentLoginRegisterBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthPhoneOtp
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Фрагмент для регистрации или авторизации
 */
class AuthorizationEnterFragment : FragmentLoggerable(R.layout.fragment_login_register),
    AuthYandexClient.IYandexAuthListener {
    /**
     * Gives the inherited screenInfo the login/registration screen type and attribute from the
     * analytics ScreenInfo model.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.LOGIN_REGISTRATION,
                ScreenInfo.ScreenAttribute.LOGIN_REGISTRATION
            )
    }

    /**
     * CreateMethod.BIND binds the view the base class already inflated from the layout id passed
     * to its constructor, rather than inflating a new one.
     */
    private val viewBinding: FragmentLoginRegisterBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the hosting activity, so captcha and limit data written here are shared with the
     * activity's other fragments and outlive this fragment's view.
     */
    private val viewModel: AuthOtpViewModel by activityViewModels()

    /**
     * Stays null until onViewCreated reads the argument; checkIsMfLogin treats null like false.
     */
    private var isMfLogin: Boolean? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host implementing IAuthOtpListener gets callbacks; otherwise listener stays null
        // and every navigation call below is skipped.
        if (context is IAuthOtpListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Dropped on detach so the fragment keeps no reference to the activity it has left.
        listener = null
    }

    /**
     * Lets the field grab focus and open the keyboard only on the first view creation of this
     * instance, not each time the view is rebuilt. onDestroy resets it.
     */
    private var isViewCreatedOnce = false
    private var listener: IAuthOtpListener? = null
    /**
     * Starts from configHandler.authTabPhone and then tracks the last tab chosen, so a rebuilt
     * view restores it; null is treated as the email tab because onViewCreated compares with true.
     */
    private var isPhoneFakeSwitch: Boolean? = configHandler.authTabPhone

    /**
     * Built with this fragment, which implements IYandexAuthListener; signInYandexButton starts
     * the flow through it.
     */
    private val mAuthYandexClient = AuthYandexClient(this, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
        // Recolored on every view creation because the binding is new each time.
        viewBinding.baseLayout.btnRegOrLoginActive.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bgTv
            )
        )

        // getBoolean returns false when the key is absent, and a missing arguments bundle gives
        // null.
        isMfLogin = arguments?.getBoolean(EXTRA_IS_LOGIN_MF, false)
        // Runs before the tab setup, so a forwarded screen switch happens first; the rest of the
        // view is still wired afterwards.
        checkIsMfLogin()

        // jumpToState = true snaps the motion container to the stored tab with no animation and no
        // analytics click.
        clickToFakeSwitch(isPhoneFakeSwitch == true, true)

        viewBinding.baseLayout.apply {
            // One validator serves both tabs and decides email vs phone from the typed text, not
            // from the selected tab, so an email typed on the phone tab is still checked as an
            // email. It returns bit flags that validatePhoneEmail decodes.
            tilcEmail.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return if (UtilWithoutContext.isEmail(view?.text)) {
                        ValidationUitls.checkEmailForAuth(view?.text)
                    } else {
                        ValidationUitls.checkPhoneAuth(view?.text)
                    }
                }

            })

            mainButton.setOnClickListener {
                validateMainClick()
            }
            // переключаемся на ввод почты
            btnRegLogin.setOnClickListener {
                clickToFakeSwitch(phone = false)
            }
            // переключаемся на ввод телефона
            btnRegOrLogin.setOnClickListener {
                clickToFakeSwitch(phone = true)
            }
            mfPhoneLoginButton.setOnClickListener {
                listener?.onSwitchToMegafonAll(true)
            }

            signInYandexButton.setOnClickListener {
                // Clears any earlier field error before the Yandex flow starts.
                hideTextErrors()
                mAuthYandexClient.signIn()
            }
            signInOtherButton.setOnClickListener {
                listener?.onSwitchToLoginOtherWay()
            }

            tilcEmail.setFormatter(PhoneEmailFormatter())
        }

        // Only the first view creation of this instance forces focus and the keyboard.
        if (!isViewCreatedOnce) {
            viewBinding.baseLayout.tilcEmail.focusAndShowKeyboard()
            isViewCreatedOnce = true
        }

        // When the captcha screen stores a code and key, the same request is sent again with them,
        // but only if the field has text. Successful responses reset captchaData to null, which
        // this observer ignores. Because LiveData replays its latest value to a new observer,
        // captcha data still set when the view is rebuilt re-sends the request.
        viewModel.captchaData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!viewBinding.baseLayout.tilcEmail.text.isNullOrBlank()) {
                    runAuthOptPost(it.code, it.key)
                }
            }
        }
    }

    /**
     * Reset here rather than in onDestroyView, so the flag stays true while only the view is
     * recreated.
     */
    override fun onDestroy() {
        super.onDestroy()

        isViewCreatedOnce = false
    }

    /**
     * Removing the argument makes the switch one-shot: on the next onViewCreated getBoolean falls
     * back to false and the fragment stays on its own screen.
     */
    private fun checkIsMfLogin() {
        if (isMfLogin == true) {
            arguments?.remove(EXTRA_IS_LOGIN_MF)
            listener?.onSwitchToMegafonAll(true)
        }
    }

    /**
     * Sets the labels, the field's analytics element type, and its label and placeholder for the
     * chosen mode. Then it moves buttonContainerAuthFake to R.id.end for phone or R.id.start for
     * email and records the choice in isPhoneFakeSwitch. User taps animate and send a click event;
     * the initial setup jumps silently.
     */
    private fun clickToFakeSwitch(phone: Boolean, jumpToState: Boolean = false) {
        val layout = viewBinding.baseLayout
        if (phone) {
            layout.btnRegOrLoginActive.setText(R.string.settings_acc_and_subs_title_phone)
            layout.btnRegOrLogin.setText(R.string.settings_acc_and_subs_title_phone)
            layout.tilcEmail.element.updateParams(
                ElementType.INPUT,
                ElementAttribute.PHONE,
                null,
                getString(R.string.auth_mf_login_hint_phone)
            )
            layout.tilcEmail.setLabelLocalized(R.string.auth_mf_login_hint_phone)
            layout.tilcEmail.setPlaceholderLocalized(R.string.auth_phone_hint_placeholder)
            if (jumpToState) {
                layout.buttonContainerAuthFake.jumpToState(R.id.end)
            } else {
                analytics.sendClick(layout.tilcEmail.element, null)
                layout.buttonContainerAuthFake.transitionToEnd()
            }
            isPhoneFakeSwitch = true
        } else {
            layout.btnRegOrLoginActive.setText(R.string.settings_acc_and_subs_title_e_mail)
            layout.btnRegLogin.setText(R.string.settings_acc_and_subs_title_e_mail)
            layout.tilcEmail.element.updateParams(
                ElementType.INPUT,
                ElementAttribute.EMAIL,
                null,
                getString(R.string.auth_login_hint_email)
            )
            layout.tilcEmail.setLabelLocalized(R.string.auth_login_hint_email)
            layout.tilcEmail.setPlaceholderLocalized(R.string.auth_email_hint_placeholder)
            if (jumpToState) {
                layout.buttonContainerAuthFake.jumpToState(R.id.start)
            } else {
                analytics.sendClick(layout.tilcEmail.element, null)
                layout.buttonContainerAuthFake.transitionToStart()
            }
            isPhoneFakeSwitch = false
        }
    }

    /**
     * Invalid input returns before the loader appears. Once shown, the loader is hidden only
     * inside the response observers of runAuthEmailOtp and runAuthPhoneOtp.
     */
    private fun validateMainClick() {
        // валидируем поля
        if (!validatePhoneEmail()) {
            return
        }
        // показываем загрузку на кнопке
        viewBinding.baseLayout.mainButton.showLoader()
        hideTextErrors()

        runAuthOptPost()
    }

    /**
     * Focus is cleared only when the field holds text; an empty field keeps it.
     */
    private fun clearFocusTextField() {
        viewBinding.baseLayout.apply {
            if (tilcEmail.text?.isNotEmpty() == true) {
                tilcEmail.clearFocus()
            }
        }
    }

    /**
     * Called without captcha from the main button, and with the code and key from the captchaData
     * observer. It uses the same isEmail rule as the validator to choose the email or phone
     * request.
     */
    private fun runAuthOptPost(captcha: String? = null, key: String? = null) {
        if (UtilWithoutContext.isEmail(viewBinding.baseLayout.tilcEmail.text)) {
            // запрашиваем код на почту
            runAuthEmailOtp(viewBinding.baseLayout.tilcEmail.text, captcha, key)
        } else {
            // переходим на ввод ОТП
            runAuthPhoneOtp(viewBinding.baseLayout.tilcEmail.text, captcha, key)
        }
    }

    /**
     * Each call adds a new observer, bound to viewLifecycleOwner, to the LiveData returned by
     * postAuthEmailOtp. On Valid it clears captcha data so the observer in onViewCreated will not
     * resend, hides the keyboard, clears focus and passes the login to the listener; any other
     * type goes to fillResponseError.
     */
    private fun runAuthEmailOtp(login: String, captcha: String?, key: String?) {
        viewModel.postAuthEmailOtp(login, captcha = captcha, key = key)
            .observe(viewLifecycleOwner) { response ->
                viewBinding.baseLayout.mainButton.hideLoader()

                if (response.type == EnumServerResponse.Valid) {
                    // убираем капчу
                    viewModel.setCaptchaData(null, null)

                    UtilWithoutContext.hideKeyboardFromFragment(this)
                    clearFocusTextField()
                    listener?.onAuthEmailOtpClick(login)
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
    }

    /**
     * Like runAuthEmailOtp, but the keyboard is hidden for every response. Limit data is stored on
     * success and failure, so the code-entry and limit screens can read it from the shared view
     * model.
     */
    private fun runAuthPhoneOtp(phone: String, captcha: String?, key: String?) {
        viewModel.postAuthPhoneOtp(phone, captcha, key = key)
            .observe(viewLifecycleOwner) { response ->
                viewBinding.baseLayout.mainButton.hideLoader()
                UtilWithoutContext.hideKeyboard(requireContext())

                if (response.type == EnumServerResponse.Valid) {
                    // убираем капчу
                    viewModel.setCaptchaData(null, null)
                    UtilWithoutContext.hideKeyboardFromFragment(this)
                    clearFocusTextField()
                    // если успешно то передаем нужные данные и переходим на след.экран - waiting code
                    val expiredData =
                        System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
                    viewModel.setlimitData(EnumServerResponse.Valid, expiredData)

                    listener?.let {
                        // The provider string comes from ResponseAuthPhoneOtp; when the data or
                        // provider is absent, or fromString yields null, SMS is used.
                        val otp = AuthManager.ProvidersPhoneOtp.fromString((response.data as ResponseAuthPhoneOtp?)?.provider)
                        it.onAuthPhoneOtpClick(
                            login = phone,
                            providerType = otp ?: AuthManager.ProvidersPhoneOtp.SMS,
                            withResendSmsCode = false,
                            withoutButtonBack = false
                        )
                    }
                } else {
                    val errors = response.error
                    // expired from the server's error data, stored with the response type; null
                    // when no error data or no expired value came back.
                    val expiredData = errors?.expired?.toLong()
                    viewModel.setlimitData(response.type, expiredData)
                    fillResponseError(response.type, response.error)
                }
            }
    }

    /**
     * The parameter named captcha carries the whole ErrorData and is forwarded to the captcha and
     * limit screens. Both limit types open the same limit flow with the typed login. Server and
     * Yandex errors show a toast. Types without a branch show the message from their own resId.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> listener?.onOpenCaptchaScreen(captcha, response)
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> listener?.onAuthLimitOtpClick(
                viewBinding.baseLayout.tilcEmail.text,
                captcha
            )
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> listener?.onAuthLimitOtpClick(
                viewBinding.baseLayout.tilcEmail.text,
                captcha
            )
            EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
            EnumServerResponse.TELEGRAM_EXCEPTION -> listener?.onSwitchToTelegramErrorUnavailable(
                viewBinding.baseLayout.tilcEmail.text
            )
            EnumServerResponse.INTERNAL_SERVER_ERROR,
            EnumServerResponse.YANDEX_ERROR -> setUnknownError()

            EnumServerResponse.UNAUTHORIZED,
            EnumServerResponse.Usernotauthenticated,
            EnumServerResponse.USER_NOT_AUTHENTICATED,
            EnumServerResponse.ALREADY_REGISTERED ->
                setError(
                    viewBinding.baseLayout.tilcEmail,
                    R.string.settings_otp_phone_invalid_error_other_title
                )
            EnumServerResponse.NOT_FOUND ->
                setError(
                    viewBinding.baseLayout.tilcEmail,
                    R.string.settings_otp_phone_not_found_error
                )
            else -> setError(viewBinding.baseLayout.tilcEmail, response.resId)
        }
    }


    /**
     * observeOnce takes a single result from the login/register request. Valid finishes at once.
     * Other results are mapped to a toast for server, Yandex and network failures, or to an error
     * message shown under the email/phone field, since the screen has no other place for it.
     */
    override fun onYandexSignInSuccess(authCode: String?) {
        observeOnce(viewModel.postAuthYandexLoginRegister(authCode), this) {
            if (it == EnumServerResponse.Valid) {
                onAuthSuccessFinish()
                return@observeOnce
            }

            when (it) {

                EnumServerResponse.INTERNAL_SERVER_ERROR,
                EnumServerResponse.YANDEX_ERROR -> setUnknownError()
                EnumServerResponse.ALREADY_REGISTERED -> setError(
                    viewBinding.baseLayout.tilcEmail,
                    R.string.error_auth_account_conflict
                )
                EnumServerResponse.TRY_SOCIAL_AUTH ->
                    setError(
                        viewBinding.baseLayout.tilcEmail,
                        R.string.error_auth_yandex_conflict_account_second
                    )
                EnumServerResponse.INTERNAL_SERVER_ERROR_USER_MODIFY ->
                    setError(
                        viewBinding.baseLayout.tilcEmail,
                        R.string.error_auth_yandex_conflict_account
                    )
                EnumServerResponse.TRY_EMAIL_RESTORE_SOCIAL_AUTH ->
                    setError(
                        viewBinding.baseLayout.tilcEmail,
                        R.string.auth_login_other_method_google_error_title
                    )
                EnumServerResponse.NETWORK_CONNECTION_FAILED -> setUnknownError()
                else -> setError(viewBinding.baseLayout.tilcEmail, it.resId)
            }
        }
    }

    override fun onYandexSignInCanceled() {
    }

    override fun onYandexSignInError(error: String?) {

    }

    /**
     * Single exit point for a successful sign-in from this screen.
     */
    private fun onAuthSuccessFinish() {
        onAuthSuccess()
    }

    /**
     * Hides the keyboard before handing off, then reports success with false.
     */
    private fun onAuthSuccess() {
        UtilWithoutContext.hideKeyboard(requireContext())
        listener?.onAuthOtpSuccess(false)
    }


    /**
     * Убрать ошибки с полей ввода
     */
    private fun hideTextErrors() {
        setError(viewBinding.baseLayout.tilcEmail, null)
    }

    /**
     * Проверка полей почты/телефона
     */
    private fun validatePhoneEmail() : Boolean{
        // The flags are checked in a fixed order and the first set bit wins; a result with Valid
        // set passes even if other bits are also set. A result with none of the listed bits falls
        // through to the end, which clears the error and returns true.
        viewBinding.baseLayout.tilcEmail.let { input ->

            // биты результата валидации
            val validateResult = input.validate()
            if (validateResult and ValidationResult.Valid > 0) {
                setError(input, null)
                return true
            } else if (validateResult and ValidationResult.IsEmpty > 0) {
                setError(input, R.string.error_login_register_email_phone_is_empty)
                return false
            } else if (validateResult and ValidationResult.TooLong > 0) {
                setError(input, R.string.error_input_text_is_too_long)
                return false
            } else if (validateResult and ValidationResult.InvalidFormat > 0) {
                // The format message depends on whether the text looks like an email or a phone
                // number.
                setError(input, checkErrorIdForInvalidFormat(input))
                return false
            } else if (validateResult and ValidationResult.InvalidDomain > 0) {
                setError(input, R.string.error_auth_wrong_format_email)
                return false
            }
        }
        setError(viewBinding.baseLayout.tilcEmail, null)
        return true
    }

    /**
     * Показ ошибки в тектовом поле
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        // Only a real message is reported to analytics; a null id just clears the field error.
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }

        // The field update runs on the UI thread; if the fragment has no activity, the field is
        // left unchanged.
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Unknown errors are shown as a toast, not under the field, and are logged with the "login"
     * analytics tag.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(
            localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error),
            EXTRA_LOGIN_ANALYTICS
        )
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    /**
     * Определить текст ошибки формата: почты или телефона
     */
    private fun checkErrorIdForInvalidFormat(view: InputCustomLoggerable): Int {
        // Uses the same isEmail check as the validator and runAuthOptPost, so the message matches
        // the request that would be sent.
        return if (UtilWithoutContext.isEmail(view.text)) {
            R.string.error_auth_wrong_format_email
        } else {
            R.string.error_rus_phone_is_not_valid
        }
    }

    companion object {

        /**
         * Argument key read in onViewCreated and removed once checkIsMfLogin has handled it.
         */
        private const val EXTRA_IS_LOGIN_MF = "EXTRA_IS_LOGIN_MF"
        private const val EXTRA_LOGIN_ANALYTICS = "login"

        /**
         * A null flag is stored as false, so the argument is always present in a newly created
         * fragment.
         */
        fun newInstance(isMfLogin: Boolean? = null): AuthorizationEnterFragment {
            val fragment = AuthorizationEnterFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_IS_LOGIN_MF, isMfLogin ?: false)
            fragment.arguments = args

            return fragment
        }
    }
}
