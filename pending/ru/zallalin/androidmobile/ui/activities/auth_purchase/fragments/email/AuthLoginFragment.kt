/*
 * Runs the email-or-phone and password login screen, one step of the auth flow whose shared logic
 * lives in the AuthEmailFragment base class. The base class drives validation, calls checkEmail,
 * and then onValidatePassed, which sends the credentials to the view model. A successful login
 * goes through afterLogin, which may open the GDPR screen before finishing. Typed text is saved in
 * onPause and put back in onResume. Keyboard callbacks hide the header, footer and switch button
 * so the form has room. Google sign-in and saved-credential callbacks enter the same success and
 * error paths.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.email

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.LoginGdprActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IKeyboardListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.ValidationUtils
import ru.zallalin.androidmobile.ui.validation.EmailPhoneAuthValidator
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.ServerResponse

/**
 * Implements the Google and keyboard listener interfaces so the host can route those events
 * straight into this form.
 */
class AuthLoginFragment : AuthEmailFragment(R.layout.fragment_auth_login), AuthGoogleClient.IGoogleAuthListener,
    IKeyboardListener {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the
     * superclass constructor rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentAuthLoginBinding>(CreateMethod.BIND)

    /**
     * Holds the email field text between onPause and onResume; it starts empty, so the first
     * onResume clears the field.
     */
    private var emailText: String = ""
    private var passText: String = ""

    /**
     * Lives on the fragment instance, not in a Bundle, so the credential request fires once per
     * instance even when the view is rebuilt.
     */
    private var credentialsWasRequested = false

    /**
     * Read from the arguments in initView and reused in onHideKeyboard so the switch button stays
     * hidden when switching is not allowed.
     */
    private var canSwitch = true

    /**
     * Registered in a field initializer so it exists before the fragment is created, which the
     * Activity Result API requires. RESULT_OK from the GDPR screen finishes auth; any other code,
     * cancel included, logs the user out.
     */
    private val requestGDPRForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onAuthSuccessFinish()
            } else {
                onAuthLogout()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!credentialsWasRequested) {
            credentialsWasRequested = true
            mAuthGoogleClient?.requestCredentials()
        }
    }

    override fun initView() {
        // Missing arguments or a missing key fall back to true, matching the newInstance default.
        canSwitch = arguments?.getBoolean(EXTRA_CAN_SWITCH) ?: true
        val glb = viewBinding.fragmentAuthEmailPasswordNew
        glb.switchButton.visibility = if (canSwitch) View.VISIBLE else View.GONE
        glb.switchButton.setText(R.string.auth_reg_from_login_button_text)
        glb.switchButton.element?.updateAttribute("to_register")
        glb.switchButton.setOnClickListener { emailListener?.onNeedSwitch() }
        glb.tilcEmail.clearFocus()
        glb.title.requestFocus()
        glb.title.setTextLocalized(R.string.fragment_auth_login_email_title_new)
        glb.tilcEmail.setText("")
        glb.tilcEmail.contentDescription = context?.getString(R.string.locator_email_phone_input)
        glb.tilcEmail.requestFocus()
        //NOTE: на первом привязать поле логина
        if (CommonHelper.isUnico()) {
            glb.tilcEmail.setHint(localizationHelper.getString(R.string.tilc_email_reg_hint))
            glb.tilcEmail.setValidator(EmailValidator())
        } else {
            glb.tilcEmail.setHint(localizationHelper.getString(R.string.tilc_email_login_hint))
            glb.tilcEmail.setValidator(EmailPhoneAuthValidator())
        }
        glb.tilcEmail.setOnFocusChangeListener { v, hasFocus -> if (!hasFocus) UIHelper.hideKeyboard(v) }
        // When the title gains focus, after 500 ms it stops being focusable and hands focus to the
        // email field. onResume makes it focusable again, so this repeats on every resume.
        glb.title.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                glb.title.postDelayed({
                    glb.title.isFocusable = false
                    glb.tilcEmail.requestFocus()
                }, 500)
            }
        }

        //NOTE: на втором привязать поле пароля
        glb.tilcPass.setValidator(PasswordValidator())
        glb.tilcPass.contentDescription = context?.getString(R.string.locator_password_input)
        glb.tilcPass.setOnFocusChangeListener { v, hasFocus -> if (!hasFocus) UIHelper.hideKeyboard(v) }

        glb.mainButton.element?.updateAttribute("sign_in")
        glb.mainButton.setText(R.string.auth_login_button_text)
        glb.mainButton.setOnClickListener { validateMainClick() }
        glb.qrCodeButton.setOnClickListener { emailListener?.onNeedQRCodeFragment() }

        // The two alternate phone-login buttons show only outside the isUnico build and when the
        // RU geo flag is set.
        if (!CommonHelper.isUnico() && localizationHelper.isGeoRu) {
            glb.megafonLayout.visibility = View.VISIBLE
            glb.megafonPlusButton.visibility = View.VISIBLE
            glb.megafonButton.setOnClickListener { emailListener?.onPhoneLoginMegafonSwitch() }
            glb.megafonPlusButton.setOnClickListener { emailListener?.onPhoneLoginMegafonPlusSwitch() }
        } else {
            glb.megafonLayout.visibility = View.GONE
            glb.megafonPlusButton.visibility = View.GONE
        }

        //NOTE: показать или нет пароль
        updatePasswordVisibility(false)

        // Clicking the visible toggle hides it, so focus moves to the toggle that has just
        // appeared and stays on the screen.
        viewBinding.fragmentAuthEmailPasswordNew.apply {
            passwordToggleOn.setOnClickListener {
                updatePasswordVisibility(false)
                passwordToggleOff.requestFocus()
            }
            passwordToggleOff.setOnClickListener {
                updatePasswordVisibility(true)
                passwordToggleOn.requestFocus()
            }
        }

        // `== true` treats a null Google client the same as an unavailable one.
        viewBinding.fragmentAuthEmailPasswordNew.signinGoogleButton.visibility =
            if (!CommonHelper.isUnico() && mAuthGoogleClient?.isAvailable == true) View.VISIBLE else View.GONE

        viewBinding.fragmentAuthEmailPasswordNew.signinGoogleButton.setOnClickListener {
            // Clears stale field errors so a Google failure shows only its own message.
            hideAllErrors()
            mAuthGoogleClient?.signIn()
        }

        viewBinding.fragmentAuthEmailPasswordNew.qrCodeButton.setOnClickListener {
            emailListener?.onNeedQRCodeFragment()
        }
    }

    /**
     * Keeps exactly one toggle visible: passwordToggleOn while the password is shown,
     * passwordToggleOff while it is masked.
     */
    private fun updatePasswordVisibility(isOn: Boolean) {
        viewBinding.fragmentAuthEmailPasswordNew.apply {
            tilcPass.setPasswordVisibility(isOn)
            passwordToggleOn.visibility = if (isOn) View.VISIBLE else View.GONE
            passwordToggleOff.visibility = if (isOn) View.GONE else View.VISIBLE
        }
    }

    override fun checkEmail(): Boolean {
        // validate() returns a bit mask: 1 = filled, 2 = empty, 4 = wrong format
        val errorMask = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.validate()
        // Bits are tested in order, so a set "filled" bit wins. A mask of 5 clears the error and
        // returns true, and a mask of 0 also passes.
        if (errorMask and 1 > 0) {
            setError(viewBinding.fragmentAuthEmailPasswordNew.tilcEmail, null)
        } else if (errorMask and 2 > 0) {
            setError(viewBinding.fragmentAuthEmailPasswordNew.tilcEmail, R.string.error_email_phone_is_empty)
            return false
        } else if (errorMask and 4 > 0) {
            // For a wrong-format result the message depends on the text itself: "a@b" read as an
            // email gets the email error, anything else the phone error.
            setError(
                viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                if (ValidationUtils.isEmail(viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.text))
                    R.string.error_email_is_not_valid else R.string.error_phone_is_not_valid
            )
            return false
        } else {
            setError(viewBinding.fragmentAuthEmailPasswordNew.tilcEmail, null)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Drops the email focus listener set in initView, so in the resumed state only the
        // password field hides the keyboard on focus loss.
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setOnFocusChangeListener(null)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                UIHelper.hideKeyboard(v)
            }
        }

        // Restores what onPause saved, so text survives the screen being paused, for example by
        // the GDPR activity.
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setText(emailText)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setText(passText)

        viewBinding.fragmentAuthEmailPasswordNew.title.isFocusable = true
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.clearFocus()
        // Focusing the title triggers its delayed listener, if initView set one, which moves focus
        // to the email field after 500 ms.
        viewBinding.fragmentAuthEmailPasswordNew.title.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.removeOnFocusChangeListener()
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.removeOnFocusChangeListener()
        // Captures the field text before the view may be destroyed, so onResume can refill it.
        emailText = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.text.toString()
        passText = viewBinding.fragmentAuthEmailPasswordNew.tilcPass.text.toString()
    }

    override fun onValidatePassed() {
        // The selected profile id may be null; it is passed to login as-is.
        val userId = profileHelper.selected?._id
        viewModel.login(
            viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.text,
            viewBinding.fragmentAuthEmailPasswordNew.tilcPass.text,
            userId
            , screenInfo
        ).observe(viewLifecycleOwner) { response ->
            if (response.response == ServerResponse.Valid) {
                afterLogin()
            } else {
                // The three email-format and user-not-found codes mark the email field; every
                // other error code is shown under the password field.
                when (response.response) {
                    ServerResponse.EMAIL_HAS_WRONG_FORMAT -> setError(
                        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                        response.response
                    )
                    ServerResponse.USER_NOT_FOUND -> setError(
                        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                        response.response
                    )
                    ServerResponse.Emailhaswrongformat -> setError(
                        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                        response.response
                    )
                    else -> setError(viewBinding.fragmentAuthEmailPasswordNew.tilcPass, response.response)
                }
            }
        }
    }

    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.LOGIN, "login")
    }

    /**
     * Fills both fields with the saved credentials and goes through validateMainClick, the same
     * path as tapping the main button, so login starts without user input.
     */
    override fun onSmartLockCredentialReceived(login: String, password: String) {
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setText(login)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setText(password)
        validateMainClick()
    }

    private fun afterLogin() {
        // The GDPR result comes back through requestGDPRForResult, which decides between finishing
        // and logging out.
        if (AuthorizationInfo.needGDPR()) {
            val intent = LoginGdprActivity.newIntent(requireContext())
            requestGDPRForResult.launch(intent)
        } else {
            onAuthSuccessFinish()
        }
    }

    override fun onGoogleSignInResult(authCode: String) {
        val userId = profileHelper.selected?._id
        // Takes the AuthorizationViewModel scoped to the host activity and observes its result on
        // the view lifecycle, as the email login does.
        ViewModelProvider(requireActivity()).get(AuthorizationViewModel::class.java)
            .authGoogleSignin(authCode, userId, this.screenInfo).observe(viewLifecycleOwner, { response ->
                if (response.response == ServerResponse.Valid) {
                    onGoogleSignInSuccess()
                } else {
                    onGoogleSignInError(response.response)
                }
            })
    }

    /**
     * Frees vertical space for the form while the soft keyboard is open.
     */
    override fun onShowKeyboard() {
        viewBinding.footerLayout.visibility = View.GONE
        viewBinding.headerLayout.visibility = View.GONE
        viewBinding.fragmentAuthEmailPasswordNew.switchButton.visibility = View.GONE
    }

    override fun onHideKeyboard() {
        viewBinding.footerLayout.visibility = View.VISIBLE
        viewBinding.headerLayout.visibility = View.VISIBLE
        // Restores the switch button only when canSwitch allows it, matching initView.
        viewBinding.fragmentAuthEmailPasswordNew.switchButton.visibility = if (canSwitch) View.VISIBLE else View.GONE
    }

    /**
     * These accessors give the base class the concrete fields it validates and marks with errors.
     */
    override fun getEmailView(): TextInputLayoutLocalized = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail

    override fun getPassView(): TextInputLayoutLocalized = viewBinding.fragmentAuthEmailPasswordNew.tilcPass

    override fun getExternalAuthLabel(): TextView = viewBinding.fragmentAuthEmailPasswordNew.authExternLabelError

    companion object {
        private const val EXTRA_CAN_SWITCH = "EXTRA_CAN_SWITCH"

        /**
         * Puts canSwitch in the arguments Bundle, which the framework keeps when it recreates the
         * fragment, unlike a constructor parameter.
         */
        fun newInstance(canSwitch: Boolean = true) = AuthLoginFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_CAN_SWITCH, canSwitch)
            }
        }
    }
}
