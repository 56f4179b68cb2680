/*
 * Runs the email-or-phone and password sign-in screen, with Google sign-in and saved-credential
 * support alongside it. For password login, a tap on enter validates both fields, calls the shared
 * AuthorizationViewModel's login, and on success either opens the GDPR screen (request 1001) or
 * asks the Google client to save the credential. Google sign-in passes its auth code to the view
 * model and opens the GDPR screen under request 1022 when needed. onActivityResult routes both
 * request codes. All success paths end in the host activity's IAuthorizationSuccessListener, which
 * is held only between onAttach and onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.loggerable.TextInputLayoutLoggerable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.databinding.FragmentAuthV2LoginAndPassBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.ui.activities.LoginGdprActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthorizationSuccessListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorAuth
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.ServerResponse

/**
 * Фрагмент для новой авторизации
 */
class AuthV2LoginPassFragment : AbstractLoggerableFragment(R.layout.fragment_auth_v2_login_and_pass),
    AuthGoogleClient.IGoogleAuthListener {

    /**
     * Takes no arguments, so the fragment carries no state in its arguments bundle.
     */
    companion object {
        fun newInstance(): AuthV2LoginPassFragment {
            return AuthV2LoginPassFragment()
        }
    }

    /**
     * Holds the host activity only if it implements the listener; otherwise it stays null and
     * every onAuthSuccess call here does nothing.
     */
    private var listener: IAuthorizationSuccessListener? = null

    // googleAuth
    private var mAuthGoogleClient: AuthGoogleClient? = null
    /**
     * Makes sure requestCredentials runs once per fragment instance, even when onViewCreated runs
     * again for a recreated view. The flag is not saved to a Bundle, so a new instance asks again.
     */
    private var credentialsWasRequested = false

    /**
     * BIND mode binds to the view already inflated from the layout given to the superclass
     * constructor, so it is only usable while that view exists.
     */
    private val binding by viewBinding<FragmentAuthV2LoginAndPassBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so this view model is shared with the activity and its other
     * fragments.
     */
    private val viewModel by activityViewModels<AuthorizationViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? IAuthorizationSuccessListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Puts back the focus listeners that onPause removes; on the first resume this replaces the
     * identical ones installed by initView.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            emailField.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not()) UIHelper.hideKeyboard(v)
            }
            passField.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not()) UIHelper.hideKeyboard(v)
            }
        }

    }

    /**
     * Removes the focus listeners while paused so a focus change cannot hide the keyboard from a
     * paused screen.
     */
    override fun onPause() {
        super.onPause()
        with(binding) {
            emailField.setOnFocusChangeListener(null)
            passField.setOnFocusChangeListener(null)
        }
    }

    /**
     * Ends a password login. If there is no usable Google client or either field is blank, it
     * finishes at once. Otherwise saveCredential runs, and completion arrives later through
     * onSmartLockCredentialSaveSuccess or onSmartLockCredentialSaveFailure. Both of those also
     * call onAuthSuccess. Any exception falls back to onAuthSuccess so the flow is not left
     * hanging.
     */
    private fun onAuthSuccessFinish() {
        try {
            with(binding) {
                val login = emailField.getText()
                val pass = passField.getText()

                if (mAuthGoogleClient == null || mAuthGoogleClient!!.isAvailable().not() || login.isNullOrBlank() || pass.isNullOrBlank()) {
                    listener?.onAuthSuccess()
                } else {
                    mAuthGoogleClient?.saveCredential(login, pass)
                }
            }
        } catch (e: Exception) {
            listener?.onAuthSuccess()
        }
    }

    /**
     * A new Google client is made for each view, and its availability decides whether the Google
     * button is shown in initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAuthGoogleClient = AuthGoogleClient(this, this)
        if (!credentialsWasRequested) {
            credentialsWasRequested = true
            mAuthGoogleClient!!.requestCredentials()
        }

        initView()
    }

    fun initView() {
        with(binding) {
            emailField.setValidator(EmailPhoneValidatorAuth())
            emailField.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not()) UIHelper.hideKeyboard(v)
            }

            passField.setValidator(PasswordValidator())
            passField.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not()) UIHelper.hideKeyboard(v)
            }

            // The password starts hidden: toggle-off is shown and toggle-on is gone.
            updatePasswordVisibility(false)
            // Toggle-on is visible only while the password is shown. Tapping it hides the password
            // and moves focus to toggle-off, which has just become visible.
            passwordToggleOn.setOnClickListener {
                updatePasswordVisibility(false)
                passwordToggleOff.requestFocus()
            }

            passwordToggleOff.setOnClickListener {
                updatePasswordVisibility(true)
                passwordToggleOn.requestFocus()
            }

            enterButton.element?.updateParams(attribute = "sign_in")
            enterButton.setOnClickListener {
                validateMainClick()
            }

            // The Google button appears only when a client exists and reports isAvailable.
            signinGoogleButton.setVisibility(if (mAuthGoogleClient == null || mAuthGoogleClient!!.isAvailable().not()) View.GONE else View.VISIBLE)
            signinGoogleButton.setOnClickListener {
                // Field errors are cleared because Google failures are shown on the separate
                // authExternLabelError label instead.
                hideFieldsErrors()
                mAuthGoogleClient?.signIn()
            }
        }
    }

    private fun hideFieldsErrors() {
        setError(binding.emailField, null)
        setError(binding.passField, null)
    }


    private fun updatePasswordVisibility(isOn: Boolean) {
        with(binding) {
            passField.setPasswordVisibility(isOn)
            passwordToggleOn.setVisibility(if (isOn) View.VISIBLE else View.GONE)
            passwordToggleOff.setVisibility(if (isOn) View.GONE else View.VISIBLE)
        }
    }


    /**
     * Clears both errors, then validates again.
     */
    private fun validateMainClick() {
        with(binding) {
            emailField.setError(null)
            passField.setError(null)

            // The non-short-circuit `and` runs both checks, so both fields show their errors at
            // once; login starts only when both pass.
            val isCorrect = checkEmail() and checkPass()
            if (isCorrect) {
                onValidatePassed()
            }
        }
    }

    /**
     * The validation result is a bit set, tested in order Valid, IsEmpty, InvalidFormat, and the
     * first matching bit wins. A result with none of these bits counts as valid. For
     * InvalidFormat, text that isEmail accepts gets the email message and anything else gets the
     * phone message.
     */
    private fun checkEmail(): Boolean {
        val emailField = binding.emailField
        val validationResult = emailField.validate()
        return when {
            validationResult and ValidationResult.Valid > 0 -> {
                setError(emailField, null)
                true
            }
            validationResult and ValidationResult.IsEmpty > 0 -> {
                setError(emailField, R.string.error_email_phone_is_empty)
                false
            }
            validationResult and ValidationResult.InvalidFormat > 0 -> {
                val errorEmailId =
                    if (ValidationUitls.isEmail(emailField.getText())) R.string.error_email_is_not_valid else R.string.error_phone_is_not_valid
                setError(emailField, errorEmailId)
                false
            }
            else -> {
                setError(emailField, null)
                true
            }
        }
    }

    /**
     * Only the TooShort bit fails. Any other result passes with errorId left null, which clears
     * the field error through setError.
     */
    private fun checkPass(): Boolean {
        val passField = binding.passField
        var errorId: Int? = null
        val validationResultEmail = passField.validate()
        return when {
            validationResultEmail and ValidationResult.TooShort > 0 -> {
                errorId = R.string.error_pass_login_is_too_short
                false
            }
            else -> true
        }.also {
            setError(passField, errorId)
        }
    }

    /**
     * Folds several server codes into one message each, for example INVALID_CREDENTIALS and
     * USER_NOT_FOUND both give error_login_auth_v2. Codes not listed fall back to error_unknown.
     */
    private fun setError(input: TextInputLayoutLocalized, error: ServerResponse) {
        val errorMessage = when (error) {
            ServerResponse.USER_ALREADY_REGISTERED,
            ServerResponse.Userhasalreadybeenregistered,
            ServerResponse.USER_ALREADY_LOGGED_IN -> R.string.error_registration_already_exist
            ServerResponse.EMAIL_HAS_WRONG_FORMAT,
            ServerResponse.Emailhaswrongformat -> R.string.error_registration_wrong_format
            ServerResponse.INVALID_CREDENTIALS,
            ServerResponse.USER_NOT_FOUND,
            ServerResponse.Invalidemailorpassword,
            ServerResponse.Invalidphoneorpassword -> R.string.error_login_auth_v2
            ServerResponse.RATE_LIMIT -> R.string.error_login_phone_rate_limit
            ServerResponse.LOGIN_RATE_LIMIT -> R.string.error_login_rate_limit
            ServerResponse.Valid -> -1
            else -> R.string.error_unknown
        }
        setError(input, errorMessage)
    }

    /**
     * The change is posted to the fragment view's queue and skipped when there is no view. A null
     * errorId clears the error; otherwise the text comes from localizationHelper.
     */
    private fun setError(input: TextInputLayoutLocalized, @StringRes errorId: Int?) {
        if (view != null) {
            view!!.post {
                input.setError(errorId?.let { localizationHelper.getString(it) })
            }
        }
    }

    /**
     * Each validated submit starts a new login LiveData observed with the view lifecycle.
     * Email-format rejections are shown under the email field, and every other failure is shown
     * under the password field.
     */
    private fun onValidatePassed() {
        with(binding) {
            with(viewModel) {
                login(emailField.getText(), passField.getText(), getProfileId(), getScreenInfo())
                    .observe(viewLifecycleOwner, {
                        if (it.response == ServerResponse.Valid) {
                            afterLogin()
                        } else {
                            when (it.response) {
                                ServerResponse.EMAIL_HAS_WRONG_FORMAT,
                                ServerResponse.Emailhaswrongformat -> setError(
                                    emailField,
                                    it.response
                                )
                                else -> setError(passField, it.response)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Identifies this screen for the logging base class; getScreenInfo passes it along with login
     * and Google sign-in calls.
     */
    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.LOGIN, "email_phone")
    }

    /**
     * Request code 1001 marks GDPR consent after a password login, and onActivityResult finishes
     * it through onAuthSuccessFinish.
     */
    private fun afterLogin() {
        if (AuthorizationInfo.needGDPR()) {
            startActivityForResult(LoginGdprActivity.newIntent(requireContext()), 1001)
        } else onAuthSuccessFinish()
    }

    // IGoogleAuthListener
    private fun getProfileId(): String? {
        // Null when no profile is selected; the id is passed unchanged to the view model.
        return profileHelper.selected?._id
    }

    /**
     * The auth code from the Google client goes to the server through the view model, and the
     * outcome is observed with the view lifecycle.
     */
    override fun onGoogleSignInSuccess(authCode: String?) {
        viewModel.authGoogleSignin(authCode, getProfileId(), getScreenInfo())
            .observe(viewLifecycleOwner, {
                if (it.response == ServerResponse.Valid)
                    // Calls the private no-argument overload below, not this method again.
                    onGoogleSignInSuccess()
                else
                    onGoogleSignInError(it.response)
            })
    }

    /**
     * A cancelled Google sign-in leaves the screen unchanged and shows no error.
     */
    override fun onGoogleSignInCancel() {
        // do nothing
    }

    override fun onGoogleSignInError(errorCode: ServerResponse) {
        setExternalError(errorCode)
    }

    /**
     * Saved credentials fill both fields and are submitted straight away through the same
     * validation and login path as the enter button.
     */
    override fun onSmartLockCredentialReceived(login: String?, password: String?) {
        binding.emailField.setText(login)
        binding.passField.setText(password)
        validateMainClick()
    }

    /**
     * Request 1022, GDPR after Google sign-in, is handled here only. All other codes go to the
     * Google client and super first, and then 1001 is checked, so a 1001 result also reaches the
     * Google client. Declining GDPR in either case logs out, because the server login has already
     * succeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1022) {
            if (resultCode == Activity.RESULT_OK) {
                listener?.onAuthSuccess()
            } else {
                onAuthLogout()
            }
        } else {
            mAuthGoogleClient?.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                onAuthSuccessFinish()
            } else {
                onAuthLogout()
            }
        }
    }

    /**
     * Ends the session started by the server login when GDPR consent is not given.
     */
    private fun onAuthLogout() {
        viewModel.logout(false)
    }

    /**
     * Once the credential is saved, the login is complete.
     */
    override fun onSmartLockCredentialSaveSuccess() {
        listener?.onAuthSuccess()
    }

    /**
     * A failed save still completes the login, so storing the credential never blocks sign-in.
     */
    override fun onSmartLockCredentialSaveFailure() {
        listener?.onAuthSuccess()
    }

    /**
     * Null hides the external error label. Any other code shows the label, with the Google failure
     * codes grouped under shared messages and unlisted codes shown as error_unknown.
     */
    private fun setExternalError(error: ServerResponse?) {
        with(binding) {
            if (error == null) {
                authExternLabelError.setVisibility(View.GONE)
            } else {
                authExternLabelError.setVisibility(View.VISIBLE)
                authExternLabelError.setText(
                    localizationHelper.getString(
                        when (error) {
                            ServerResponse.GOOGLE_SIGN_IN_FAILED,
                            ServerResponse.GOOGLE_SIGN_IN_CANCELLED,
                            ServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
                            ServerResponse.GOOGLE_AUTH_CODE_IS_EXPIRED,
                            ServerResponse.GOOGLE_ERROR,
                            ServerResponse.AUTH_CODE_IS_EXPIRED -> R.string.error_auth_google
                            ServerResponse.ACCOUNT_CONFLICT -> R.string.error_auth_account_conflict
                            ServerResponse.GOOGLE_ACCOUNT_CONFLICT,
                            ServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN -> R.string.error_auth_google_account_conflict
                            ServerResponse.GOOGLE_NOT_REGISTERED -> R.string.error_auth_google_not_exists
                            ServerResponse.GOOGLE_USER_ALREADY_REGISTERED -> R.string.error_auth_google_already_exists
                            else -> R.string.error_unknown
                        }
                    )
                )
            }
        }
    }

    /**
     * Mirrors afterLogin for the Google path but uses request 1022, and success skips credential
     * saving. The external error label is cleared in both branches.
     */
    private fun onGoogleSignInSuccess() {
        val needToGdprGoogle = AuthorizationInfo.needGDPR()
        if (needToGdprGoogle) {
            val gdprIntent = LoginGdprActivity.newIntent(requireContext())
            startActivityForResult(gdprIntent, 1022)
        } else {
            listener?.onAuthSuccess()
        }

        setExternalError(null)
    }
}
