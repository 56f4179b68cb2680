/*
 * Screen for requesting a password reset by email or phone. The single input field is checked
 * locally by EmailPhoneValidatorReg, both when it loses focus and when the main button is tapped.
 * Text that passes is sent to the activity-scoped view model as an email or a phone reset,
 * depending on whether it looks like an email. Each request's LiveData is observed with the view
 * lifecycle. Success is handed to the host through the listener, and server errors are turned into
 * localized field errors by onValidationResult.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEnterRestorePassBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RestorePasswordCodeConfirmViewModel
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorReg
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class RestorePasswordFragment : FragmentLoggerable(R.layout.fragment_enter_restore_pass),
    IValidationServerResult<EnumServerResponse> {
    private val viewBinding by viewBinding<FragmentEnterRestorePassBinding>()
    /**
     * Scoped to the host activity, so this view model is shared with the activity and stays alive
     * when this fragment is replaced.
     */
    private val viewModel: RestorePasswordCodeConfirmViewModel by activityViewModels()

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.AUTH, ScreenInfo.ScreenAttribute.RECOVER_PASSWORD)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.baseLayout.tilcEmail.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // Puts the cursor back into the field each time the screen becomes visible again.
        viewBinding.baseLayout.tilcEmail.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.backButton.setOnClickListener { requireActivity().onBackPressed() }

        viewBinding.baseLayout.mainButton.setOnClickListener {
            validateMainClick()
        }

        viewBinding.baseLayout.restorePassSubtitle.setTextLocalized(R.string.restore_pass_subtitle)

        viewBinding.baseLayout.tilcEmail.setValidator(EmailPhoneValidatorReg())
        viewBinding.baseLayout.tilcEmail.setHintLocalized(R.string.login_hint_phone_mail)
        viewBinding.baseLayout.tilcEmail.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) validateEmail()
        }
    }

    private fun validateMainClick() {
        val email: TextInputLayoutLocalized = viewBinding.baseLayout.tilcEmail
        // Clears any earlier server error first, so only the result of this attempt is shown.
        email.setError(null)

        // Nothing is sent unless the local check passes.
        if (validateEmail()) {
            val emailStr = email.text

            // Any text that is not an email goes to the phone branch, since the validator accepted
            // it as either an email or a phone.
            if (UtilWithoutContext.isEmail(emailStr)) {
                // Every tap starts a new request and a new observer; observers are tied to
                // viewLifecycleOwner, so they are removed when the view is destroyed.
                viewModel.postAuthPassEmailReset(emailStr)
                    .observe(viewLifecycleOwner) { result ->
                        if (result.type == EnumServerResponse.Valid) {
                            val str =
                                localizationHelper.getStringByResId(R.string.pass_restore_success, emailStr)
                            UtilWithoutContext.showAppToast(requireContext(), str)
                            UtilWithoutContext.hideKeyboard(requireContext())
                            // If the host activity does not implement the listener, the toast
                            // still appears but nothing navigates.
                            listener?.onRestorePassSuccess()
                        } else {
                            onValidationResult(result.type)
                        }
                    }
            } else {
                viewModel.postAuthPassPhoneReset(emailStr)
                    .observe(viewLifecycleOwner) { result ->
                        if (result == null) {
                            // A null result is shown as an Unknown server error.
                            onValidationResult(EnumServerResponse.Unknown)
                        } else {
                            val error = result.type
                            val phoneConfirmCode = result.data
                            if (error == EnumServerResponse.Valid) {
                                // A Valid response without a confirm code triggers no action at
                                // all.
                                if (phoneConfirmCode != null) {
                                    listener?.onRestorePassNeedConfirmCode(phoneConfirmCode)
                                }
                            } else {
                                onValidationResult(error)
                            }
                        }
                    }
            }
        }
    }

    /**
     * The two not-found codes get separate email and phone messages. Emailhaswrongformat and
     * INVALID_DEVICE_TYPE share one message, and every other code uses its own resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val email = viewBinding.baseLayout.tilcEmail
        when (result) {
            EnumServerResponse.Usernotfound -> setError(email, R.string.error_email_not_found)
            EnumServerResponse.USER_NOT_FOUND -> setError(email, R.string.error_phone_not_found)
            EnumServerResponse.Emailhaswrongformat -> setError(email, R.string.auth_login_invalid_device_error_title)
            EnumServerResponse.INVALID_DEVICE_TYPE -> setError(email, R.string.auth_login_invalid_device_error_title)
            else -> setError(email, result.resId)
        }
    }

    private fun validateEmail(): Boolean {
        val email = viewBinding.baseLayout.tilcEmail
        // validate() returns a set of bit flags
        val res = email.validate()

        // Flags are checked in a fixed order: Valid wins over everything, then IsEmpty, TooLong
        // and InvalidFormat. For example, a result with both IsEmpty and InvalidFormat set shows
        // only the empty-field message.
        if (res and ValidationResult.Valid > 0) {
            setError(email)
            return true
        }
        if (res and ValidationResult.IsEmpty > 0) {
            setError(email, R.string.error_email_phone_is_empty)
            return false
        }
        if (res and ValidationResult.TooLong > 0) {
            setError(email, R.string.error_input_text_is_too_long)
            return false
        }
        if (res and ValidationResult.InvalidFormat > 0) {
            // The format message depends on whether the text looks like an email, so an invalid
            // phone gets the phone wording.
            val strId = if (UtilWithoutContext.isEmail(email.text)) {
                R.string.error_email_is_not_valid
            } else {
                R.string.error_phone_is_not_valid
            }
            setError(email, strId)
            return false
        }
        // A result with none of the known flags set counts as valid and clears the error.
        setError(email)
        return true
    }

    /**
     * Passing no errorId clears the field's error.
     */
    private fun setError(input: TextInputLayoutCustom, @StringRes errorId: Int?= null) {
        /** activity may be null */
        activity?.runOnUiThread {
            var str: String? = null
            if (errorId != null) {
                str = localizationHelper.getStringByResId(errorId)
            }
            input.setError(str)
        }
    }

    companion object {
        fun newInstance() = RestorePasswordFragment().apply {
            // Arguments start as an empty bundle; this screen reads none.
            arguments = Bundle()
        }
    }

    private var listener: IRestorePasswordListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements IRestorePasswordListener, and
        // onDetach clears it so the activity is not held after detach.
        if (context is IRestorePasswordListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
