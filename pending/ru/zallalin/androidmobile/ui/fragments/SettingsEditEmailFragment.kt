/*
 * Lets the user add or change the account email, confirmed by a password. The email given to
 * newInstance travels through the argument bundle into onCreate. It then picks the screen info and
 * prefill in fillBody, and isFirstEmail uses it to decide whether the save request adds or changes
 * the email. Both save buttons validate both fields locally, send the request and route the
 * server's answer through onValidationResult. That method either marks a field with an error or,
 * through onSuccess, updates the activity-scoped settings view model, refreshes the token and
 * leaves the screen.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.view_models.VmSettingsCommunicator
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithContext
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class SettingsEditEmailFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {
    /**
     * Obtained from ViewModelProvider(requireActivity()), so fragments of the same activity share
     * it; it is set in onViewCreated, before any button exists, and read only in onSuccess.
     */
    private lateinit var vmSettingsCommunicator: VmSettingsCommunicator
    /**
     * Stays null if no arguments were given; newInstance defaults it to an empty string, which
     * marks an account with no email yet.
     */
    private var email: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            email = it.getString(DATA_EMAIL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_email, container, false)

    companion object {
        private const val DATA_EMAIL: String = "email"

        // Stores the email under DATA_EMAIL so onCreate reads it back, also after recreation; pass
        // the current email for the change screen or leave it empty for the add screen.
        fun newInstance(
            email: String = ""
        ): SettingsEditEmailFragment {
            return SettingsEditEmailFragment().apply {
                val bundle = Bundle()

                bundle.putString(DATA_EMAIL, email)

                arguments = bundle
            }
        }
    }

    override fun getCurrentEnumFragmentTag() = EnumFragmentTag.FR_SETTINGS_EDIT_EMAIL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vmSettingsCommunicator =
            ViewModelProvider(requireActivity()).get(VmSettingsCommunicator::class.java)

        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {
        // A non-empty email selects the change-email analytics screen and prefills the field; an
        // empty one selects the add-email screen and leaves the field blank.
        if (email != ""){
            screenInfo = ScreenInfo(screenType = EnumScreenType.SETTINGS, screenValue = EnumScreenAttribute.SETTINGS_CHANGE_EMAIL.nameString, refererScreenInfo = App.referer_screen_info)
            requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email).setText(email)
        } else
        screenInfo = ScreenInfo(screenType = EnumScreenType.SETTINGS, screenValue = EnumScreenAttribute.SETTINGS_ADD_EMAIL.nameString, refererScreenInfo = App.referer_screen_info)

        requireView().findViewById<ButtonLoggerable>(R.id.btn_save).setOnClickListener {
            validateMainClick()
        }

        requireView().findViewById<ImageButtonLoggerable>(R.id.ok_button).setOnClickListener {
            validateMainClick()
        }

        // Attaching the validators here is what lets validate() in checkEmail and checkPass report
        // failed checks.
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email)
            .setValidator(EmailValidator())
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password)
            .setValidator(PasswordValidator())

        // Taken once, when the body is filled, not at focus time: the focus listeners below
        // validate on blur only if this fragment was the last one in the activity's fragment
        // manager at that moment.
        val topFragment: Fragment? =
            requireActivity().supportFragmentManager.fragments.lastOrNull()

        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && topFragment == this@SettingsEditEmailFragment)
                checkEmail()
        }

        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && topFragment == this@SettingsEditEmailFragment)
                checkPass()
        }
    }

    private fun validateMainClick() {
        // Both errors are cleared first so a stale message does not remain on a field that now
        // passes.
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email).error = null
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password).error = null

        // Uses the non-short-circuit and, so both fields are always validated and both can show
        // their errors at once; the request is sent only when both pass.
        if (checkEmail() and checkPass())
            onChangeEmailClick()
    }

    /**
     * Does nothing once the fragment is detached and activity is null; a null errorId clears the
     * error, otherwise the string resource is resolved and set on the UI thread.
     */
    private fun setError(
        input: TextInputLayoutCustom?,
        errorId: Int?
    ) {
        val activity = activity

        if (activity != null) {
            activity.runOnUiThread {
                input?.error = errorId?.let { getString(it) }
            }
        }
    }

    private fun checkEmail(): Boolean {
        with(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email)) {
            // validate() returns a bit mask of failed checks
            val validation = validate()
            // The checks run in order and the first match wins, so an empty value shows only the
            // empty message even if the format bit is also set; with neither bit set, the error is
            // cleared and true is returned.
            return when {
                validation and ValidationResult.IsEmpty > 0 -> {
                    this@SettingsEditEmailFragment.setError(this, R.string.error_email_phone_is_empty)
                    false
                }

                validation and ValidationResult.InvalidFormat > 0 -> {
                    this@SettingsEditEmailFragment.setError(this, R.string.error_email_is_not_valid)
                    false
                }

                else -> {
                    this@SettingsEditEmailFragment.setError(this, null)
                    true
                }
            }
        }
    }

    private fun checkPass(): Boolean {
        with(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password)) {
            // Only the too-short bit is examined; any other failed check reported by the password
            // validator still passes here.
            return if (validate() and ValidationResult.TooShort > 0) {
                this@SettingsEditEmailFragment.setError(this, R.string.error_pass_login_is_too_short)
                false
            } else {
                this@SettingsEditEmailFragment.setError(this, null)
                true
            }
        }
    }

    private fun onChangeEmailClick() {
        // isFirstEmail chooses the add request, otherwise the change request is sent; observing
        // with viewLifecycleOwner stops delivery once the view is destroyed, and null emissions
        // are skipped.
        if (!isFirstEmail()) {
            App.repo.putV1AuthEmailChange(
                requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email).text,
                requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password).text
            ).observe(viewLifecycleOwner) { onValidationResult(it ?: return@observe) }
        } else {
            App.repo.postAuthEmailAdd(
                requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email).text,
                requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password).text
            ).observe(viewLifecycleOwner) { onValidationResult(result = it ?: return@observe) }
        }
    }

    /**
     * EMAIL_ALREADY_USED and EMAIL_ALREADY_EXISTS show the same message; any response not listed
     * here is shown on the password field instead of the email field.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> onSuccess()
            EnumServerResponse.EMAIL_ALREADY_USED -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email), R.string.error_text_change_email_already_exists)
            EnumServerResponse.Emailhaswrongformat -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email), R.string.error_email_is_not_valid)
            EnumServerResponse.EMAIL_NOT_CHANGED -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email), R.string.error_text_change_email_up_to_date)
            EnumServerResponse.EMAIL_ALREADY_EXISTS -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email), R.string.error_text_change_email_already_exists)
            EnumServerResponse.PHONE_IS_MISSING -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_email), R.string.error_registration_not_phone)
            else -> setError(requireView().findViewById<TextInputLoggerable>(R.id.edit_text_password), R.string.error_text_change_pass_invalid)

        }
    }

    /**
     * True only when no email is stored but a phone is: an empty email with a stored phone gives
     * true and the add request, while an empty email without a phone gives false and the change
     * request.
     */
    private fun isFirstEmail(): Boolean {
        val isEmailEmpty = email?.isEmpty() ?: true
        val isPhoneNotEmpty = !App.sp.phone.isNullOrEmpty()

        return isEmailEmpty && isPhoneNotEmpty
    }

    /**
     * The new email is read from App.sp rather than from the input field, then posted to the
     * shared view model so other settings screens see it; the token refresh is started before
     * onBackPressed leaves the screen.
     */
    private fun onSuccess() {
        val succ = getString(R.string.toast_change_email_success)
        UtilWithoutContext.showAppToast(requireContext(), succ)

        val userData = vmSettingsCommunicator.getUserData_2()
        userData?.emailData = App.sp.email
        vmSettingsCommunicator.postUserData(userData)

        App.repo
            .tryRefreshToken()

        requireActivity().onBackPressed()
    }

    /**
     * Hides the keyboard whenever the fragment stops, including after onSuccess has left the
     * screen.
     */
    override fun onStop() {
        super.onStop()
        UtilWithContext(context).hideKeyboard()
    }
}
