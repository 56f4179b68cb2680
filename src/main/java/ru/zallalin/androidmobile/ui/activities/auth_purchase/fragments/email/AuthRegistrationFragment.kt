/*
 * Shows the email-and-password registration form, built on the AuthEmailFragment base, and sends
 * the entered credentials to the activity-scoped AuthorizationViewModel. initView wires the
 * fields, the validators and the buttons; the switch-to-sign-in and QR code actions go to
 * emailListener. After validation passes, onValidatePassed either calls registration() directly or
 * first launches the GDPR consent screen and registers only on RESULT_OK. Server responses are
 * shown as errors on the email or password field. Field text is saved in onPause and put back in
 * onResume.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.email

import android.app.Activity
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.data.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthRegistrationBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.LicenseTextActivity
import ru.zallalin.androidmobile.ui.activities.LoginGdprActivity
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.ServerResponse

class AuthRegistrationFragment :
    AuthEmailFragment(R.layout.fragment_auth_registration) {

    /**
     * Binds to the view that the base class inflates from fragment_auth_registration, rather than
     * inflating a separate copy.
     */
    private val viewBinding: FragmentAuthRegistrationBinding by viewBinding(CreateMethod.BIND)

    /**
     * Holds the field text across pause and resume; onPause writes these and onResume writes them
     * back into the fields.
     */
    private var emailText = ""
    private var passText = ""
    /**
     * Kept as a field so onHideKeyboard can restore the switch button to its argument-driven
     * state.
     */
    private var canSwitch = true

    override fun initView() {
        // Missing arguments or a missing key fall back to true, so the switch to sign-in is shown
        // by default.
        canSwitch = arguments?.getBoolean(EXTRA_CAN_SWITCH) ?: true
        val switchBtn = viewBinding.fragmentAuthEmailPasswordNew.switchButton
        switchBtn.isVisible = canSwitch
        switchBtn.element?.updateParams(attribute = "to_sign_in")
        switchBtn.setText(R.string.auth_login_button_text)
        switchBtn.setOnClickListener { emailListener?.onNeedSwitch() }

        val titleText = arguments?.getString(EXTRA_TITLE)
        with(viewBinding.fragmentAuthEmailPasswordNew) {
            // A null or empty EXTRA_TITLE picks the default localized title, with a separate
            // variant when isUnico() is true.
            if (titleText.isNullOrEmpty()) {
                val resource = if (UtilWithoutContext.isUnico()) {
                    R.string.fragment_auth_reg_email_title_new_unico
                } else {
                    R.string.fragment_auth_reg_email_title_new
                }

                title.setTextLocalized(resource)
            } else {
                title.text = titleText
            }
            // The form starts empty, with focus on the title rather than the email field; the
            // title listener below then moves focus on.
            tilcEmail.setText("")
            tilcEmail.clearFocus()
            title.requestFocus()
            tilcEmail.setHint(localizationHelper.getString(R.string.tilc_email_reg_hint))
            tilcEmail.setValidator(EmailValidator())
            tilcEmail.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) UIHelper.hideKeyboard(v)
            }
            // The title takes the initial focus and hands it over to the email field after a short delay
            title.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    title.postDelayed({
                        title.isFocusable = false
                        tilcEmail.requestFocus()
                    }, 500)

                }
            }

            tilcPass.setValidator(PasswordValidator())
            tilcPass.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) UIHelper.hideKeyboard(v)
            }

            mainButton.element?.updateParams(attribute = "register")
            mainButton.setText(R.string.auth_reg_button_text)
            mainButton.setOnClickListener { validateMainClick() }

            megafonPlusButton.isVisible = false
            megafonLayout.isVisible = false

            // The password starts hidden, so only the "off" toggle is visible.
            updatePasswordVisibility(false)

            // Each toggle hides itself when clicked, so focus goes to the other toggle, which has
            // just become visible, keeping keyboard focus on a visible control.
            passwordToggleOn.setOnClickListener {
                updatePasswordVisibility(false)
                passwordToggleOff.requestFocus()
            }
            passwordToggleOff.setOnClickListener {
                updatePasswordVisibility(true)
                passwordToggleOn.requestFocus()
            }

            // The "== true" check keeps the button hidden when there is no Google client as well
            // as when the client reports it is unavailable.
            signinGoogleButton.isVisible = !UtilWithoutContext.isUnico() && mAuthGoogleClient?.isAvailable() == true
            signinGoogleButton.setOnClickListener {
                hideAllErrors()
                mAuthGoogleClient?.signIn()
            }

            qrCodeButton.setOnClickListener {
                emailListener?.onNeedQRCodeFragment()
            }

            with(viewBinding.licenseLayoutContainer) {
                licenseText.setTextLocalized(R.string.trial_registration_license_description_new)
                licenseButton.setOnClickListener {
                    activity?.startActivity(LicenseTextActivity.newIntent(requireContext()))
                }
            }
        }
    }

    /**
     * Keeps the field and the two toggles in step: when isOn is true the password is shown and
     * only passwordToggleOn is visible, and when it is false only passwordToggleOff is visible.
     */
    private fun updatePasswordVisibility(isOn: Boolean) {
        with(viewBinding.fragmentAuthEmailPasswordNew) {
            tilcPass.setPasswordVisibility(isOn)
            passwordToggleOn.isVisible = isOn
            passwordToggleOff.isVisible = !isOn
        }
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created. Any result code other than RESULT_OK, such as the user
     * backing out, leaves the user on the form without registering.
     */
    private val requestGDPRForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> registration()
            }
        }

    override fun onValidatePassed() {
        // When GDPR consent is needed, registration waits for the consent screen to return OK;
        // otherwise it runs at once.
        if (AuthorizationInfo.needGDPR()) {
            requestGDPRForResult.launch(LoginGdprActivity.newIntent(requireContext()))
        } else {
            registration()
        }
    }

    override fun createScreenInfo(): ScreenInfo = ScreenInfo(
        ScreenType.REGISTRATION,
        "registration"
    )

    private fun registration() {
        with(viewBinding.fragmentAuthEmailPasswordNew) {
            // The ViewModel comes from requireActivity(), so it is the same instance that other
            // fragments of this activity use. Observing with viewLifecycleOwner stops delivery
            // once this fragment's view is destroyed.
            ViewModelProvider(requireActivity()).get(AuthorizationViewModel::class.java)
                .register(
                    tilcEmail.text,
                    tilcPass.text,
                    AuthorizationInfo.gdpr,
                    getScreenInfo()
                )
                .observe(viewLifecycleOwner, { serverResponse ->
                    when (serverResponse.response) {
                        ServerResponse.Valid -> {
                            onAuthSuccessFinish()
                        }
                        // Format, already-registered and already-logged-in responses are shown on
                        // the email field; every other non-Valid response is shown on the password
                        // field.
                        ServerResponse.Emailhaswrongformat, ServerResponse.USER_ALREADY_REGISTERED, ServerResponse.USER_ALREADY_LOGGED_IN, ServerResponse.EMAIL_HAS_WRONG_FORMAT -> setError(
                            tilcEmail,
                            serverResponse.response
                        )
                        else -> setError(tilcPass, serverResponse.response)
                    }
                })
        }
    }

    /**
     * These overrides point the base class at this layout's email field, password field and
     * external-auth error label.
     */
    override val emailView: TextInputLayoutLocalized
        get() = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail

    override val passView: TextInputLayoutLocalized
        get() = viewBinding.fragmentAuthEmailPasswordNew.tilcPass

    override val externalAuthLabel: TextView get() =
        viewBinding.fragmentAuthEmailPasswordNew.authExternLabelError

    override fun checkEmail(): Boolean {
        val res = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.validate()
        // The flag checks run in a fixed order: Valid clears the error and returns true, even if
        // other bits are set. Otherwise IsEmpty is checked, then InvalidFormat. For example, a
        // result with the IsEmpty bit but no Valid bit shows error_email_is_empty and returns
        // false. A result with none of these bits also clears the error and returns true.
        if (res and ValidationResult.Valid > 0) {
            setError(
                viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                null
            )
        } else if (res and ValidationResult.IsEmpty > 0) {
            setError(
                viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                R.string.error_email_is_empty
            )
            return false
        } else if (res and ValidationResult.InvalidFormat > 0) {
            setError(
                viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                R.string.error_email_is_not_valid
            )
            return false
        } else {
            setError(
                viewBinding.fragmentAuthEmailPasswordNew.tilcEmail,
                null
            )
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // On resume the email field has no focus listener, and the password field gets back the
        // listener that hides the keyboard.
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setOnFocusChangeListener(null)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) UIHelper.hideKeyboard(v)
        }

        // Puts back the text saved in onPause; on the first resume both strings are still empty.
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setText(emailText)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setText(passText)
    }

    override fun onPause() {
        super.onPause()
        // Listeners are removed before the text is read, so a focus change while the fragment is
        // paused cannot hide the keyboard.
        viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.setOnFocusChangeListener(null)
        viewBinding.fragmentAuthEmailPasswordNew.tilcPass.setOnFocusChangeListener(null)
        emailText = viewBinding.fragmentAuthEmailPasswordNew.tilcEmail.text
        passText = viewBinding.fragmentAuthEmailPasswordNew.tilcPass.text
    }

    /**
     * Sends the Google auth code to the signup call, not to sign-in. A Valid response goes to the
     * overload without parameters, and any other response is passed to onGoogleSignInError.
     */
    override fun onGoogleSignInSuccess(authCode: String?) {
        viewModel.authGoogleSignup(authCode, getScreenInfo())
            .observe(viewLifecycleOwner, { serverResponse ->
                if (serverResponse.response == ServerResponse.Valid) {
                    onGoogleSignInSuccess()
                } else {
                    onGoogleSignInError(serverResponse.response)
                }
            })
    }

    override fun onShowKeyboard() {
        // Hides the header, footer and switch button while the keyboard is open, leaving room for
        // the form.
        viewBinding.footerLayout.isVisible = false
        viewBinding.header.root.isVisible = false
        viewBinding.fragmentAuthEmailPasswordNew.switchButton.isVisible = false
    }

    override fun onHideKeyboard() {
        viewBinding.footerLayout.isVisible = true
        viewBinding.header.root.isVisible = true
        // Restores the switch button only when canSwitch allows it, so a fragment created with
        // canSwitch false never shows it.
        viewBinding.fragmentAuthEmailPasswordNew.switchButton.isVisible = canSwitch
    }

    /**
     * Smart Lock credentials are ignored on this screen.
     */
    override fun onSmartLockCredentialReceived(login: String?, password: String?) {}

    companion object {

        private const val EXTRA_CAN_SWITCH = "EXTRA_CAN_SWITCH"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Both values go into the arguments bundle, which initView reads. A null title leads to
         * the default localized title.
         */
        fun newInstance(canSwitch: Boolean = true, title: String? = null) =
            AuthRegistrationFragment().apply {
                arguments = bundleOf(
                    EXTRA_CAN_SWITCH to canSwitch,
                    EXTRA_TITLE to title
                )
            }
    }

}
