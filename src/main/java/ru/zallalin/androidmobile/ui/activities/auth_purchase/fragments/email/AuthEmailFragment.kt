/*
 * Base screen for email and password sign-in that also handles Google sign-in results and saving
 * credentials. Subclasses supply the views, initView, checkEmail and onValidatePassed, and this
 * class runs validation, maps server error codes to localized messages and finishes
 * authentication. The host activity provides the listeners in onAttach, and they are cleared in
 * onDetach. After a login succeeds, control goes either through credential saving or through a
 * GDPR consent activity before IAuthorizationSuccessListener.onAuthSuccess is called, or the user
 * is logged out if consent is not given.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.ui.activities.LoginGdprActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthorizationSuccessListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IKeyboardListener
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.ServerResponse

abstract class AuthEmailFragment(@LayoutRes layoutId: Int) :
    AbstractLoggerableFragment(layoutId),
    AuthGoogleClient.IGoogleAuthListener,
    IKeyboardListener {

    /*Dependencies*/
    private var listener: IAuthorizationSuccessListener? = null
    /**
     * Set only when the host context implements IAuthEmailListener, otherwise it stays null, so
     * callers must use safe calls.
     */
    protected var emailListener: IAuthEmailListener? = null
    /**
     * Null until onViewCreated runs, so every use goes through a null check or a safe call.
     */
    protected var mAuthGoogleClient: AuthGoogleClient? = null
    /**
     * Comes from activityViewModels, so this fragment shares the same AuthorizationViewModel
     * instance with its host activity and sibling fragments.
     */
    protected val viewModel: AuthorizationViewModel by activityViewModels()

    /**
     * When false, onAuthSuccessFinish skips saving credentials and reports success right away.
     */
    private var mSaveAuth = true
    /**
     * Listeners are found by type check on the host, so a host that implements neither interface
     * leaves both null and the success callbacks do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAuthorizationSuccessListener) {
            listener = context
        }
        if (context is IAuthEmailListener) {
            emailListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        emailListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is passed as both the owner and the IGoogleAuthListener, and initView runs
        // only after the client exists, so subclass setup can use it.
        mAuthGoogleClient = AuthGoogleClient(this, this)
        initView()
    }

    /*UI*/
    abstract fun initView()

    abstract override fun onShowKeyboard()

    abstract override fun onHideKeyboard()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Google client sees the result before the superclass handles it.
        mAuthGoogleClient?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected fun onGoogleSignInSuccess() {
        // When GDPR consent is required, success is held back until LoginGdprActivity returns its
        // result through requestGDPRForResult.
        if (AuthorizationInfo.needGDPR()) {
            val intent = LoginGdprActivity.newIntent(requireContext())
            requestGDPRForResult.launch(intent)
        } else {
            listener?.onAuthSuccess()
        }
    }

    override fun onGoogleSignInCancel() {
    }

    override fun onGoogleSignInError(errorCode: ServerResponse) {
        setExternalError(errorCode)
    }
    /*SmartLock*/

    protected fun onAuthSuccessFinish() {
        val email = emailView.text
        val pass = passView.text
        val googleClient = mAuthGoogleClient
        // Saving needs a client that is available, the save flag set, and a non-blank email and
        // password. For example, a blank password skips the save and reports success immediately.
        if (googleClient != null && googleClient.isAvailable() && mSaveAuth && !email.isBlank() && !pass.isBlank()) {
            googleClient.saveCredential(email, pass)
        } else {
            listener?.onAuthSuccess()
        }
    }

    /**
     * A failed save still completes authentication, the same as a successful save, so the save
     * result never blocks login.
     */
    override fun onSmartLockCredentialSaveFailure() {
        listener?.onAuthSuccess()
    }

    override fun onSmartLockCredentialSaveSuccess() {
        listener?.onAuthSuccess()
    }

    protected fun onAuthLogout() {
        viewModel.logout(false)
    }

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being constructed. The Activity Result API requires this to happen before the fragment is
     * started. Any result other than RESULT_OK, such as backing out of the consent screen, logs
     * the user out.
     */
    private val requestGDPRForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> listener?.onAuthSuccess()
                else -> onAuthLogout()
            }
        }
    protected fun validateMainClick() {
        emailView.setError(null)
        passView.setError(null)
        // The non-short-circuit `and` makes checkPass run even when checkEmail fails, so both
        // fields can show their errors at the same time.
        var isValidate = checkEmail()
        isValidate = isValidate and checkPass()
        if (isValidate) {
            onValidatePassed()
        }
    }

    abstract fun checkEmail(): Boolean

    private fun checkPass(): Boolean {
        val passView = passView
        val passResult = passView.validate()
        val isCorrect: Boolean

        // validate returns bit flags, and the TooShort bit is tested with a mask. Any other flags
        // that are set still count as correct here.
        if ((passResult and ValidationResult.TooShort) > 0) {
            setError(passView, R.string.error_pass_login_is_too_short)
            isCorrect = false
        } else {
            setError(passView, null)
            isCorrect = true
        }
        return isCorrect
    }

    abstract fun onValidatePassed()

    abstract val passView: TextInputLayoutLocalized

    abstract val emailView: TextInputLayoutLocalized

    fun setError(input: TextInputLayoutLocalized, error: ServerResponse) {
        setExternalError(null)
        // Codes not listed below keep the unknown-error message, while Valid becomes null, which
        // clears the field error instead.
        var errorStringRes: Int? = R.string.error_unknown
        when (error) {
            ServerResponse.EMAIL_HAS_WRONG_FORMAT, ServerResponse.Emailhaswrongformat -> {
                errorStringRes = R.string.error_registration_wrong_format
            }

            ServerResponse.USER_ALREADY_REGISTERED, ServerResponse.USER_ALREADY_LOGGED_IN, ServerResponse.Userhasalreadybeenregistered -> {
                errorStringRes = R.string.error_registration_already_exist
            }

            ServerResponse.INVALID_CREDENTIALS, ServerResponse.Invalidemailorpassword -> {
                errorStringRes = R.string.error_login_email_invalid
            }

            ServerResponse.Invalidphoneorpassword -> {
                errorStringRes = R.string.error_login_phone_invalid
            }

            ServerResponse.LOGIN_RATE_LIMIT -> {
                errorStringRes = R.string.error_login_rate_limit
            }

            ServerResponse.RATE_LIMIT -> {
                errorStringRes = R.string.error_login_phone_rate_limit
            }

            ServerResponse.Valid -> {
                errorStringRes = null
            }

            else -> {}
        }
        setError(input, errorStringRes)
    }

    fun setError(input: TextInputLayoutLocalized, @StringRes errorId: Int?) {
        setExternalError(null)
        // The text is set on the view's message queue, so it is applied after the current frame.
        // If the view is already gone, the post is skipped and the field is left unchanged.
        view?.post {
            val error = if (errorId != null) localizationHelper.getString(errorId) else null
            input.error = error
        }
    }

    private fun setExternalError(error: ServerResponse?) {
        // A null error hides the label. Otherwise the code is mapped to a message, and several
        // Google failure codes share one generic Google error string.
        externalAuthLabel.apply {
            if (error == null) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                this.text = localizationHelper.getString(
                    when (error) {
                        ServerResponse.GOOGLE_ACCOUNT_CONFLICT,
                        ServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN -> R.string.error_auth_google_account_conflict

                        ServerResponse.GOOGLE_USER_ALREADY_REGISTERED -> R.string.error_auth_google_already_exists
                        ServerResponse.GOOGLE_NOT_REGISTERED -> R.string.error_auth_google_not_exists
                        ServerResponse.GOOGLE_SIGN_IN_FAILED,
                        ServerResponse.GOOGLE_SIGN_IN_CANCELLED,
                        ServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
                        ServerResponse.GOOGLE_AUTH_CODE_IS_EXPIRED,
                        ServerResponse.GOOGLE_ERROR,
                        ServerResponse.AUTH_CODE_IS_EXPIRED -> R.string.error_auth_google

                        ServerResponse.ACCOUNT_CONFLICT -> R.string.error_auth_account_conflict
                        else -> R.string.error_unknown
                    }
                )
            }
        }
    }

    /**
     * Clears both field errors and the external label. Because the field errors are posted, they
     * are removed only after the label is hidden.
     */
    protected fun hideAllErrors() {
        setError(emailView, null)
        setError(passView, null)
        setExternalError(null)
    }

    abstract val externalAuthLabel: TextView

    /**
     * Implemented by the host activity to switch to other sign-in screens. It is picked up in
     * onAttach and is reachable by subclasses through emailListener.
     */
    interface IAuthEmailListener {
        fun onNeedSwitch()
        fun onNeedQRCodeFragment()
        fun onPhoneLoginMegafonSwitch()
        fun onPhoneLoginMegafonPlusSwitch()
    }
}
